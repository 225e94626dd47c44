/* Stand-in for ExoPlayer v1 and its demo-app player classes (com.google.android.exoplayer), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.google.android.exoplayer.demo.player;

import android.net.Uri;
import android.view.Surface;

public class DemoPlayer {
    public interface RendererBuilder {
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    public interface InfoListener {
    }

    public interface InternalErrorListener {
    }

    public static class PlayerControl {
        public void start() {
        }

        public void pause() {
        }

        public boolean isPlaying() {
            return false;
        }
    }

    private final PlayerControl playerControl = new PlayerControl();

    public DemoPlayer(RendererBuilder rendererBuilder) {
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
    }

    public void setInfoListener(InfoListener listener) {
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
    }

    public void setSurface(Surface surface) {
    }

    public void blockingClearSurface() {
    }

    public void setBackgrounded(boolean backgrounded) {
    }

    public void prepare(Uri uri) {
    }

    public void seekTo(long positionMs) {
    }

    /**
     * Fixed at 0 here, as is getDuration. The ExoPlayer demo player returns the underlying
     * player's position and duration in milliseconds.
     */
    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public void release() {
    }
}
