package com.bratanor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static class Connectivity {

		/**
		 * False when the service is missing or there is no active network that is both available
		 * and connected.
		 */
		public static boolean isConnected(Context context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null)
				return false;
			NetworkInfo nwi = connectivityManager.getActiveNetworkInfo();
			if (nwi != null) {
				return nwi.isAvailable() && nwi.isConnected();
			}
			return false;
		}
	}
}
