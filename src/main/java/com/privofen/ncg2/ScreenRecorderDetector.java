/*
 * Combines one or more screen-recorder checks behind a single process-wide instance. init() picks
 * the checks by API level and hands each the context; detect() and the name getters query them in
 * list order; release() tears them down. A separate static flag, set through
 * enableScreenRecorderDetecting, is read by the checks' own event listeners to decide whether to
 * react.
 */
package com.privofen.ncg2;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public class ScreenRecorderDetector {
	private static ScreenRecorderDetector mInstance = null;
	private static boolean mIsScreenRecorderOn = false;

	private ArrayList<ScreenRecorderDetectInterface> mDetectorImpls = new ArrayList<ScreenRecorderDetectInterface>();

	public void init(Context ctx) {
		// DisplayManager exists from API 17, so from 17 on the display check runs first and the
		// blacklist second; below 17 only the blacklist is used.
		if (Build.VERSION.SDK_INT >= 17) {
			mDetectorImpls.add(new ScreenRecorderDetectorByDisplayManager());
			mDetectorImpls.add(new ScreenRecorderDetectorByBlackList());
		} else {
			mDetectorImpls.add(new ScreenRecorderDetectorByBlackList());
		}

		for (ScreenRecorderDetectInterface impl : mDetectorImpls) {
			impl.init(ctx);			
		}
	}
	
	public static ScreenRecorderDetector getInstance() {
		if (mInstance == null) {
			mInstance = new ScreenRecorderDetector();
		}
		return mInstance;
	}
	
	public void release() {
		for (ScreenRecorderDetectInterface impl : mDetectorImpls) {
			impl.release();
		}
	}
	
	/**
	 * Stops at the first check that reports true; if init() was never called the list is empty and
	 * the result is false.
	 */
	public boolean detect() {
		boolean ret = false;
		for (ScreenRecorderDetectInterface impl : mDetectorImpls) {
			if (impl.detect()) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Runs detect() again on each check instead of reusing an earlier result, so the name comes
	 * from whichever check finds something now; returns "" when none does.
	 */
	public String getDetectedAppPackageName() {
		String ret = "";
		for (ScreenRecorderDetectInterface impl : mDetectorImpls) {
			if (impl.detect()) {
				ret = impl.getDetectedAppPackageName();
				break;
			}
		}
		return ret;
	}

	String getDetectedAppName() {
		String ret = "";
		for (ScreenRecorderDetectInterface impl : mDetectorImpls) {
			if (impl.detect()) {
				ret = impl.getDetectedAppName();
				break;
			}
		}
		return ret;
	}
	
	static void enableScreenRecorderDetecting(boolean enable) {
		mIsScreenRecorderOn = enable;
	}
	
	static boolean IsScreenRecorderOn() {
		return mIsScreenRecorderOn;
	}
}
