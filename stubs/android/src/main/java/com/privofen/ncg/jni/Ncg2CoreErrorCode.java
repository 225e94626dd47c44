/* Stand-in for the NCG DRM native core's error texts, which are not to be had: the codes the agent's Java side knows. */
package com.privofen.ncg.jni;

import java.util.HashMap;
import java.util.Map;

public class Ncg2CoreErrorCode {
	private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

	static {
		MESSAGES.put(0, "Success");
		MESSAGES.put(-268434335, "The licence database has been modified");
		MESSAGES.put(-268434331, "The licence database is corrupt");
		MESSAGES.put(-268433662, "The application ID is not authorised");
		MESSAGES.put(-268434362, "Secure time error");
		MESSAGES.put(-268433663, "The device time has been modified");
		MESSAGES.put(-268433664, "Clock error");
		MESSAGES.put(-268435192, "Network error");
		MESSAGES.put(-268427261, "The licence server answered with an error");
		MESSAGES.put(-268427260, "The licence server asks for the DH channel");
		MESSAGES.put(-268434410, "No licence");
		MESSAGES.put(-268433901, "The play count is used up");
		MESSAGES.put(-268433903, "The licence is not valid yet");
		MESSAGES.put(-268433902, "The licence has expired");
		MESSAGES.put(-268434678, "Invalid licence response");
	}

	public static String getErrorMsgFromErrCode(int code) {
		String message = MESSAGES.get(code);
		return message != null ? message : "Unknown error (0x" + Integer.toHexString(code) + ")";
	}
}
