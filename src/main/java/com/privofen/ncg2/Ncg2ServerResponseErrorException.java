/*
 * Carries an error from a server reply: a numeric server code, the server's message and, when the
 * fullest constructor is used, the raw request, plain request and raw response text. Callers
 * choose one of three constructors depending on which values they have. The getters return those
 * values as stored, and the public int constants name codes that callers can compare against
 * getServerErrorCode().
 */
package com.privofen.ncg2;

public class Ncg2ServerResponseErrorException extends Ncg2Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes are grouped by their thousands digit. ERROR_MIN and ERROR_MAX mark the span 1000 to
	 * 9999, but nothing in this class checks a code against them.
	 */
	public static final int ERROR_GATEWAY_ERROR_1001 = 1001;
	public static final int ERROR_GATEWAY_ERROR_1002 = 1002;
	public static final int ERROR_GATEWAY_ERROR_1003 = 1003;
	public static final int ERROR_MIN = 1000;
	public static final int ERROR_MAX = 9999;
	
	public static final int ERROR_GATEWAY_ERROR_1004 = 1004;
	public static final int ERROR_DEVIC_NOT_REGIST = 4000;
	public static final int ERROR_DEVICE_OVER = 4002;
	
	/**
	 * Shares 9999 with ERROR_MAX and ERROR_INVALID_DATA_ERROR_9999, so a switch on the code can
	 * list only one of these names.
	 */
	public static final int ERROR_NOT_SUPPORT_MODE = 9999;
	
	public static final int ERROR_DB_ERROR_8000 = 8000;
	public static final int ERROR_DB_ERROR_8001 = 8001;
	public static final int ERROR_DB_ERROR_8002 = 8002;

	public static final int ERROR_DB_INTERNAL_ERROR = 2000;
	public static final int ERROR_INVALID_PACK_DATA_ERROR_2001 = 2001;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_2002 = 2002;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_2003 = 2003;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_2004 = 2004;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_2005 = 2005;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_2006 = 2006;
	/**
	 * Several names share one value: 3000, 3001, 5003, 5005, 5006 and 7003 each have two names, so
	 * comparing with == treats each pair as the same error.
	 */
	public static final int ERROR_INVALID_PACK_DATA_ERROR_3000 = 3000;
	public static final int ERROR_CERT_ALREADY_EXIST = 3000;
	public static final int ERROR_CERT_NOT_EXIST = 3001;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_3001 = 3001;
	public static final int ERROR_INVALID_PACK_DATA_ERROR_3004 = 3004;

	public static final int ERROR_SVR_MODULE_ERROR_5001 = 5001;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_5002 = 5002;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_5003 = 5003;
	public static final int ERROR_CANNOT_ISSUE_LICENSE = 5003;
	public static final int ERROR_CANNOT_FIND_CID = 5004;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_5005 = 5005;
	public static final int ERROR_CANNOT_FIND_SID = 5005;
	public static final int ERROR_INVALID_LIC_DATA_ERROR_5006 = 5006;
	public static final int ERROR_GATEWAY_RESPONSE_ERROR = 5006;
	public static final int ERROR_GATEWAY_INTERNAL_ERROR = 5007;


	public static final int ERROR_INVALID_PACK_DATA_ERROR_7000 = 7000;
	public static final int ERROR_SVR_MODULE_ERROR_7002 = 7002;
	public static final int ERROR_SVR_MODULE_ERROR_7003 = 7003;
	public static final int ERROR_DATASET_INVALID = 7003;
	public static final int ERROR_DH_INIT_FAILED = 7004;
	public static final int ERROR_SVR_MODULE_ERROR_7005 = 7005;
	public static final int ERROR_SVR_MODULE_ERROR_7006 = 7006;
	public static final int ERROR_SVR_MODULE_ERROR_7007 = 7007;

	public static final int ERROR_HMAC_IS_INVALID = 6001;

	public static final int ERROR_INVALID_DATA_ERROR_9001 = 9001;
	public static final int ERROR_INVALID_DATA_ERROR_9003 = 9003;
	public static final int ERROR_INVALID_DATA_ERROR_9999 = 9999;
	public static final int ERROR_LICENSE_GATE_WAY_RESPONSE_ERROR = 9090;
	/**
	 * The strings start empty, so the getters return "" rather than null when a shorter
	 * constructor is used; a null passed into a constructor is still stored as null.
	 */
	private String mServerErrorMsg = "";
	private String mRequestPlainData = "";
	private String mRequestRowData = "";
	private String mResponseRowData = "";
	/**
	 * Stays at 0 under the no-argument and (msg, serverErrorMsg) constructors, which is below
	 * ERROR_MIN, so a caller sees 0 when no server code was given.
	 */
	private int mServerErrorCode;

	/**
	 * Leaves the code at 0 and every string field empty.
	 */
	public Ncg2ServerResponseErrorException() {
	}

	public Ncg2ServerResponseErrorException(String msg, int serverErrorCode, String serverErrorMsg) {
		super(msg);
		mServerErrorCode = serverErrorCode;
		mServerErrorMsg = serverErrorMsg;
	}

	/**
	 * Parameter order puts requestRowData before requestPlainData, which is the reverse of the
	 * order the fields are declared in.
	 */
	public Ncg2ServerResponseErrorException(String msg, int serverErrorCode, String serverErrorMsg, String requestRowData, String requestPlainData, String responseRowData) {

		super(msg);
		mServerErrorCode = serverErrorCode;
		mServerErrorMsg = serverErrorMsg;
		mRequestRowData = requestRowData;
		mRequestPlainData = requestPlainData;
		mResponseRowData = responseRowData;
	}

	public Ncg2ServerResponseErrorException(String msg, String serverErrorMsg) {
		super(msg);
		mServerErrorMsg = serverErrorMsg;
	}

	public int getServerErrorCode() {
		return mServerErrorCode;
	}

	public String getServerErrorMsg() {
		return mServerErrorMsg;
	}

	public String getRequestPlainData() {
		return mRequestPlainData;
	}

	public String getRequestRowData() {
		return mRequestRowData;
	}

	public String getResponseRowData() {
		return mResponseRowData;
	}
}
