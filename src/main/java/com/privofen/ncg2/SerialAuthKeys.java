package com.privofen.ncg2;

/**
 * The key and IV of the serial-authentication channel. The SDK hides this key material; it is
 * not part of this build, so both are absent and serial authentication fails before sending.
 */
class SerialAuthKeys {
	String getKey() {
		return null;
	}

	String getIv() {
		return null;
	}
}
