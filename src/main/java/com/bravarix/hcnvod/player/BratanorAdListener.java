/*
 * Adapts the Bratanor ad view's callbacks for the player screen. A loaded ad starts at once and is
 * marked started, and the progress callbacks only log. Click, completion and error become three
 * abstract outcomes that a subclass implements. The started flag decides what an error means:
 * before loading it is reported as onAdError, and after loading it can only end the ad.
 */
package com.bravarix.hcnvod.player;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bratanor.BratanorVideoAd;

/**
 * Maps the Bratanor callbacks to three outcomes. Video complete, skip and stop all lead to
 * onAdCompleted, so the caller resumes content however the ad ends.
 */
public abstract class BratanorAdListener implements BratanorVideoAd.BratanorVideoAdListener {
    private static final String TAG = "VastBratanorAdListener";

    @NonNull
    private BratanorVideoAd bratanorVideoAd;

    /**
     * Written only in onAdLoaded; volatile, so the value written there is read by onAdError even
     * if the SDK calls them on different threads.
     */
    private volatile boolean isStarted;

    public BratanorAdListener(@NonNull BratanorVideoAd bratanorVideoAd) {
        this.isStarted = false;
        this.bratanorVideoAd = bratanorVideoAd;
    }

    @Override
    public void onAdLoaded(String key) {
        // Set before startAd, so an error raised while starting is already treated as an error of
        // a loaded ad.
        isStarted = true;
        bratanorVideoAd.startAd();
    }

    @Override
    public void onAdVideoStarted(String key) {
        Log.d(TAG, "onAdVideoStarted: key - " + key);
    }

    @Override
    public void onAdVideoFirstQuartile(String key) {
        Log.d(TAG, "onAdVideoFirstQuartile: key - " + key);
    }

    @Override
    public void onAdVideoMidpoint(String key) {
        Log.d(TAG, "onAdVideoMidpoint: key - " + key);
    }

    @Override
    public void onAdVideoThirdQuartile(String key) {
        Log.d(TAG, "onAdVideoThirdQuartile: key - " + key);
    }

    @Override
    public void onAdVideoComplete(String key) {
        Log.d(TAG, "onAdVideoComplete: key - " + key);
        onAdCompleted();
    }

    @Override
    public void onAdVideoProgress(String key) {
        Log.d(TAG, "onAdVideoProgress: key - " + key);
    }

    @Override
    public void onAdClickThru(String result, String key) {
        Log.d(TAG, "onAdClickThru: key - " + key + ", result -" + result);
        onAdClick();
    }

    @Override
    public void onAdSkiped(String key) {
        Log.d(TAG, "onAdSkiped: key - " + key);
        onAdCompleted();
    }

    @Override
    public void onAdStoped(String key) {
        Log.d(TAG, "onAdStoped: key - " + key);
        onAdCompleted();
    }

    @Override
    public void onAdError(String error, String key) {
        if (isStarted) {
            // After loading, an error ends the ad only once the view says nothing is playing;
            // while it still plays, the error is dropped and no outcome is called.
            if (!bratanorVideoAd.isBratanorAdPlaying()) {
                Log.d(TAG, "error onAdVideoComplete: key - " + key + ", error - " + error);
                onAdCompleted();
            }
        } else {
            Log.d(TAG, "onAdError: key - " + key + ", error - " + error);
            // Before loading, the failure goes to onAdError instead of onAdCompleted, letting the
            // subclass move to another ad source.
            onAdError();
        }
    }

    @Override
    public void onAdSkippableStateChange(String key) {
        Log.d(TAG, "onAdSkippableStateChange: key - " + key);
    }

    public abstract void onAdClick();

    public abstract void onAdCompleted();

    public abstract void onAdError();
}
