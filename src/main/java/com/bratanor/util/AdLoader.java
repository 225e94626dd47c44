package com.bratanor.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Fetches the Google advertising id off the main thread. The callback runs on that background
 * thread, once, with null when the id could not be fetched.
 */
public class AdLoader {

	public interface AdInfoCallback {
		void onAdInfo(AdInfo adInfo);
	}

	public static class AdInfo {
		public String id;
		/* "Y" when ad tracking is allowed, "N" when the user limits it */
		public String unit;
	}

	public static void load(Context context, final AdInfoCallback callback) {
		final Context appContext = context.getApplicationContext();

		new Thread() {
			@Override
			public void run() {
				AdInfo adInfo = null;
				try {
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
					adInfo = new AdInfo();
					adInfo.id = info.getId();
					adInfo.unit = info.isLimitAdTrackingEnabled() ? "N" : "Y";
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (callback != null) {
						callback.onAdInfo(adInfo);
					}
				}
			}
		}.start();
	}
}
