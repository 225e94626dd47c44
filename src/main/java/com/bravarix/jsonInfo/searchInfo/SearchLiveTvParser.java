/*
 * Parses a search reply into a SearchInfo that carries the error code and search text plus results
 * of one kind: clips from clip_search or live TV channels from livetv_search. Clips become
 * ClipInfo objects with their custom category ids. Channels become ChannelInfo objects with
 * category ids, a regular and an adult ImageListInfo, and flag values kept as strings. A
 * JSONException is printed and the partly filled SearchInfo is returned.
 */
package com.bravarix.jsonInfo.searchInfo;

import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLiveTvParser {

	private static final String TAG = SearchLiveTvParser.class.getCanonicalName();
	
	public SearchLiveTvParser(){
		
	}
	
	public SearchInfo parsingSearchInfo(String searchStr){
		SearchInfo searchInfo = new SearchInfo();
		JSONObject jsonObject;
		
		try {
			jsonObject = new JSONObject(searchStr);
			
			if(jsonObject.has("error_code"))
			{
				int error_code = jsonObject.getInt("error_code");
				searchInfo.setErrorCode(error_code);
				LogUtil.LogDebug(TAG, "error_code = " + searchInfo.getErrorCode());
			}
			
			if(jsonObject.has("text"))
			{
				String text = jsonObject.getString("text");
				searchInfo.setSearchText(text);
			}
			
			// isNull is true both for a missing key and for a JSON null. So clip_search wins when
			// present, livetv_search is checked only otherwise, and a reply never yields both
			// kinds of result.
			if(!jsonObject.isNull("clip_search")){			
				// Reassigning jsonObject here does not affect the else branch, which runs only
				// when this branch is skipped and so still sees the top-level object.
				jsonObject = jsonObject.getJSONObject("clip_search");
				LogUtil.LogInfo(TAG, "야호`~~~~");
				JSONArray jArr = jsonObject.getJSONArray("clips");
				LogUtil.LogInfo(TAG, "clipArr.length() = > " + jArr.length());
				for(int count = 0; count < jArr.length(); count++){
					LogUtil.LogDebug(TAG, "count = "+count);
					ClipInfo clipInfo = new ClipInfo();
					JSONObject childJObj= jArr.getJSONObject(count);
					
					clipInfo.setClipId(childJObj.getString("clip_id"));
					clipInfo.setProgramId(childJObj.getString("prg_id"));
					clipInfo.setCpId(childJObj.getString("cp_id"));
					clipInfo.setThemeId(childJObj.getString("theme_id"));
					clipInfo.setClipTitle(childJObj.getString("clip_title"));
					clipInfo.setClipDetail(childJObj.getString("clip_detail"));
					clipInfo.setClipRuntime(childJObj.getString("runtime"));
					clipInfo.setClipRuntimeF(childJObj.getString("runtime_f"));
					
					// This array is required even when empty; if it is missing, this clip and all
					// later ones are dropped.
					JSONArray customIdArrs = childJObj.getJSONArray("custom_category_ids");
					for(int idcount=0; idcount<customIdArrs.length();idcount++){
						clipInfo.addCustomCategoryId(customIdArrs.getString(idcount));
					}
					
					clipInfo.setClipImage(childJObj.getString("clip_image"));
					clipInfo.setCpName(childJObj.getString("cp_name"));
					clipInfo.setCpImage(childJObj.getString("cp_logo_image"));
					clipInfo.setPublishDate(childJObj.getString("publish_date"));
					
					// A clip is added only after every field parses, so a failure part-way through
					// loses that clip and the rest but keeps the ones before.
					searchInfo.addSearchClipResultList(clipInfo);
					LogUtil.LogDebug(TAG, "addSearchClipResultList..");
					} // for...
				} else if(!jsonObject.isNull("livetv_search")){
					jsonObject = jsonObject.getJSONObject("livetv_search");
					JSONArray jArr = jsonObject.getJSONArray("channels");
					LogUtil.LogDebug(TAG, "searchObj.length() = "+jArr.length());
					for(int count = 0; count < jArr.length(); count++){
						ChannelInfo channelInfo = new ChannelInfo();
						JSONObject childJObj= jArr.getJSONObject(count);
										
						channelInfo.setChannelId(childJObj.getString("ch_id"));
						channelInfo.setChannelNumber(childJObj.getString("ch_number"));
						channelInfo.setChannelName(childJObj.getString("ch_name"));
						
						// category_ids must be present; an empty array just adds nothing.
						JSONArray jsArr = childJObj.getJSONArray("category_ids");
						for( int j = 0; j < jsArr.length(); j++ )
						{
							channelInfo.addCategoryIdList(jsArr.getString(j));
						}
						
						channelInfo.setFavoriteCount(childJObj.getInt("favorite"));
						channelInfo.setChannelBrandImage(childJObj.getString("ch_brand_image"));
						// ch_images and ch_images_adult are both required, but the small, normal
						// and big keys inside each are optional, and a missing one leaves that URL
						// unset.
						JSONObject imgJsonObject = childJObj.getJSONObject("ch_images");	
						ImageListInfo imgListInfo = new ImageListInfo();
						
						if(imgJsonObject.has("small"))
						{
							imgListInfo.setSmallImageURL(imgJsonObject.getString("small"));
						}
		
						if(imgJsonObject.has("normal"))
						{
							imgListInfo.setNormalImageURL(imgJsonObject.getString("normal"));
						}
						
						if(imgJsonObject.has("big"))
						{
							imgListInfo.setBigImageURL(imgJsonObject.getString("big"));
						}
						
						channelInfo.addImageList(imgListInfo);
						imgJsonObject = childJObj.getJSONObject("ch_images_adult");	
						imgListInfo = new ImageListInfo();
						
						if(imgJsonObject.has("small"))
						{
							imgListInfo.setSmallImageURL(imgJsonObject.getString("small"));
						}
		
						if(imgJsonObject.has("normal"))
						{
							imgListInfo.setNormalImageURL(imgJsonObject.getString("normal"));
						}
						
						if(imgJsonObject.has("big"))
						{
							imgListInfo.setBigImageURL(imgJsonObject.getString("big"));
						}
						
						channelInfo.addAdultImageUrlList(imgListInfo);
						
						// These six fields are required and are read as strings, including the
						// pay, adult and my-channel flags, which are not converted.
						channelInfo.setWaterMarkImage(childJObj.getString("watermark_image"));
						channelInfo.setPlayAd(childJObj.getString("play_ads"));
						channelInfo.setPaidChannel(childJObj.getString("pay_channel"));
						channelInfo.setAdultChannel(childJObj.getString("adult_channel"));
						channelInfo.setProgramName(childJObj.getString("program_name"));
						channelInfo.setIsMyChannel(childJObj.getString("is_mych"));
						
						// A channel is added only after all its fields parse, so earlier channels
						// survive a later malformed entry.
						searchInfo.addSearchLiveTvResultList(channelInfo);
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}// End of try
		return searchInfo;
	}

}
