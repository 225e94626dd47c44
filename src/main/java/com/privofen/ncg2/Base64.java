package com.privofen.ncg2;

/** The platform's Base64, under the name the SDK's classes use. */
class Base64 {
	static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}

	static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
