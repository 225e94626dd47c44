/* Stand-in for the VisualOn OSMP+ player SDK (com.visualon), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.visualon.OSMPPlayerImpl;

import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_ZOOM_MODE;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;

/**
 * Every call here returns VO_OSMP_ERR_NONE and does nothing. Nothing is opened, decoded or drawn,
 * and the listener passed to setOnEventListener is dropped. As a result, none of the events the
 * SDK would deliver through it ever arrives, such as open finished, play complete or errors.
 */
public class VOCommonPlayerImpl implements VOCommonPlayer {
    @Override
    public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE enableVOAdaptivePlayback(boolean enable) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE enableDeblock(boolean enable) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setPreference(VO_OSMP_PREFERENCE preference) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDRMAdapter(String adapter, boolean isLibraryName) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setLicenseFilePath(String path) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE stop() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE pause() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE suspend(boolean keepAudio) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE resume(View view) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * Position and duration are always 0 in this stub, and getPlayerStatus gives null. The SDK
     * would instead report the player's actual position, length and state.
     */
    @Override
    public long setPosition(long position) {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public VO_OSMP_STATUS getPlayerStatus() {
        return null;
    }

    @Override
    public VO_OSMP_RETURN_CODE setZoomMode(VO_OSMP_ZOOM_MODE mode, Rect rect) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setAudioPlaybackSpeed(float speed) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setView(SurfaceView view) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setViewSize(int width, int height) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
}
