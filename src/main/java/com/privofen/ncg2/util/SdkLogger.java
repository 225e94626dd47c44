package com.privofen.ncg2.util;

import android.content.Context;
import android.util.Log;

/** The SDK's log switch: the agent turns it on and off with its own log setting. */
public class SdkLogger {
	private static final String TAG = "NCG_SDK";
	private static String packageName = "";
	private static boolean enabled;

	public static void init(Context context) {
		packageName = context.getPackageName();
	}

	public static void enable() {
		enabled = true;
		Log.i(TAG, "logging enabled for " + packageName);
	}

	public static void disable() {
		enabled = false;
	}
}
