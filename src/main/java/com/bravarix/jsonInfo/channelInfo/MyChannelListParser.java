/*
 * Converts a JSON response into a list of ChannelInfo, one for each element of the "channels"
 * array under "livetv_mych". Each element is copied field by field: id, number, name, category
 * ids, favorite count, brand image, the normal and adult image sets, watermark, the ad, paid and
 * adult flags, program name and the my-channel flag.
 */
package com.bravarix.jsonInfo.channelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChannelListParser {
	private static final String TAG = MyChannelListParser.class.getCanonicalName();

	public MyChannelListParser() {
	}

	/**
	 * Returns an empty list for malformed JSON or for an empty "channels" array.
	 */
	public ArrayList<ChannelInfo> parsingMyChannelListInfo(String jsonMsg) {
		ArrayList<ChannelInfo> channelArrList = new ArrayList<ChannelInfo>();
		try {
			JSONObject obj = new JSONObject(jsonMsg);

			JSONObject topObj = obj.getJSONObject("livetv_mych");
			JSONArray topArr = topObj.getJSONArray("channels");
			for (int i = 0; i < topArr.length(); i++) {
				ChannelInfo info1 = new ChannelInfo();
				JSONObject arrObj = topArr.getJSONObject(i);		
				info1.setChannelId(arrObj.getString("ch_id"));
				info1.setChannelNumber(arrObj.getString("ch_number"));
				info1.setChannelName(arrObj.getString("ch_name"));

				JSONArray idArr = arrObj.getJSONArray("category_ids");
				for (int j = 0; j < idArr.length(); j++) {
					info1.addCategoryIdList(idArr.getString(j));
				}
				info1.setFavoriteCount(arrObj.getInt("favorite"));
				info1.setChannelBrandImage(arrObj.getString("ch_brand_image"));

				// "ch_images" itself must exist, but each size inside it is read only if present,
				// so absent sizes keep ImageListInfo's defaults.
				JSONObject imgObj = arrObj.getJSONObject("ch_images");
				ImageListInfo imgInfo = new ImageListInfo();
				if (imgObj.has("small")) {
					imgInfo.setSmallImageURL(imgObj.getString("small"));
				}
				if (imgObj.has("normal")) {
					imgInfo.setNormalImageURL(imgObj.getString("normal"));
				}
				if (imgObj.has("big")) {
					imgInfo.setBigImageURL(imgObj.getString("big"));
				}
				info1.addImageList(imgInfo);
				
				//성인채널 이미지
				JSONObject imgObj2 = arrObj.getJSONObject("ch_images_adult");
				// Uses the same optional-size handling, stored in the separate adult image list.
				ImageListInfo imgInfo2 = new ImageListInfo();
				if (imgObj2.has("small")) {
					imgInfo2.setSmallImageURL(imgObj2.getString("small"));
				}
				if (imgObj2.has("normal")) {
					imgInfo2.setNormalImageURL(imgObj2.getString("normal"));
				}
				if (imgObj2.has("big")) {
					imgInfo2.setBigImageURL(imgObj2.getString("big"));
				}
				
				info1.addAdultImageUrlList(imgInfo2);

				
				info1.setWaterMarkImage(arrObj.getString("watermark_image"));
				
				info1.setPlayAd(arrObj.getString("play_ads"));
				info1.setPaidChannel(arrObj.getString("pay_channel"));
				info1.setAdultChannel(arrObj.getString("adult_channel"));
				
				info1.setProgramName(arrObj.getString("program_name"));
				
				info1.setIsMyChannel(arrObj.getString("is_mych"));
				
				// A channel is added only after every one of its required keys was read, so a
				// half-filled channel never reaches the list.
				channelArrList.add(info1);
			}
		} catch (JSONException e) {
			// Parsing stops at the first missing or mistyped key, and channels completed before it
			// are still returned.
			e.printStackTrace();
		}

		return channelArrList;
	}
}
