/*
 * Builds a PlayChannelInfo from one JSON response. It first reads three optional top-level values.
 * Next it reads the required "play_channel" object as a full channel, with home-shopping buttons,
 * a chat flag and a share URL. Then come the promotion banners and the "livetv_recomm",
 * "livetv_new" and "livetv_all" sections, each a title plus a "channels" array. The steps run in
 * this order on one result object, so a failure leaves every later part at its default: a response
 * holding only "error_code": 500 yields errorCode 500, an empty play channel and four empty lists.
 */
package com.bravarix.jsonInfo.channelInfo;

import com.bravarix.jsonInfo.authInfo.ButtonInfo;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayChannelParser {
	private static final String TAG = PlayChannelParser.class.getCanonicalName();

	public PlayChannelParser() {
	}

	/**
	 * Returns the object it created, also when a JSONException cut parsing short.
	 */
	public PlayChannelInfo parsingPlayChannelInfo(String jsonMsg) {
		// Created before the try so the catch path can still return it.
		PlayChannelInfo mPlayChannelInfo = new PlayChannelInfo();
		
		try {
			JSONObject obj = new JSONObject(jsonMsg);

			// Each of these three keys is optional; when absent, errorCode stays -1 and view and
			// categoryId stay "".
			if (obj.has("error_code")) {
				mPlayChannelInfo.setErrorCode(obj.getInt("error_code"));
				LogUtil.LogDebug(TAG, "error_code = " + mPlayChannelInfo.getErrorCode());
			}
				
			if (obj.has("view")) {
				mPlayChannelInfo.setViewType(obj.getString("view"));
			}
			
			if (obj.has("category_id")) {
				mPlayChannelInfo.setCategoryId(obj.getString("category_id"));
			}

			// Required: getJSONObject throws when "play_channel" is missing, skipping everything
			// below.
			JSONObject playChObj = obj.getJSONObject("play_channel");

			// Filled locally and attached with setPlayChannel only after all its keys parse, so a
			// failure midway leaves the result's empty default channel in place.
			ChannelInfo playChInfo = new ChannelInfo();

			playChInfo.setChannelId(playChObj.getString("ch_id"));
			playChInfo.setChannelNumber(playChObj.getString("ch_number"));
			playChInfo.setChannelName(playChObj.getString("ch_name"));

			// Category ids are appended in array order.
			JSONArray idArr = playChObj.getJSONArray("category_ids");
			for (int j = 0; j < idArr.length(); j++) {
				playChInfo.addCategoryIdList(idArr.getString(j));
			}

			playChInfo.setFavoriteCount(playChObj.getInt("favorite"));
			playChInfo.setChannelBrandImage(playChObj.getString("ch_brand_image"));

			// The image object is required, but each size is optional; missing sizes keep
			// ImageListInfo's defaults.
			JSONObject imgObj = playChObj.getJSONObject("ch_images");
			ImageListInfo imgInfo = new ImageListInfo();
			if (imgObj.has("small"))
				imgInfo.setSmallImageURL(imgObj.getString("small"));
			if (imgObj.has("normal"))
				imgInfo.setNormalImageURL(imgObj.getString("normal"));
			if (imgObj.has("big"))
				imgInfo.setBigImageURL(imgObj.getString("big"));
			playChInfo.addImageList(imgInfo);
			
			//성인채널 이미지
			JSONObject imgObj2 = playChObj.getJSONObject("ch_images_adult");
			// Uses the same optional sizes, stored in the separate adult image list.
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
			
			playChInfo.addAdultImageUrlList(imgInfo2);

			
			playChInfo.setWaterMarkImage(playChObj.getString("watermark_image"));
			playChInfo.setPlayAd(playChObj.getString("play_ads"));
			playChInfo.setPaidChannel(playChObj.getString("pay_channel"));
			playChInfo.setAdultChannel(playChObj.getString("adult_channel"));

			playChInfo.setProgramName(playChObj.getString("program_name"));
			// Only the play channel reads "program_time_f"; the section channels below do not.
			playChInfo.setProgramTime_f(playChObj.getString("program_time_f"));
			
			playChInfo.setIsMyChannel(playChObj.getString("is_mych"));
			
			
			// Required array; an empty array adds no buttons.
			JSONArray hsArray = playChObj.getJSONArray("homeshopping_button");
			for(int i = 0; i< hsArray.length(); i++){
				JSONObject hsObj = hsArray.getJSONObject(i);
				
				// Every button key is optional, and the button is added even when all of them are
				// missing.
				ButtonInfo btnInfo = new ButtonInfo();
				if(hsObj.has("id"))
					btnInfo.setBtnId(hsObj.getString("id"));
				if(hsObj.has("title"))
					btnInfo.setBtnText(hsObj.getString("title"));
				if(hsObj.has("action"))
					btnInfo.setBtnAction(hsObj.getString("action"));
				if(hsObj.has("param"))
					btnInfo.setBtnParam(hsObj.getString("param"));
				
				
				playChInfo.addHomeShoppingBtn(btnInfo);
				// Logged once for each button added.
				LogUtil.LogError(TAG, "홈쇼핑버튼 추가~~~");
			}
			
			// "chatting" and "share_url" are optional and are read only when present.
			if(playChObj.has("chatting")){
                LogUtil.LogError(TAG, "setIsChatting ==> " + playChObj.getString("chatting"));
				playChInfo.setIsChatting(playChObj.getString("chatting"));
            }
			if(playChObj.has("share_url")){
				playChInfo.setShareUrl(playChObj.optString("share_url", ""));
            }

			// Attached only here, after every required play-channel key has been read.
			mPlayChannelInfo.setPlayChannel(playChInfo);

			//프로모션 배너
			JSONObject promotionBannerObj = obj.getJSONObject("livetv_promotion_banner");
			// Each banner needs all five keys; getString throws on the first missing one, leaving
			// earlier banners in the result and all three channel sections empty.
			JSONArray promotionBannerArr = promotionBannerObj.getJSONArray("banners");
			for (int i = 0; i < promotionBannerArr.length(); i++) {
				BannerInfo bannerInfo = new BannerInfo();
				JSONObject bannerObj = promotionBannerArr.getJSONObject(i);
				bannerInfo.setBannerId(bannerObj.getString("banner_id"));
				bannerInfo.setBannerTitle(bannerObj.getString("banner_title"));
				bannerInfo.setBannerImage(bannerObj.getString("banner_image"));
				bannerInfo.setBannerAction(bannerObj.getString("action"));
				bannerInfo.setBannerParam(bannerObj.getString("param"));
				// Banners keep their array order.
				mPlayChannelInfo.addPromotionBanner(bannerInfo);
			}

			// The title is set before the channels are read, so a bad channel array still leaves
			// the title in place.
			JSONObject recommObj = obj.getJSONObject("livetv_recomm");
			mPlayChannelInfo.setLiveRecommendChTitle(recommObj.getString("title"));

			JSONArray recommArr = recommObj.getJSONArray("channels");
			// The logged count is the raw array length; the stored list ends up shorter if an
			// element fails.
			LogUtil.LogDebug(TAG, "recommArr.length() = " + recommArr.length());
			// Section channels are parsed like the play channel, minus buttons, chat flag, share
			// URL and program time.
			for (int i = 0; i < recommArr.length(); i++) {
				ChannelInfo recomm = new ChannelInfo();
				JSONObject reommObj = recommArr.getJSONObject(i);
				recomm.setChannelId(reommObj.getString("ch_id"));
				recomm.setChannelNumber(reommObj.getString("ch_number"));
				recomm.setChannelName(reommObj.getString("ch_name"));

				JSONArray recommIdArr = reommObj.getJSONArray("category_ids");
				for (int j = 0; j < recommIdArr.length(); j++) {
					recomm.addCategoryIdList(recommIdArr.getString(j));
				}

				recomm.setFavoriteCount(reommObj.getInt("favorite"));
				recomm.setChannelBrandImage(reommObj.getString("ch_brand_image"));

				JSONObject recommImgObj = reommObj.getJSONObject("ch_images");
				ImageListInfo reommImgInfo = new ImageListInfo();
				if (recommImgObj.has("small"))
					reommImgInfo.setSmallImageURL(recommImgObj.getString("small"));
				if (recommImgObj.has("normal"))
					reommImgInfo.setNormalImageURL(recommImgObj.getString("normal"));
				if (recommImgObj.has("big"))
					reommImgInfo.setBigImageURL(recommImgObj.getString("big"));
				recomm.addImageList(reommImgInfo);
				
				//성인채널 이미지
				JSONObject recommImgObj2 = reommObj.getJSONObject("ch_images_adult");
				ImageListInfo reommImgInfo2 = new ImageListInfo();
				if (recommImgObj2.has("small")) {
					reommImgInfo2.setSmallImageURL(recommImgObj2.getString("small"));
				}
				if (recommImgObj2.has("normal")) {
					reommImgInfo2.setNormalImageURL(recommImgObj2.getString("normal")); 
				}
				if (recommImgObj2.has("big")) {
					reommImgInfo2.setBigImageURL(recommImgObj2.getString("big"));
				}
				
				recomm.addAdultImageUrlList(reommImgInfo2);

				
				recomm.setWaterMarkImage(reommObj.getString("watermark_image"));
				recomm.setPlayAd(reommObj.getString("play_ads"));
				recomm.setPaidChannel(reommObj.getString("pay_channel"));
				recomm.setAdultChannel(reommObj.getString("adult_channel"));

				recomm.setProgramName(reommObj.getString("program_name"));
				recomm.setIsMyChannel(reommObj.getString("is_mych"));
				
				// Added only after all of this channel's keys parsed, so no partial channel enters
				// the list.
				mPlayChannelInfo.addLiveRecommendChannel(recomm);
			}

			// Has the same layout and rules as the recommended section.
			JSONObject newObj = obj.getJSONObject("livetv_new");
			mPlayChannelInfo.setLiveNewChTitle(newObj.getString("title"));

			JSONArray newArr = newObj.getJSONArray("channels");
			LogUtil.LogDebug(TAG, "newArr.length() = " + newArr.length());
			for (int i = 0; i < newArr.length(); i++) {
				ChannelInfo newChInfo = new ChannelInfo();
				JSONObject rObj = newArr.getJSONObject(i);
				newChInfo.setChannelId(rObj.getString("ch_id"));
				newChInfo.setChannelNumber(rObj.getString("ch_number"));
				newChInfo.setChannelName(rObj.getString("ch_name"));

				JSONArray newIdArr = rObj.getJSONArray("category_ids");
				for (int j = 0; j < newIdArr.length(); j++) {
					newChInfo.addCategoryIdList(newIdArr.getString(j));
				}

				newChInfo.setFavoriteCount(rObj.getInt("favorite"));
				newChInfo.setChannelBrandImage(rObj.getString("ch_brand_image"));

				JSONObject recommImgObj = rObj.getJSONObject("ch_images");
				ImageListInfo reommImgInfo = new ImageListInfo();
				if (recommImgObj.has("small"))
					reommImgInfo.setSmallImageURL(recommImgObj.getString("small"));
				if (recommImgObj.has("normal"))
					reommImgInfo.setNormalImageURL(recommImgObj.getString("normal"));
				if (recommImgObj.has("big"))
					reommImgInfo.setBigImageURL(recommImgObj.getString("big"));
				newChInfo.addImageList(reommImgInfo);
				
				//성인채널 이미지
				JSONObject newImgObj2 = rObj.getJSONObject("ch_images_adult");
				ImageListInfo reommImgInfo2 = new ImageListInfo();
				if (newImgObj2.has("small")) {
					reommImgInfo2.setSmallImageURL(newImgObj2.getString("small"));
				}
				if (newImgObj2.has("normal")) {
					reommImgInfo2.setNormalImageURL(newImgObj2.getString("normal"));
				}
				if (newImgObj2.has("big")) {
					reommImgInfo2.setBigImageURL(newImgObj2.getString("big"));
				}
				newChInfo.addAdultImageUrlList(reommImgInfo2);

				
				newChInfo.setWaterMarkImage(rObj.getString("watermark_image"));
				newChInfo.setPlayAd(rObj.getString("play_ads"));

				newChInfo.setPaidChannel(rObj.getString("pay_channel"));
				newChInfo.setAdultChannel(rObj.getString("adult_channel"));

				newChInfo.setProgramName(rObj.getString("program_name"));
				
				newChInfo.setIsMyChannel(rObj.getString("is_mych"));
				
				// New channels keep their array order.
				mPlayChannelInfo.addLiveNewChannels(newChInfo);
			}

			// Parsed last, so this is the first section lost when anything earlier fails.
			JSONObject allObj = obj.getJSONObject("livetv_all");
			mPlayChannelInfo.setLiveAllChTitle(allObj.getString("title"));

			JSONArray allArr = allObj.getJSONArray("channels");
			LogUtil.LogDebug(TAG, "allArr.length() = " + allArr.length());
			for (int i = 0; i < allArr.length(); i++) {
				ChannelInfo allChInfo = new ChannelInfo();
				JSONObject allchObj = allArr.getJSONObject(i);
				allChInfo.setChannelId(allchObj.getString("ch_id"));
				allChInfo.setChannelNumber(allchObj.getString("ch_number"));
				allChInfo.setChannelName(allchObj.getString("ch_name"));

				JSONArray allIdArr = allchObj.getJSONArray("category_ids");
				for (int j = 0; j < allIdArr.length(); j++) {
					allChInfo.addCategoryIdList(allIdArr.getString(j));
				}

				allChInfo.setFavoriteCount(allchObj.getInt("favorite"));
				allChInfo.setChannelBrandImage(allchObj.getString("ch_brand_image"));

				JSONObject allImgObj = allchObj.getJSONObject("ch_images");
				ImageListInfo allImgInfo = new ImageListInfo();
				if (allImgObj.has("small"))
					allImgInfo.setSmallImageURL(allImgObj.getString("small"));
				if (allImgObj.has("normal"))
					allImgInfo.setNormalImageURL(allImgObj.getString("normal"));
				if (allImgObj.has("big"))
					allImgInfo.setBigImageURL(allImgObj.getString("big"));
				allChInfo.addImageList(allImgInfo);
				
				//성인채널 이미지
				JSONObject allImgObj2 = allchObj.getJSONObject("ch_images_adult");
				ImageListInfo allImgInfo2 = new ImageListInfo();
				if (allImgObj2.has("small")) {
					allImgInfo2.setSmallImageURL(allImgObj2.getString("small"));
				}
				if (allImgObj2.has("normal")) {
					allImgInfo2.setNormalImageURL(allImgObj2.getString("normal"));
				}
				if (allImgObj2.has("big")) {
					allImgInfo2.setBigImageURL(allImgObj2.getString("big"));
				}
				allChInfo.addAdultImageUrlList(allImgInfo2);

				
				allChInfo.setWaterMarkImage(allchObj.getString("watermark_image"));
				allChInfo.setPlayAd(allchObj.getString("play_ads"));
				allChInfo.setPaidChannel(allchObj.getString("pay_channel"));
				allChInfo.setAdultChannel(allchObj.getString("adult_channel"));

				allChInfo.setProgramName(allchObj.getString("program_name"));
				
				allChInfo.setIsMyChannel(allchObj.getString("is_mych"));
				
				// All channels are appended in array order.
				mPlayChannelInfo.addLiveAllChannels(allChInfo);
			}
		} catch (JSONException e) {
			// The exception is only printed; callers get no error signal, just a result with
			// defaults from the point where parsing stopped.
			e.printStackTrace();
		}

		return mPlayChannelInfo;
	}
}
