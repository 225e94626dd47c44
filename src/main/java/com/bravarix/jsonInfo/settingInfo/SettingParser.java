/*
 * Turns settings JSON text into a SettingInfo by walking, in order, error_code, the howtouse image
 * list, the notice dialog with its buttons, and the home section's recommended and new channel
 * lists. Each section is built into a fresh object and attached to the result only once it is
 * complete. The exceptions are error_code and the image URLs, which go straight onto the result.
 * Any JSONException stops parsing where it occurs; it is printed, and the result is returned as
 * filled so far, with untouched parts keeping SettingInfo's defaults.
 */
package com.bravarix.jsonInfo.settingInfo;

import com.bravarix.jsonInfo.authInfo.ButtonInfo;
import com.bravarix.jsonInfo.authInfo.DialogInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.jsonInfo.homeInfo.HomeInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingParser {
	
	private static final String TAG = SettingParser.class.getCanonicalName();
	
	/**
	 * For example, a response with error_code 3 and full howtouse and notice sections but no home
	 * key yields errorCode 3, the image URLs and the notice, plus the default empty HomeInfo. That
	 * happens because getJSONObject("home") throws before setHomeInfo runs.
	 */
	public SettingInfo parsingSettingInfo(String json) {
		
		SettingInfo info = new SettingInfo();
		
		JSONObject mJsonObject = null;
		try {
			mJsonObject = new JSONObject(json);
			
			// error_code
			if(mJsonObject.has("error_code")) {
				info.setErrorCode(mJsonObject.getInt("error_code"));
				LogUtil.LogDebug(TAG, "error_code = " +info.getErrorCode());
			}
			
			// Both howtouse and its images array are required. If either is missing, nothing after
			// this point is parsed.
			JSONObject howtouseObj = mJsonObject.getJSONObject("howtouse");
			JSONArray howtouseImageArr = howtouseObj.getJSONArray("images");
			for(int i=0; i<howtouseImageArr.length(); i++) {
				
				String url = howtouseImageArr.getString(i);
				LogUtil.LogDebug(TAG, "url ~~~> " + url);
				
				info.addHowToUseImageUrl(url);
			}
			
			// The notice object and its dialog are required. show_dialog, title and body are
			// optional and skipped when absent.
			JSONObject noticeObj = mJsonObject.getJSONObject("notice");
			NoticeInfo noticeInfo = new NoticeInfo();
			if(noticeObj.has("show_dialog")) {
				noticeInfo.setShowDialog(noticeObj.getInt("show_dialog"));
			}
			
			JSONObject dialogObj = noticeObj.getJSONObject("dialog");
			DialogInfo dialogInfo = new DialogInfo();
			
			if(dialogObj.has("title")) {
				dialogInfo.setTitle(dialogObj.getString("title"));
			}
			if(dialogObj.has("body")) {
				dialogInfo.setBody(dialogObj.getString("body"));
			}
			
			JSONArray buttonArr = dialogObj.getJSONArray("buttons");
			LogUtil.LogDebug(TAG, "btnArr size = " + buttonArr.length());
			
			// Each button needs text, action and param. A button missing any of them aborts the
			// whole parse, and the notice built so far is dropped because setNoticeInfo has not
			// run yet.
			for(int j=0; j<buttonArr.length(); j++) {
				ButtonInfo btnInfo = new ButtonInfo();
				
				JSONObject buttonObj = buttonArr.getJSONObject(j);
				btnInfo.setBtnText(buttonObj.getString("text"));
				btnInfo.setBtnAction(buttonObj.getString("action"));
				btnInfo.setBtnParam(buttonObj.getString("param"));
				
				dialogInfo.addButtonInfo(btnInfo);
			}
			
			// Attaching the notice only here means the result never holds a half-built notice. On
			// an earlier error it keeps the default one.
			noticeInfo.setDialogInfo(dialogInfo);
			info.setNoticeInfo(noticeInfo);

			HomeInfo homeInfo = new HomeInfo();
			JSONObject homeObj = mJsonObject.getJSONObject("home");
			
			LogUtil.LogError(TAG, "homeObj => "+homeObj.has("live_ch_recomm"));
			
			// total_channel is optional and only sets how many recommended channels to show. The
			// channels array itself is required and is read in full whatever that count is.
			JSONObject liveChRecommObj = homeObj.getJSONObject("live_ch_recomm");
			if(liveChRecommObj.has("total_channel")) {
				int channelCount = liveChRecommObj.getInt("total_channel");
				LogUtil.LogError(TAG, "channelCount = "+channelCount);
				homeInfo.setRecommChannelShowCount(channelCount);
			}
			
			JSONArray chRecommInfoArr = liveChRecommObj.getJSONArray("channels");
			LogUtil.LogError(TAG, "recommArr.length() = "+chRecommInfoArr.length());
			// Every channel object must carry all the fields read below, except the small, normal
			// and big image keys. If any required field is missing, parsing ends and the whole
			// home section is discarded, since homeInfo is attached only at the end.
			for(int k=0; k<chRecommInfoArr.length(); k++) {
				ChannelInfo recommInfo = new ChannelInfo();
				JSONObject chObj = chRecommInfoArr.getJSONObject(k);
				recommInfo.setChannelId(chObj.getString("ch_id"));
				recommInfo.setChannelNumber(chObj.getString("ch_number"));
				recommInfo.setChannelName(chObj.getString("ch_name"));
				
				
				JSONArray chIdArr = chObj.getJSONArray("category_ids");
				for(int l=0; l<chIdArr.length();l++) {
					recommInfo.addCategoryIdList(chIdArr.getString(l));
				}
				recommInfo.setFavoriteCount(chObj.getInt("favorite"));	
				recommInfo.setChannelBrandImage(chObj.getString("ch_brand_image"));
				//	image - normal
				JSONObject chImageObj = chObj.getJSONObject("ch_images");
				// One ImageListInfo is built per channel, and each size is left unset when its key
				// is absent.
				ImageListInfo imgList = new ImageListInfo();
				if(chImageObj.has("small")) {
					imgList.setSmallImageURL(chImageObj.getString("small"));
				}
				if(chImageObj.has("normal")) {
					imgList.setNormalImageURL(chImageObj.getString("normal"));
				}
				if(chImageObj.has("big")) {
					imgList.setBigImageURL(chImageObj.getString("big"));
				}
				recommInfo.addImageList(imgList);
				
				//	image - adult
				JSONObject adultImageObj = chObj.getJSONObject("ch_images_adult");
				ImageListInfo adultImgList = new ImageListInfo();
				if(adultImageObj.has("small")) {
					adultImgList.setSmallImageURL(adultImageObj.getString("small"));
				}
				if(adultImageObj.has("normal")) {
					adultImgList.setNormalImageURL(adultImageObj.getString("normal"));
				}
				if(adultImageObj.has("big")) {
					adultImgList.setBigImageURL(adultImageObj.getString("big"));
				}
				recommInfo.addAdultImageUrlList(adultImgList);
				recommInfo.setWaterMarkImage(chObj.getString("watermark_image"));
				recommInfo.setPlayAd(chObj.getString("play_ads"));
				recommInfo.setPaidChannel(chObj.getString("pay_channel"));
				recommInfo.setAdultChannel(chObj.getString("adult_channel"));
				recommInfo.setProgramName(chObj.getString("program_name"));
				recommInfo.setIsMyChannel(chObj.getString("is_mych"));
				
				homeInfo.addRecommChannelInfo(recommInfo);
			}
			
			// The new-channel list follows the same field rules as the recommended list above. A
			// change to the channel format has to be made in both loops.
			JSONObject liveChNewObj = homeObj.getJSONObject("live_ch_new");
			if(liveChNewObj.has("total_channel")) {
				int chNewShow = liveChNewObj.getInt("total_channel");
				homeInfo.setNewChannelShowCount(chNewShow);
			}
			
			JSONArray chNewInfoArr = liveChNewObj.getJSONArray("channels");
			LogUtil.LogDebug(TAG, "newArr.length() = "+chNewInfoArr.length());
			
			for(int k=0; k<chNewInfoArr.length(); k++) {
				ChannelInfo newInfo = new ChannelInfo();
				JSONObject chObj = chNewInfoArr.getJSONObject(k);
				newInfo.setChannelId(chObj.getString("ch_id"));
				newInfo.setChannelNumber(chObj.getString("ch_number"));
				newInfo.setChannelName(chObj.getString("ch_name"));
				
				JSONArray chIdArr = chObj.getJSONArray("category_ids");
				for(int l=0; l<chIdArr.length();l++) {
					newInfo.addCategoryIdList(chIdArr.getString(l));
				}
				newInfo.setFavoriteCount(chObj.getInt("favorite"));				
				newInfo.setChannelBrandImage(chObj.getString("ch_brand_image"));
					
				//	image - normal
				JSONObject chImageObj = chObj.getJSONObject("ch_images");
				ImageListInfo imgList = new ImageListInfo();
				
				if(chImageObj.has("small")) {
					imgList.setSmallImageURL(chImageObj.getString("small"));
				}
				if(chImageObj.has("normal")) {
					imgList.setNormalImageURL(chImageObj.getString("normal"));
					LogUtil.LogInfo(TAG, "setNormalImageURL => "+chImageObj.getString("normal"));
				}
				if(chImageObj.has("big")) {
					imgList.setBigImageURL(chImageObj.getString("big"));
				}
				newInfo.addImageList(imgList);

				//	image - adult
				JSONObject adultImageObj = chObj.getJSONObject("ch_images_adult");
				ImageListInfo adultImgList = new ImageListInfo();
				if(adultImageObj.has("small")) {
					adultImgList.setSmallImageURL(adultImageObj.getString("small"));
				}
				if(adultImageObj.has("normal")) {
					adultImgList.setNormalImageURL(adultImageObj.getString("normal"));
				}
				if(adultImageObj.has("big")) {
					adultImgList.setBigImageURL(adultImageObj.getString("big"));
				}
				newInfo.addAdultImageUrlList(adultImgList);
				newInfo.setWaterMarkImage(chObj.getString("watermark_image"));
				newInfo.setPlayAd(chObj.getString("play_ads"));
				newInfo.setPaidChannel(chObj.getString("pay_channel"));
				newInfo.setAdultChannel(chObj.getString("adult_channel"));
				newInfo.setProgramName(chObj.getString("program_name"));
				newInfo.setIsMyChannel(chObj.getString("is_mych"));
				
				homeInfo.addNewChannelInfo(newInfo);
				
			}
			// Reached only if every required key in home was present.
			info.setHomeInfo(homeInfo);
			
		} catch (JSONException e) {
			// The exception is only printed, not rethrown, so callers see a failure only as fields
			// left at their defaults.
			e.printStackTrace();
		}
		
		return info;
	}
}
