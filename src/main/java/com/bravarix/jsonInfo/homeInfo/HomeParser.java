/*
 * Builds a HomeInfo from the home screen JSON reply, walking its sections in a fixed order: top
 * banners, recommended channels, my channels, mid banners, new channels, then two clip menus. Each
 * section gives an optional show count and an item array whose elements become BannerInfo,
 * ChannelInfo or ClipInfo objects appended to the matching HomeInfo list. Every section object and
 * its array are required, except that the clip menus may lack their clips array. Any JSONException
 * stops the walk and returns the HomeInfo with only the sections read so far; the three channel
 * loops copy the same fields the same way, as do the two clip loops.
 */
package com.bravarix.jsonInfo.homeInfo;

import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParser {
	
	private static final String TAG = HomeParser.class.getCanonicalName();

	public HomeParser() {
		
	}
	
	/**
	 * On a JSONException this returns the HomeInfo built here, so a parse failure shows only as
	 * lists left empty from the failing section onward.
	 */
	public HomeInfo parsingHomeInfo(String strJson) {
		
		HomeInfo homeInfo = new HomeInfo();

		try {

			JSONObject jsonObject = new JSONObject(strJson);
			
			// The error code does not stop parsing: a reply carrying it must still have every
			// required section, or all sections after the first missing one stay empty.
			if(jsonObject.has("error_code")) {
				homeInfo.setErrorCode(jsonObject.getInt("error_code"));
				
				LogUtil.LogDebug(TAG, "error_code = " + homeInfo.getErrorCode());
			}
			
			// getJSONObject throws if "home_banner" is absent, which skips every remaining
			// section.
			JSONObject topBannerObject = jsonObject.getJSONObject("home_banner");
			
			// The show count is optional and independent of how many banners follow; without it
			// HomeInfo keeps 0.
			if(topBannerObject.has("show_banner")) {
				homeInfo.setTopBannerShowCount(topBannerObject.getInt("show_banner"));
			}
			
			JSONArray topBannerArray = topBannerObject.getJSONArray("banners");
			
			for(int i = 0; i < topBannerArray.length(); i++) {
				
				BannerInfo bannerInfo = new BannerInfo();

				JSONObject json = topBannerArray.getJSONObject(i);
				
				bannerInfo.setBannerId(json.getString("banner_id"));
				bannerInfo.setBannerTitle(json.getString("banner_title"));
				bannerInfo.setBannerImage(json.getString("banner_image"));
				bannerInfo.setBannerAction(json.getString("action"));
				bannerInfo.setBannerParam(json.getString("param"));
				// param2 is the only optional banner field; the other five are required and a
				// missing one aborts the whole parse.
				if(json.has("param2")) {
					bannerInfo.setBannerParam2(json.getString("param2"));
				}
				
				homeInfo.addTopBannerInfo(bannerInfo);
			}
			
			JSONObject recommObject = jsonObject.getJSONObject("livetv_recomm");
			
			if(recommObject.has("show_channel")) {
				homeInfo.setRecommChannelShowCount(recommObject.getInt("show_channel"));
			}
			
			JSONArray recommArray = recommObject.getJSONArray("channels");
			
			for(int i = 0; i < recommArray.length(); i++) {
				
				// A fresh ChannelInfo per element, so category ids and image lists never carry
				// over between channels.
				ChannelInfo channelInfo = new ChannelInfo();

				JSONObject json = recommArray.getJSONObject(i);
				
				channelInfo.setChannelId(json.getString("ch_id"));
				channelInfo.setChannelNumber(json.getString("ch_number"));
				channelInfo.setChannelName(json.getString("ch_name"));
				
				// Each category id is appended as a string in array order; an empty array leaves
				// the channel with no ids.
				JSONArray arr = json.getJSONArray("category_ids");
				
				for(int j = 0; j < arr.length(); j++) {
					channelInfo.addCategoryIdList(arr.getString(j));
				}
				
				// favorite must be a number or a string that parses as one; otherwise getInt
				// throws and parsing stops.
				channelInfo.setFavoriteCount(json.getInt("favorite"));
				channelInfo.setChannelBrandImage(json.getString("ch_brand_image"));
				
				// ch_images itself must be present, but each size inside it is optional, and a
				// missing size is simply not set on the ImageListInfo.
				JSONObject chImage = json.getJSONObject("ch_images");
				ImageListInfo imageListInfo = new ImageListInfo();
				if(chImage.has("small")) {
					imageListInfo.setSmallImageURL(chImage.getString("small"));
				}
				if(chImage.has("normal")) {
					imageListInfo.setNormalImageURL(chImage.getString("normal"));
				}
				if(chImage.has("big")) {
					imageListInfo.setBigImageURL(chImage.getString("big"));
				}
				// One ImageListInfo holding the normal images is added per channel.
				channelInfo.addImageList(imageListInfo);
				
				// The adult image block follows the same optional-size rules and is stored through
				// a separate add method.
				JSONObject chImageForAdult = json.getJSONObject("ch_images_adult");
				ImageListInfo imageListInfoForAdult = new ImageListInfo();
				if(chImageForAdult.has("small")) {
					imageListInfoForAdult.setSmallImageURL(chImageForAdult.getString("small"));
				}
				if(chImageForAdult.has("normal")) {
					imageListInfoForAdult.setNormalImageURL(chImageForAdult.getString("normal"));
				}
				if(chImageForAdult.has("big")) {
					imageListInfoForAdult.setBigImageURL(chImageForAdult.getString("big"));
				}
				
				channelInfo.addAdultImageUrlList(imageListInfoForAdult);
				
				// These flags are kept as strings exactly as sent; no boolean conversion happens
				// here.
				channelInfo.setWaterMarkImage(json.getString("watermark_image"));
				channelInfo.setPlayAd(json.getString("play_ads"));
				channelInfo.setPaidChannel(json.getString("pay_channel"));
				channelInfo.setAdultChannel(json.getString("adult_channel"));
				channelInfo.setProgramName(json.getString("program_name"));
				channelInfo.setIsMyChannel(json.getString("is_mych"));
				
				homeInfo.addRecommChannelInfo(channelInfo);
			}
			
			// The my-channel section differs from the other two channel sections only by the
			// optional login_id and by which HomeInfo list receives the channels.
			JSONObject myObject = jsonObject.getJSONObject("livetv_mych");
			
			if(myObject.has("login_id")) {
				homeInfo.setMyLoginId(myObject.getString("login_id"));
			}
			if(myObject.has("show_channel")) {
				homeInfo.setMyChannelShowCount(myObject.getInt("show_channel"));
			}
			
			JSONArray myArray = myObject.getJSONArray("channels");
			
			for(int i = 0; i < myArray.length(); i++) {
				
				ChannelInfo channelInfo = new ChannelInfo();

				JSONObject json = myArray.getJSONObject(i);
				
				channelInfo.setChannelId(json.getString("ch_id"));
				channelInfo.setChannelNumber(json.getString("ch_number"));
				channelInfo.setChannelName(json.getString("ch_name"));
				
				JSONArray arr = json.getJSONArray("category_ids");
				
				for(int j = 0; j < arr.length(); j++) {
					channelInfo.addCategoryIdList(arr.getString(j));
				}
				
				channelInfo.setFavoriteCount(json.getInt("favorite"));
				channelInfo.setChannelBrandImage(json.getString("ch_brand_image"));
				
				JSONObject chImage = json.getJSONObject("ch_images");
				ImageListInfo imageListInfo = new ImageListInfo();
				if(chImage.has("small")) {
					imageListInfo.setSmallImageURL(chImage.getString("small"));
				}
				if(chImage.has("normal")) {
					imageListInfo.setNormalImageURL(chImage.getString("normal"));
				}
				if(chImage.has("big")) {
					imageListInfo.setBigImageURL(chImage.getString("big"));
				}
				channelInfo.addImageList(imageListInfo);
				
				JSONObject chImageForAdult = json.getJSONObject("ch_images_adult");
				ImageListInfo imageListInfoForAdult = new ImageListInfo();
				if(chImageForAdult.has("small")) {
					imageListInfoForAdult.setSmallImageURL(chImageForAdult.getString("small"));
				}
				if(chImageForAdult.has("normal")) {
					imageListInfoForAdult.setNormalImageURL(chImageForAdult.getString("normal"));
				}
				if(chImageForAdult.has("big")) {
					imageListInfoForAdult.setBigImageURL(chImageForAdult.getString("big"));
				}
				
				channelInfo.addAdultImageUrlList(imageListInfoForAdult);
				
				channelInfo.setWaterMarkImage(json.getString("watermark_image"));
				channelInfo.setPlayAd(json.getString("play_ads"));
				channelInfo.setPaidChannel(json.getString("pay_channel"));
				channelInfo.setAdultChannel(json.getString("adult_channel"));
				channelInfo.setProgramName(json.getString("program_name"));
				channelInfo.setIsMyChannel(json.getString("is_mych"));
				
				homeInfo.addMyChannelInfo(channelInfo);
			}
			
			// The mid banners are read by parseMidBanner, which throws on the same errors as the
			// inline loops so they reach the catch below.
			JSONObject midBannerObject = jsonObject.getJSONObject("home_mid_banner2");
			
			parseMidBanner(homeInfo, midBannerObject);
			
			// New channels are parsed with the same required and optional keys as the recommended
			// channels above.
			JSONObject newChannelObject = jsonObject.getJSONObject("livetv_new");
			if(newChannelObject.has("show_channel")) {
				homeInfo.setNewChannelShowCount(newChannelObject.getInt("show_channel"));
			}
			
			JSONArray newChannelArray = newChannelObject.getJSONArray("channels");
			
			for(int i = 0; i < newChannelArray.length(); i++) {
				
				ChannelInfo channelInfo = new ChannelInfo();

				JSONObject json = newChannelArray.getJSONObject(i);
				
				channelInfo.setChannelId(json.getString("ch_id"));
				channelInfo.setChannelNumber(json.getString("ch_number"));
				channelInfo.setChannelName(json.getString("ch_name"));
				
				JSONArray arr = json.getJSONArray("category_ids");
				
				for(int j = 0; j < arr.length(); j++) {
					channelInfo.addCategoryIdList(arr.getString(j));
				}
				
				channelInfo.setFavoriteCount(json.getInt("favorite"));
				channelInfo.setChannelBrandImage(json.getString("ch_brand_image"));
				
				JSONObject chImage = json.getJSONObject("ch_images");
				ImageListInfo imageListInfo = new ImageListInfo();
				if(chImage.has("small")) {
					imageListInfo.setSmallImageURL(chImage.getString("small"));
				}
				if(chImage.has("normal")) {
					imageListInfo.setNormalImageURL(chImage.getString("normal"));
				}
				if(chImage.has("big")) {
					imageListInfo.setBigImageURL(chImage.getString("big"));
				}
				channelInfo.addImageList(imageListInfo);
				
				JSONObject chImageForAdult = json.getJSONObject("ch_images_adult");
				ImageListInfo imageListInfoForAdult = new ImageListInfo();
				if(chImageForAdult.has("small")) {
					imageListInfoForAdult.setSmallImageURL(chImageForAdult.getString("small"));
				}
				if(chImageForAdult.has("normal")) {
					imageListInfoForAdult.setNormalImageURL(chImageForAdult.getString("normal"));
				}
				if(chImageForAdult.has("big")) {
					imageListInfoForAdult.setBigImageURL(chImageForAdult.getString("big"));
				}
				
				channelInfo.addAdultImageUrlList(imageListInfoForAdult);
				
				channelInfo.setWaterMarkImage(json.getString("watermark_image"));
				channelInfo.setPlayAd(json.getString("play_ads"));
				channelInfo.setPaidChannel(json.getString("pay_channel"));
				channelInfo.setAdultChannel(json.getString("adult_channel"));
				channelInfo.setProgramName(json.getString("program_name"));
				channelInfo.setIsMyChannel(json.getString("is_mych"));
				
				homeInfo.addNewChannelInfo(channelInfo);
			}
			
			JSONObject topClipObject = jsonObject.getJSONObject("clip_menu1");
			
			// show_clip is optional, and without it the count stays 0.
			if(topClipObject.has("show_clip")) {
				homeInfo.setTopClipShowCount(topClipObject.getInt("show_clip"));
			}
			
			// Unlike every other section, a clip menu may omit its item array; then only the show
			// count is taken and the clip list stays empty.
			if(topClipObject.has("clips")) {
				
				JSONArray topClipArray = topClipObject.getJSONArray("clips");
				
				for(int i = 0; i < topClipArray.length(); i++) {
					
					ClipInfo clipInfo = new ClipInfo();

					JSONObject json = topClipArray.getJSONObject(i);
					
					// Clip fields are all required strings; runtime and runtime_f are stored
					// separately, as sent.
					clipInfo.setClipId(json.getString("clip_id"));
					clipInfo.setProgramId(json.getString("prg_id"));
					clipInfo.setCpId(json.getString("cp_id"));
					clipInfo.setThemeId(json.getString("theme_id"));
					clipInfo.setClipTitle(json.getString("clip_title"));
					clipInfo.setClipDetail(json.getString("clip_detail"));
					clipInfo.setClipRuntime(json.getString("runtime"));
					clipInfo.setClipRuntimeF(json.getString("runtime_f"));
					// custom_category_ids is required; its entries are appended as strings in
					// order.
					JSONArray idArrs = json.getJSONArray("custom_category_ids");
					for(int count = 0;count < idArrs.length();count++){
						clipInfo.addCustomCategoryId(idArrs.getString(count));
					}
					clipInfo.setClipImage(json.getString("clip_image"));
					clipInfo.setCpName(json.getString("cp_name"));
					clipInfo.setCpImage(json.getString("cp_logo_image"));
					clipInfo.setPublishDate(json.getString("publish_date"));
					
					homeInfo.addTopClipInfo(clipInfo);
				}
			}
			
			// clip_menu2 is still required even though its clips array is optional.
			JSONObject newClipObject = jsonObject.getJSONObject("clip_menu2");
			
			if(newClipObject.has("show_clip")) {
				homeInfo.setNewClipShowCount(newClipObject.getInt("show_clip"));
			}
			
			if(newClipObject.has("clips")) {
				
				JSONArray newClipArray = newClipObject.getJSONArray("clips");
				
				for(int i = 0; i < newClipArray.length(); i++) {
					
					ClipInfo clipInfo = new ClipInfo();

					JSONObject json = newClipArray.getJSONObject(i);
					
					clipInfo.setClipId(json.getString("clip_id"));
					clipInfo.setProgramId(json.getString("prg_id"));
					clipInfo.setCpId(json.getString("cp_id"));
					clipInfo.setThemeId(json.getString("theme_id"));
					clipInfo.setClipTitle(json.getString("clip_title"));
					clipInfo.setClipDetail(json.getString("clip_detail"));
					clipInfo.setClipRuntime(json.getString("runtime"));
					clipInfo.setClipRuntimeF(json.getString("runtime_f"));
					
					JSONArray idArrs = json.getJSONArray("custom_category_ids");
					for(int count = 0;count < idArrs.length();count++){
						clipInfo.addCustomCategoryId(idArrs.getString(count));
					}
					
					clipInfo.setClipImage(json.getString("clip_image"));
					clipInfo.setCpName(json.getString("cp_name"));
					clipInfo.setCpImage(json.getString("cp_logo_image"));
					clipInfo.setPublishDate(json.getString("publish_date"));
					
					homeInfo.addNewClipInfo(clipInfo);
				}
			}
			
			
		} catch (JSONException e) {
			// Printed, not rethrown; the method then returns the partly filled HomeInfo.
			e.printStackTrace();
		}
		
		return homeInfo;
	}
	
	/**
	 * Follows the top-banner field rules except that param2 is never read or set for mid banners.
	 * Declared to throw JSONException so a missing key propagates to the catch in parsingHomeInfo.
	 */
	private void parseMidBanner(HomeInfo homeInfo, JSONObject midBannerObject) throws JSONException {
		if(midBannerObject.has("show_banner")) {
			homeInfo.setMidBannerShowCount(midBannerObject.getInt("show_banner"));
		}
		
		// The banners array is required here, unlike the clip arrays.
		JSONArray midBannerArray = midBannerObject.getJSONArray("banners");
		
		for(int i = 0; i < midBannerArray.length(); i++) {
			
			BannerInfo bannerInfo = new BannerInfo();

			JSONObject json = midBannerArray.getJSONObject(i);
			
			bannerInfo.setBannerId(json.getString("banner_id"));
			bannerInfo.setBannerTitle(json.getString("banner_title"));
			bannerInfo.setBannerImage(json.getString("banner_image"));
			bannerInfo.setBannerAction(json.getString("action"));
			bannerInfo.setBannerParam(json.getString("param"));
			
			homeInfo.addMidBannerInfo(bannerInfo);
		}
	}
	
}
