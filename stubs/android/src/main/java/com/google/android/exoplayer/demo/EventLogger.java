/* Stand-in for ExoPlayer v1 and its demo-app player classes (com.google.android.exoplayer), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.google.android.exoplayer.demo;

import com.google.android.exoplayer.demo.player.DemoPlayer;

public class EventLogger implements DemoPlayer.Listener, DemoPlayer.InfoListener, DemoPlayer.InternalErrorListener {
    public void startSession() {
    }

    public void endSession() {
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    }
}
