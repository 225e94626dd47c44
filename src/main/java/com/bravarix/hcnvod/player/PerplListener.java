/*
 * Adapts the ad view's listener interface into three abstract callbacks. Loading maps to
 * onAdStart, a click maps to onAdClick, and completion, skip and pass-back all map to
 * onAdCompleted. Every other ad event does nothing, and errors are only logged.
 */
package com.bravarix.hcnvod.player;

import android.util.Log;

import com.aldarex.perpl.view.PerplVideoAdView;

public abstract class PerplListener implements PerplVideoAdView.PerplAdListener {
    private static final String TAG = "PerplListener";

    @Override public void onAdLoaded(String s) {
        onAdStart();
    }

    @Override public void onAdStarted(String s) {

    }

    @Override public void onAdFirstQuartile(String s) {
    }

    @Override public void onAdMidpoint(String s) {
    }

    @Override public void onAdThirdQuartile(String s) {
    }

    @Override public void onAdComplete(String s) {
        onAdCompleted();
    }

    @Override public void onAdProgress(String s) {
    }

    @Override public void onAdClicked(String s) {
        onAdClick();
    }

    @Override public void onAdSkiped(String s) {
        onAdCompleted();
    }

    @Override public void onAdStop(String s) {
    }

    /**
     * Errors only log both strings and do not call onAdCompleted, so a subclass waiting for
     * completion gets no callback on error.
     */
    @Override public void onAdError(String s, String s1) {
        Log.d(TAG, "s = " + s + ", s1 = " + s1);
    }

    @Override public void onAdSkipStateChange(String s) {
    }

    /**
     * Pass-back is treated as a finished ad, so playback can continue through onAdCompleted.
     */
    @Override public void onAdPassBack() {
        Log.d(TAG, "onAdPassBack");
        onAdCompleted();
    }

    public abstract void onAdCompleted();
    public abstract void onAdClick();
    public abstract void onAdStart();
}
