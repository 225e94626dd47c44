/*
 * Parses a live-channel response string into a ChannelListInfo. It reads error_code and view, then
 * builds one ChannelInfo per entry of livetv_top.channels and then of livetv_all.channels, using
 * the same field mapping in both loops. A JSONException at any point is printed and ends parsing,
 * and the list filled so far is returned.
 */
package com.bravarix.jsonInfo.channelInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListParser {
	private static final String TAG = ChannelListParser.class.getCanonicalName();
	
	public ChannelListParser() {
	}
	
	/**
	 * Never returns null: a string that is not a JSON object yields the default ChannelListInfo,
	 * with error code -1 and empty lists.
	 */
	public ChannelListInfo parsingChannelListInfo(String resultJSON) {
		ChannelListInfo channelList = new ChannelListInfo();
		
		try {
			JSONObject obj = new JSONObject(resultJSON);
			
			if(obj.has("error_code")) {
				channelList.setErrorCode(obj.getInt("error_code"));
				LogUtil.LogDebug(TAG, "error_code = " + channelList.getErrorCode());
			}
			if(obj.has("view")) {
				channelList.setViewType(obj.getString("view"));
			}
			
			// Both livetv_top and its channels array are required; a missing key throws here, so
			// neither list is filled.
			JSONArray top_array = obj.getJSONObject("livetv_top").getJSONArray("channels");
			// Each channel is added only after all its fields are read, so a bad entry is dropped
			// whole. With four top channels where the third lacks is_mych, the first two are added
			// and livetv_all is never read.
			for(int i=0; i<top_array.length(); i++) {
				ChannelInfo info = new ChannelInfo();
				JSONObject arrayItem = top_array.getJSONObject(i);
				info.setChannelId(arrayItem.getString("ch_id"));
				info.setChannelNumber(arrayItem.getString("ch_number"));
				info.setChannelName(arrayItem.getString("ch_name"));
				JSONArray category_ids = arrayItem.getJSONArray("category_ids");
				for(int j=0; j<category_ids.length(); j++) {
					info.addCategoryIdList(category_ids.getString(j));
				}
				info.setFavoriteCount(arrayItem.getInt("favorite"));
				info.setChannelBrandImage(arrayItem.getString("ch_brand_image"));
				// ch_images and ch_images_adult are required objects, but their small, normal and
				// big keys are optional; a missing size keeps the ImageListInfo default.
				JSONObject imageObj = arrayItem.getJSONObject("ch_images");
				ImageListInfo imageUrl = new ImageListInfo();
				if(imageObj.has("small"))
					imageUrl.setSmallImageURL(imageObj.getString("small"));
				if(imageObj.has("normal"))
					imageUrl.setNormalImageURL(imageObj.getString("normal"));
				if(imageObj.has("big"))
					imageUrl.setBigImageURL(imageObj.getString("big"));
				info.addImageList(imageUrl);
				// A fresh ImageListInfo is created so the adult entry is not the same object
				// already added to the normal image list.
				imageObj = arrayItem.getJSONObject("ch_images_adult");
				imageUrl = new ImageListInfo();
				if(imageObj.has("small"))
					imageUrl.setSmallImageURL(imageObj.getString("small"));
				if(imageObj.has("normal"))
					imageUrl.setNormalImageURL(imageObj.getString("normal"));
				if(imageObj.has("big"))
					imageUrl.setBigImageURL(imageObj.getString("big"));
				
				info.addAdultImageUrlList(imageUrl);
				info.setWaterMarkImage(arrayItem.getString("watermark_image"));
				info.setPlayAd(arrayItem.getString("play_ads"));
				info.setPaidChannel(arrayItem.getString("pay_channel"));
				info.setAdultChannel(arrayItem.getString("adult_channel"));
				info.setProgramName(arrayItem.getString("program_name"));
				info.setIsMyChannel(arrayItem.getString("is_mych"));
				channelList.addLiveTopChannel(info);
			}
			JSONObject jsonAll = obj.getJSONObject("livetv_all");
			JSONArray array = jsonAll.getJSONArray("channels");
			// Uses the same mapping as the top loop. A field added to one loop has to be added to
			// the other, or channels will differ depending on which list holds them.
			for(int i=0; i<array.length(); i++) {
				ChannelInfo info = new ChannelInfo();
				JSONObject arrayItem = array.getJSONObject(i);
				info.setChannelId(arrayItem.getString("ch_id"));
				info.setChannelNumber(arrayItem.getString("ch_number"));
				info.setChannelName(arrayItem.getString("ch_name"));
				JSONArray category_ids = arrayItem.getJSONArray("category_ids");
				for(int j=0; j<category_ids.length(); j++) {
					info.addCategoryIdList(category_ids.getString(j));
				}
				info.setFavoriteCount(arrayItem.getInt("favorite"));
				info.setChannelBrandImage(arrayItem.getString("ch_brand_image"));
				JSONObject imageObj = arrayItem.getJSONObject("ch_images");
				ImageListInfo imageUrl = new ImageListInfo();
				if(imageObj.has("small"))
					imageUrl.setSmallImageURL(imageObj.getString("small"));
				if(imageObj.has("normal"))
					imageUrl.setNormalImageURL(imageObj.getString("normal"));
				if(imageObj.has("big"))
					imageUrl.setBigImageURL(imageObj.getString("big"));
				info.addImageList(imageUrl);
				imageObj = arrayItem.getJSONObject("ch_images_adult");
				imageUrl = new ImageListInfo();
				if(imageObj.has("small"))
					imageUrl.setSmallImageURL(imageObj.getString("small"));
				if(imageObj.has("normal"))
					imageUrl.setNormalImageURL(imageObj.getString("normal"));
				if(imageObj.has("big"))
					imageUrl.setBigImageURL(imageObj.getString("big"));
				
				info.addAdultImageUrlList(imageUrl);
				info.setWaterMarkImage(arrayItem.getString("watermark_image"));
				info.setPlayAd(arrayItem.getString("play_ads"));
				info.setPaidChannel(arrayItem.getString("pay_channel"));
				info.setAdultChannel(arrayItem.getString("adult_channel"));
				info.setProgramName(arrayItem.getString("program_name"));
				info.setIsMyChannel(arrayItem.getString("is_mych"));
				channelList.addLiveAllChannel(info);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return channelList;
	}
}
