/*
 * Maps the active network, looked up through the application context's ConnectivityManager, to the
 * class's own codes. It then derives yes/no checks and a status string from those codes.
 */
package com.bravarix.hcnvod.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravarix.hcnvod.BaseApplication;

public class NetworkUtil {
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_WIMAX = 3;
	public static int TYPE_NOT_CONNECTED = 0;

	/**
	 * Wi-Fi, mobile and WiMAX each map to their own code; any other network type, or no active
	 * network at all, yields TYPE_NOT_CONNECTED.
	 */
	public static int getConnectivityStatus() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			switch (activeNetwork.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					return TYPE_WIFI;

				case ConnectivityManager.TYPE_MOBILE:
					return TYPE_MOBILE;

				case ConnectivityManager.TYPE_WIMAX:
					return TYPE_WIMAX;

				default:
					break;
			}
		}

		return TYPE_NOT_CONNECTED;
	}

	public static boolean isMobileNetwork() {
		return (NetworkUtil.getConnectivityStatus() == TYPE_MOBILE);
	}

	public static boolean isNetworkAvailable() {
		// Relies on TYPE_NOT_CONNECTED being 0 and every connected code being positive.
		return (NetworkUtil.getConnectivityStatus() > 0);
	}

	public static String getConnectivityStatusString() {
		// Stays null only if the code matches none of the four constants.
		String status = null;
		int conn = NetworkUtil.getConnectivityStatus();

		if (conn == NetworkUtil.TYPE_WIFI) {
			status = "Wifi enabled";
		} else if (conn == NetworkUtil.TYPE_MOBILE) {
			status = "Mobile data enabled";
		} else if (conn == TYPE_WIMAX) {
			status = "Wibro data enabled";
		} else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
			status = "Not connected to Internet";
		}
		return status;
	}
}
