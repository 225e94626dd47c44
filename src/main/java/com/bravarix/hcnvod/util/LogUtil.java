/*
 * Wraps android.util.Log behind the DEBUG_MODE switch. Error, debug and info messages longer than
 * 4000 characters are logged as consecutive pieces, after a line giving the total length; warnings
 * always go out whole.
 */
package com.bravarix.hcnvod.util;

import android.util.Log;

public class LogUtil {
	private static Boolean DEBUG_MODE = true;

	public static void LogError(String tag, String msg) {
		if (DEBUG_MODE) {
			// msg must be non-null, since its length is read before anything else.
			if (msg.length() > 4000) {
				Log.e(tag, "msg.length = " + msg.length());
				// E.g. 9500 characters: chunkCount is 2, giving [0,4000), [4000,8000) and, since
				// 12000 >= 9500, substring(8000) for the tail.
				int chunkCount = msg.length() / 4000;     // integer division
				for (int i = 0; i <= chunkCount; i++) {
					int max = 4000 * (i + 1);
					if (max >= msg.length()) {
						Log.e(tag, msg.substring(i * 4000));
					} else {
						Log.e(tag, msg.substring(i * 4000, max));
					}
				}
			} else {
				Log.e(tag, msg);
			}
		}
	}

	public static void LogDebug(String tag, String msg) {
		if (DEBUG_MODE) {
			if (msg.length() > 4000) {
				Log.d(tag, "msg.length = " + msg.length());
				int chunkCount = msg.length() / 4000;     // integer division
				for (int i = 0; i <= chunkCount; i++) {
					int max = 4000 * (i + 1);
					if (max >= msg.length()) {
						Log.d(tag, msg.substring(i * 4000));
					} else {
						Log.d(tag, msg.substring(i * 4000, max));
					}
				}
			} else {
				Log.d(tag, msg);
			}
		}
	}

	public static void LogInfo(String tag, String msg) {
		if (DEBUG_MODE) {
			if (msg.length() > 4000) {
				Log.i(tag, "msg.length = " + msg.length());
				int chunkCount = msg.length() / 4000;     // integer division
				for (int i = 0; i <= chunkCount; i++) {
					int max = 4000 * (i + 1);
					if (max >= msg.length()) {
						Log.i(tag, msg.substring(i * 4000));
					} else {
						Log.i(tag, msg.substring(i * 4000, max));
					}
				}
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public static void LogWarn(String tag, String msg) {
		if (DEBUG_MODE) {
			Log.w(tag, msg);
		}
	}
}
