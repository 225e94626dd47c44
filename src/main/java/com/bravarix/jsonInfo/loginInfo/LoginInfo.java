package com.bravarix.jsonInfo.loginInfo;

/**
 * Result of LoginParser. errorCode stays -1 when the response has no error_code.
 */
public class LoginInfo {
	
	private int errorCode = -1;
	private UserInfo userInfo = new UserInfo();
	
	public LoginInfo() {
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
