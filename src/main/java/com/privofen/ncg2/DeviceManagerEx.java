/*
 * Derives a device identifier from the first usable source, trying telephony, then Wi-Fi, then the
 * Android settings ID. Each source value becomes a name-based UUID of its UTF-8 bytes, so callers
 * get a fixed-format UUID string rather than the raw ID. If no source yields a value, a random
 * UUID is returned, which differs on every call. The model-name helper is independent of this
 * chain.
 */
package com.privofen.ncg2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceManagerEx {
	private static final String TAG = "NCG_DeviceManagerEx";
    // //////////////////////////////////////////////////////////
    // Public method
    // //////////////////////////////////////////////////////////

	Context mContext = null;
    /**
     * The context is kept for the object's lifetime, and every ID lookup calls getSystemService or
     * getContentResolver on it.
     */
    public DeviceManagerEx(Context ctx) {
    	mContext = ctx;
    }


     public String getDeviceID() throws Ncg2Exception {
  		String deviceId = null;

  		android.util.Log.d(TAG, "[getDeviceID] getDeviceIdDirectly() ++");
  		deviceId = getDeviceIdDirectly();
  		android.util.Log.d(TAG, "[getDeviceID] getDeviceIdDirectly() --");


   		if (deviceId == null) {
   			android.util.Log.d(TAG, "[getDeviceID] getDeviceIdDirectly() cannot get deviceid");
   			throw new RuntimeException("Cannot get DeviceID");
   		}


 		android.util.Log.d(TAG, "[getDeviceID] return : " + deviceId);

		return deviceId;
 	}


 	public String getDeviceIdDirectly() {
 		String deviceId = null;
		deviceId = getDeviceIdOfTelephony();
		if (deviceId == null) {
			deviceId = getDeviceIdOfWifi();
			if (deviceId == null) {
				deviceId = getDeviceIdOfAndroidID();
				if (deviceId == null) {
					deviceId = UUID.randomUUID().toString();
				}
			}
		}
 		return deviceId;
 	}



 	public String getDeviceIdOfTelephony() {
		String deviceId = null;
 		try {
 			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
 			deviceId = tm.getDeviceId();
 			if (deviceId != null) {
	 			// An all-zero value is treated as absent, so the Wi-Fi source is tried next.
	 			if ("000000000000000".equals(deviceId)) {
	 				deviceId = null;
	 			} else {
		 			try {
		 				deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
		 			} catch (UnsupportedEncodingException e) {
		 				e.printStackTrace();
		 			}
	 			}
 			}
 			return deviceId;
 		} catch (SecurityException e) {
 			// Permission failures are rethrown, so a missing telephony permission ends the whole
 			// chain instead of falling back to Wi-Fi.
 			throw e;
 		}
 	}

 	public String getDeviceIdOfWifi() {
		String deviceId = null;
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {

			WifiInfo info = wifiManager.getConnectionInfo();
			String mac = info.getMacAddress();

			mac.replace("-", "");
			try {
				deviceId = UUID.nameUUIDFromBytes(mac.toString().getBytes("utf8")).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
 		return deviceId;
 	}

 	public String getDeviceIdOfAndroidID() {
 		String deviceId = null;
		String androidID = android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

		if (androidID != null) {
			// This one fixed value is discarded like a null, leaving deviceId null so the random
			// UUID is used.
			if ("9774d56d682e549c".equals(androidID)) {

			} else {
	 			try {
	 				deviceId = UUID.nameUUIDFromBytes(androidID.getBytes("utf8")).toString();
	 			} catch (UnsupportedEncodingException e) {
	 				e.printStackTrace();
	 			}
			}
		}
 		return deviceId;
 	}

 	public final String getDeviceModel() {
 		// Spaces become underscores, e.g. "Pixel 7" gives "Pixel_7".
 		return Build.MODEL.replace(" ", "_");
 	}


}
