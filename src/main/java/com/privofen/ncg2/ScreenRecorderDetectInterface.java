package com.privofen.ncg2;

import android.content.Context;

/** One way of finding a screen recorder; ScreenRecorderDetector asks each in turn. */
public interface ScreenRecorderDetectInterface {
	void init(Context ctx);

	void release();

	boolean detect();

	String getDetectedAppPackageName();

	String getDetectedAppName();
}
