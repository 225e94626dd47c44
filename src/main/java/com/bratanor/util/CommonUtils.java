package com.bratanor.util;

import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class CommonUtils {

	public static Point getDisplaySize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Name-based UUID of ANDROID_ID, so the same device always gives the same id. Returns "" when
	 * ANDROID_ID is missing or is the known shared value 9774d56d682e549c.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (androidId == null || androidId.equals("") || "9774d56d682e549c".equals(androidId)) {
			return "";
		}

		try {
			return UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
}
