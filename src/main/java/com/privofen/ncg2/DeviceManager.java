/*
 * Stores one device ID in private SharedPreferences, together with a flag that says whether the
 * stored string is ciphertext. getDeviceID reads that flag to choose between returning the string
 * as it is and decrypting it. Each store method writes the ID and the flag in the same edit, so
 * the flag always describes the ID beside it.
 */
package com.privofen.ncg2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * DeviceManagerEx plus a stored device ID: kept encrypted by DeviceIdEncryptor when the key store
 * allows it, otherwise as plain text.
 */
public class DeviceManager extends DeviceManagerEx {
	private static final String PREFS = "ncg_device";
	private static final String KEY_ID = "device_id";
	private static final String KEY_ENCRYPTED = "encrypted";

	private final SharedPreferences prefs;

	public DeviceManager(Context ctx) {
		super(ctx);
		prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public String getDeviceID() throws DeviceIdException {
		// A missing ID is an exception, not a null return, so callers can test with
		// isDeviceIdStored first.
		String stored = prefs.getString(KEY_ID, null);
		if (stored == null) {
			throw new DeviceIdException("No device ID stored");
		}
		// An ID stored without the flag counts as plain text, because the flag defaults to false.
		if (!prefs.getBoolean(KEY_ENCRYPTED, false)) {
			return stored;
		}
		try {
			return DeviceIdEncryptor.create(mContext).decrypt(stored);
		} catch (Ncg2Exception e) {
			throw new DeviceIdException("The stored device ID cannot be decrypted : " + e.getMessage());
		}
	}

	public boolean isDeviceIdStored() {
		// This is true even when the stored value would fail to decrypt, since only the key's
		// presence is checked.
		return prefs.contains(KEY_ID);
	}

	public void storeDeviceID(String deviceId) throws DeviceIdException {
		try {
			// If encryption fails, this method throws and stores nothing; it never falls back to
			// plain text by itself.
			String encrypted = DeviceIdEncryptor.create(mContext).encrypt(deviceId);
			prefs.edit().putString(KEY_ID, encrypted).putBoolean(KEY_ENCRYPTED, true).apply();
		} catch (Ncg2Exception e) {
			throw new DeviceIdException("The device ID cannot be encrypted : " + e.getMessage());
		}
	}

	public void storeDeviceIDWithoutEncrypt(String deviceId) {
		prefs.edit().putString(KEY_ID, deviceId).putBoolean(KEY_ENCRYPTED, false).apply();
	}
}
