/*
 * A plain holder whose fields start non-null: an empty API key and two blank VersionInfo objects.
 * Code reading a parsed result can therefore call through the version getters without null checks,
 * unless a setter was given null.
 */
package com.bravarix.jsonInfo.authInfo;

/**
 * Result of AuthParser. errorCode stays -1 when the response has no error_code.
 */
public class AuthInfo {
	
	private int errorCode = -1;
	private String apiKey = "";
	/**
	 * Both version entries start as blank objects, so their getters return a usable value even if
	 * the parser never sets them.
	 */
	private VersionInfo currentVersionInfo = new VersionInfo();
	private VersionInfo minimumVersionInfo = new VersionInfo();
	
	public AuthInfo() {
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public String getAPI_KEY() {
		return apiKey;
	}
	
	public void setAPI_KEY(String apiKey) {
		this.apiKey = apiKey;
	}
	
	public VersionInfo getCurrentVersionInfo() {
		return currentVersionInfo;
	}
	
	public void setCurrentVersionInfo(VersionInfo currentVersionInfo) {
		this.currentVersionInfo = currentVersionInfo;
	}
	
	public VersionInfo getMinimumVersionInfo() {
		return minimumVersionInfo;
	}
	
	public void setMinimumVersionInfo(VersionInfo minimumVersionInfo) {
		this.minimumVersionInfo = minimumVersionInfo;
	}
}
