/*
 * Turns a JSON response string into a ClipMediaInfo, copying the optional error_code and the url
 * of each object in the medias array, in array order.
 */
package com.bravarix.jsonInfo.clipInfo.clipMediaInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipMediaParser {

    private static final String TAG = ClipMediaParser.class.getCanonicalName();

    public ClipMediaInfo parsingClipMediaInfo(String response) {
        ClipMediaInfo mediaInfo = new ClipMediaInfo();

        try {
            JSONObject obj = new JSONObject(response);

            if (obj.has("error_code")) {
                mediaInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = " + mediaInfo.getErrorCode());
            }

            // medias is required: without it getJSONArray throws, and the caller gets only the
            // error code, with no URLs.
            JSONArray mediaArr = obj.getJSONArray("medias");
            for (int i=0; i< mediaArr.length(); i++) {
                String url = mediaArr.getJSONObject(i).getString("url");
                LogUtil.LogDebug(TAG, "url ~~~> " + url);
                mediaInfo.addClipMediaUrl(url);
            }

        } catch (JSONException e) {
            // A JSON error stops parsing, and the object is returned with whatever was set before
            // the failure.
            e.printStackTrace();
        }

        return mediaInfo;
    }
}
