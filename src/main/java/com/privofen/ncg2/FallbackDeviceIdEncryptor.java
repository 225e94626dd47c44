package com.privofen.ncg2;

/**
 * Used where the platform has no AndroidKeyStore. Without a key store there is no key to encrypt
 * the device ID with, so both directions fail and DeviceManager keeps the ID unencrypted.
 */
class FallbackDeviceIdEncryptor extends DeviceIdEncryptor {
	@Override
	boolean isKeyPresent() {
		return false;
	}

	@Override
	String encrypt(String deviceID) throws Ncg2Exception {
		throw new Ncg2CryptoException(new IllegalStateException("No key store for the device ID"));
	}

	@Override
	String decrypt(String encryptedDeviceID) throws Ncg2Exception {
		throw new Ncg2CryptoException(new IllegalStateException("No key store for the device ID"));
	}
}
