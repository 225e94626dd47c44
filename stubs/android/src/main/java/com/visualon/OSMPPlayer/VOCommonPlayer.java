/* Stand-in for the VisualOn OSMP+ player SDK (com.visualon), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.visualon.OSMPPlayer;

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

/**
 * Only the calls the NCG player library makes are declared here. The SDK's own interface has many
 * more, and code using any of those will not compile against this one.
 */
public interface VOCommonPlayer {
    VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VO_OSMP_RETURN_CODE enableVOAdaptivePlayback(boolean enable);

    VO_OSMP_RETURN_CODE enableDeblock(boolean enable);

    VO_OSMP_RETURN_CODE setPreference(VO_OSMP_PREFERENCE preference);

    VO_OSMP_RETURN_CODE setDRMAdapter(String adapter, boolean isLibraryName);

    VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);

    VO_OSMP_RETURN_CODE setLicenseFilePath(String path);

    VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VO_OSMP_RETURN_CODE start();

    VO_OSMP_RETURN_CODE stop();

    VO_OSMP_RETURN_CODE pause();

    VO_OSMP_RETURN_CODE close();

    VO_OSMP_RETURN_CODE destroy();

    VO_OSMP_RETURN_CODE suspend(boolean keepAudio);

    VO_OSMP_RETURN_CODE resume(View view);

    long setPosition(long position);

    long getPosition();

    long getDuration();

    VO_OSMP_STATUS getPlayerStatus();

    VO_OSMP_RETURN_CODE setZoomMode(VO_OSMP_ZOOM_MODE mode, Rect rect);

    VO_OSMP_RETURN_CODE setAudioPlaybackSpeed(float speed);

    VO_OSMP_RETURN_CODE setView(SurfaceView view);

    VO_OSMP_RETURN_CODE setViewSize(int width, int height);

    VO_OSMP_RETURN_CODE setSurfaceChangeFinished();
}
