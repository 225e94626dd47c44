/* Stand-in for the CodeN nPlayer SDK (com.coden.nplayerplus), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.coden.nplayerplus.process;

import com.coden.nplayerplus.define.PLAYER_ENUM;
import com.coden.nplayerplus.outinterface.OnPreparedListener;
import com.coden.nplayerplus.outinterface.PlayerListener;

public class NMediaPlayer {
    public void setPlayerListener(PlayerListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setCodecMode(PLAYER_ENUM.E_DECODER_MODE decoder, PLAYER_ENUM.E_RENDERER_MODE renderer) {
    }

    public void setSpeedRange(float min, float max) {
    }

    public void setMediaPath(String path, boolean local) {
    }

    public void prepareAsync() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reset() {
    }

    public void setMediaStartTime(int seconds) {
    }

    public void seekTo(int seconds) {
    }

    /**
     * Always 0 here, as are the height, position and duration getters below; a real player would
     * report these for the loaded media.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public float getMediaCurrentTime() {
        return 0;
    }

    public float getMediaDuration() {
        return 0;
    }

    public void setVideoScreenModeChange(PLAYER_ENUM.E_VIDEO_SCREEN_MODE mode) {
    }

    public void speedChange(float speed) {
    }
}
