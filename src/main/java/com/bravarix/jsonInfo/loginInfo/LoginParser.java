/*
 * Parses a login reply into a LoginInfo: it copies an optional error code, then builds a UserInfo
 * from the name, gender and cert of the user object. A JSON failure is printed and the partly
 * filled result is returned.
 */
package com.bravarix.jsonInfo.loginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {

	private static final String TAG = LoginParser.class
			.getCanonicalName();
	
	public LoginParser() {

	}

	public LoginInfo parsingLoginInfo(String str) {
		LoginInfo loginInfo = new LoginInfo();
		try {
			JSONObject jsonObject = new JSONObject(str);

			if (jsonObject.has("error_code")) {
				int error_code = jsonObject.getInt("error_code");
				loginInfo.setErrorCode(error_code);
			}

			jsonObject = jsonObject.getJSONObject("user");

			UserInfo userInfo = new UserInfo();

			if(jsonObject.has("name"))
			{
				userInfo.setName(jsonObject.getString("name"));
			}
			
			if(jsonObject.has("gender"))
			{
				userInfo.setGender(jsonObject.getString("gender"));
			}
			
			if(jsonObject.has("cert"))
			{
				userInfo.setCert(jsonObject.getString("cert"));
			}
			
			
			// The user object must exist to reach this point, and each of its three fields stays
			// unset unless present.
			loginInfo.setUserInfo(userInfo);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return loginInfo;
	}

}
