/* Stand-in for the NexPlayer sample app's preference holder, which the Nex adapter uses and no registry serves: its fields at their defaults. */
package com.privofen.ncg2.playerlib;

import android.content.Context;

class NexPreferenceData {
    boolean mPreloadHWOnly;
    int mCodecMode;
    int mColorSpace;
    int mRenderMode;
    int mBandWidth;
    int mVideoDisplayWait;
    int mVideoDisplaySkip;
    float mAVSyncOffset;
    String mPrefLanguageAudio = "";
    String mPrefLanguageText = "";
    int mStartNearestBW;
    boolean mIgnoreTextmode;
    boolean mEnableWebVTT = true;
    boolean mWebVTTWaitOpen = true;
    boolean mHLSRunModeStable = true;
    int mCaptionMode;
    boolean mUseEyePleaser = true;
    boolean mIsTrackdownEnabled;
    int mTrackdownThreshold;
    float mBufferTime;
    boolean mDumpEnable;
    String mDumpPath = "";

    NexPreferenceData(Context context) {
    }

    void loadPreferenceData() {
    }
}
