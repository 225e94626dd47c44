/*
 * Turns a JSON reply into an IntroBannerInfo that holds one BannerInfo for each element of
 * intro_banner.banners, in array order. Any JSONException is caught and printed, and the partly
 * filled result is returned instead of null.
 */
package com.bravarix.jsonInfo.homeInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroBannerParser {

	private static final String TAG = IntroBannerParser.class
			.getCanonicalName();
	
	public IntroBannerParser() {

	}

	public IntroBannerInfo parsingIntroBannerInfo(String str) {
		IntroBannerInfo introBannerInfo = new IntroBannerInfo();
		try {
			JSONObject jsonObject = new JSONObject(str);

			// This is read before the required intro_banner object, so a reply that carries only
			// an error code still returns that code.
			if (jsonObject.has("error_code")) {
				int error_code = jsonObject.getInt("error_code");
				introBannerInfo.setErrorCode(error_code);
				LogUtil.LogDebug(TAG, "error_code = " + introBannerInfo.getErrorCode());
			}

			jsonObject = jsonObject.getJSONObject("intro_banner");

			JSONArray jArr = jsonObject.getJSONArray("banners");

			for (int i = 0; i < jArr.length(); i++) {
				BannerInfo bannerInfo = new BannerInfo();
				JSONObject childJObj = jArr.getJSONObject(i);

				bannerInfo.setBannerId(childJObj.getString("banner_id"));
				bannerInfo.setBannerTitle(childJObj.getString("banner_title"));
				bannerInfo.setBannerImage(childJObj.getString("banner_image"));
				bannerInfo.setBannerAction(childJObj.getString("action"));
				bannerInfo.setBannerParam(childJObj.getString("param"));

				// A banner is added only after all five of its string fields parse; a missing
				// field drops this banner and every later one.
				introBannerInfo.addIntroBanner(bannerInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return introBannerInfo;
	}

}
