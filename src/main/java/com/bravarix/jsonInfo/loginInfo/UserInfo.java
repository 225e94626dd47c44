/*
 * Holds name, gender and cert strings, each empty until set; the class declares setters only.
 */
package com.bravarix.jsonInfo.loginInfo;

/**
 * The "user" object of a login response.
 */
public class UserInfo {
	
	private String name = "";
	private String gender = "";
	private String cert = "";
	
	public UserInfo() {
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}
}
