/*
 * Parses a media reply into a MediaListInfo in a fixed order: optional top-level ids and count,
 * then one MediaInfo per element of medias, then the three cookie values from cookie_data. Because
 * the steps run in sequence, a JSON failure keeps everything parsed before it and leaves later
 * fields at their defaults. The partial result is still returned.
 */
package com.bravarix.jsonInfo.mediaInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaParser {

	private static final String TAG = MediaParser.class.getCanonicalName();

	public MediaParser() {

	}

	public MediaListInfo parsingMediaListInfo(String str)
	{
		MediaListInfo mediaListInfo = new MediaListInfo();
		try 
		{
			JSONObject jsonObject = new JSONObject(str);
			JSONObject childJObj;
			
			if(jsonObject.has("error_code"))
			{
				int error_code = jsonObject.getInt("error_code");
				mediaListInfo.setErrorCode(error_code);
			}
			
			if(jsonObject.has("ch_id"))
			{
				String chId = jsonObject.getString("ch_id");
				mediaListInfo.setChannelId(chId);
			}
			
			// The isNull check makes a JSON null keep the default empty string instead of being
			// read as a value.
			if(jsonObject.has("program_id") && !jsonObject.isNull("program_id"))
			{
				String programId = jsonObject.getString("program_id");
				mediaListInfo.setProgramId(programId);
			}
			
			if(jsonObject.has("total_media"))
			{
				int total_media = jsonObject.getInt("total_media");
				mediaListInfo.setMediaCount(total_media);
			}
			
			JSONArray jArr = jsonObject.getJSONArray("medias");
			LogUtil.LogDebug(TAG, "arr.length() = " + jArr.length());

			// If a media entry is missing any of its four fields, the loop ends there and the
			// cookie data is never read.
			for( int i = 0; i < jArr.length(); i++ )
			{
				MediaInfo mediaInfo = new MediaInfo();
				childJObj = jArr.getJSONObject(i);
				mediaInfo.setDefinition(childJObj.getString("definition"));
				mediaInfo.setMediaWidth(childJObj.getInt("width"));
				mediaInfo.setMediaHeight(childJObj.getInt("height"));
				mediaInfo.setUrl(childJObj.getString("url"));

				mediaListInfo.addMediaInfo(mediaInfo);
			}
			
			// This object is required; if it is absent, the medias already added remain but the
			// cookie fields stay null.
			JSONObject cookieObject = jsonObject.getJSONObject("cookie_data");
			
			String cookieId = cookieObject.getString("CloudFront-Key-Pair-Id");
			String cookiePolicy = cookieObject.getString("CloudFront-Policy");
			String cookieSignature = cookieObject.getString("CloudFront-Signature");
			
			mediaListInfo.setCookieId(cookieId);
			mediaListInfo.setCookiePolicy(cookiePolicy);
			mediaListInfo.setCookieSignature(cookieSignature);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return mediaListInfo;
	}

}
