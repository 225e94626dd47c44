package com.bravarix.jsonInfo.loginInfo;

/**
 * The "user" object of a login response.
 */
public class UserInfo {
	
	private String name = "";
	
	public UserInfo() {
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
