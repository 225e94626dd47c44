/*
 * Turns an authentication response JSON string into an AuthInfo. It reads the error code, the API
 * key and two version blocks, "mininum" and "current", each with a dialog holding a title, a body
 * and buttons. Parsing stops at the first JSONException, which is printed, and the AuthInfo filled
 * so far is returned, so callers never get null but may get a partial result.
 */
package com.bravarix.jsonInfo.authInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthParser {
	private static final String TAG = AuthParser.class.getCanonicalName();
	
	public AuthParser() {

	}
	
	/**
	 * The top-level error_code and api_key are read before version_update, so they survive when
	 * the version section is missing or malformed. Only their presence is checked: a present
	 * error_code that is not numeric still throws.
	 */
	public AuthInfo parsingAuthInfo(String resultJSON) {
		AuthInfo authInfo = new AuthInfo();
		
		try {
			JSONObject obj = new JSONObject(resultJSON);
			
			if(obj.has("error_code")) {
				authInfo.setErrorCode(obj.getInt("error_code"));
				LogUtil.LogDebug(TAG, "error_code = " + authInfo.getErrorCode());
			}
			if(obj.has("api_key")) {
				authInfo.setAPI_KEY(obj.getString("api_key"));
			}
			// version_update, its two blocks, each dialog and each buttons array are required.
			// getJSONObject and getJSONArray throw when a key is absent, which skips everything
			// after it, including the current block if the minimum block fails.
			JSONObject version_update = obj.getJSONObject("version_update");
			VersionInfo minVersionInfo = new VersionInfo();
			JSONObject jsonMinVersionInfo = version_update.getJSONObject("mininum");
			if(jsonMinVersionInfo != null) {
				if(jsonMinVersionInfo.has("version")) {
					minVersionInfo.setVersion(jsonMinVersionInfo.getString("version"));
					LogUtil.LogDebug(TAG, "setVersion !!!! " + jsonMinVersionInfo.getString("version"));
				}
				JSONObject DialogObj = jsonMinVersionInfo.getJSONObject("dialog");
				DialogInfo dialogInfo = new DialogInfo();
				if(DialogObj.has("title")) {
					dialogInfo.setTitle(DialogObj.getString("title"));
				}
				if(DialogObj.has("body")) {
					dialogInfo.setBody(DialogObj.getString("body"));
				}
				JSONArray btnArr = DialogObj.getJSONArray("buttons");
				LogUtil.LogDebug(TAG, "btnArr size = " + btnArr.length());
				// Each button needs text, action and param. With three buttons where the second
				// lacks param, the first is added, then the exception ends parsing and this dialog
				// is never attached to its version.
				for(int i=0 ; i<btnArr.length(); i++) {
					ButtonInfo btnInfo = new ButtonInfo();
					JSONObject arrayItem = btnArr.getJSONObject(i);
					btnInfo.setBtnText(arrayItem.getString("text"));
					btnInfo.setBtnAction(arrayItem.getString("action"));
					btnInfo.setBtnParam(arrayItem.getString("param"));
					dialogInfo.addButtonInfo(btnInfo);
				}
				minVersionInfo.setDialogInfo(dialogInfo);
				authInfo.setMinimumVersionInfo(minVersionInfo);
			}
			
			VersionInfo currVersionInfo = new VersionInfo();
			JSONObject jsonCurrVersionInfo = version_update.getJSONObject("current");
			if(jsonCurrVersionInfo != null) {
				if(jsonCurrVersionInfo.has("version")) {
					currVersionInfo.setVersion(jsonCurrVersionInfo.getString("version"));
					LogUtil.LogDebug(TAG, "setVersion !!!! " + jsonCurrVersionInfo.getString("version"));
				}
				// show_dialog is read only for the current version; the minimum block has no such
				// flag here.
				if(jsonCurrVersionInfo.has("show_dialog")) {
					currVersionInfo.setShowDialog(jsonCurrVersionInfo.getInt("show_dialog"));
				}
				JSONObject DialogObj = jsonCurrVersionInfo.getJSONObject("dialog");
				DialogInfo dialogInfo = new DialogInfo();
				if(DialogObj.has("title")) {
					dialogInfo.setTitle(DialogObj.getString("title"));
				}
				if(DialogObj.has("body")) {
					dialogInfo.setBody(DialogObj.getString("body"));
				}
				JSONArray btnArr = DialogObj.getJSONArray("buttons");
				LogUtil.LogDebug(TAG, "btnArr size = " + btnArr.length());
				for(int i=0 ; i<btnArr.length(); i++) {
					ButtonInfo btnInfo = new ButtonInfo();
					JSONObject arrayItem = btnArr.getJSONObject(i);
					btnInfo.setBtnText(arrayItem.getString("text"));
					btnInfo.setBtnAction(arrayItem.getString("action"));
					btnInfo.setBtnParam(arrayItem.getString("param"));
					dialogInfo.addButtonInfo(btnInfo);
				}
				currVersionInfo.setDialogInfo(dialogInfo);
				authInfo.setCurrentVersionInfo(currVersionInfo);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return authInfo;
	}
}
