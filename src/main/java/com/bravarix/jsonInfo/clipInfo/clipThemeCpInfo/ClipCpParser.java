/*
 * Turns a JSON response string into a ClipCPListInfo. It reads an optional top-level error_code,
 * then requires a clip_home2_cp object whose id, title and image are optional but whose clips
 * array is required. Every key inside each clip is read strictly. Any JSONException stops parsing
 * where it happens, is printed, and the partly filled object is still returned, so callers must
 * judge success from what was filled.
 */
package com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipCpParser {

    private static final String TAG = ClipCpParser.class.getCanonicalName();

    /**
     * Never returns null. For input that is not JSON, the result is the default object with error
     * code -1 and no clips.
     */
    public ClipCPListInfo parsingClipCpInfo(String json) {
        ClipCPListInfo themeClipInfo = new ClipCPListInfo();
        try {
            JSONObject obj = new JSONObject(json);
            if(obj.has("error_code")) {
                themeClipInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = " + themeClipInfo.getErrorCode());
            }
            // getJSONObject throws when the key is absent, so a response holding only error_code
            // yields an object with just the error code set.
            JSONObject themeObj = obj.getJSONObject("clip_home2_cp");
            if(themeObj.has("clip_home2_cp_id")){
                themeClipInfo.setCPId(themeObj.getString("clip_home2_cp_id"));
            }
            if (themeObj.has("clip_home2_cp_title")) {
                themeClipInfo.setCPTitle(themeObj.getString("clip_home2_cp_title"));
            }
            if(themeObj.has("clip_home2_cp_image")){
                themeClipInfo.setCPImageUrl(themeObj.getString("clip_home2_cp_image"));
            }
            JSONArray customArr1 = themeObj.getJSONArray("clips");
            // Each clip is read with getString for every key, so one missing key throws and ends
            // the whole loop. For example, if the second of three clips lacks cp_name, only the
            // first clip is kept.
            for(int count1 = 0; count1 < customArr1.length(); count1++){
                ClipInfo info = new ClipInfo();
                JSONObject arrayItem = customArr1.getJSONObject(count1);
                info.setClipId(arrayItem.getString("clip_id"));
                info.setProgramId(arrayItem.getString("prg_id"));
                info.setCpId(arrayItem.getString("cp_id"));
                info.setThemeId(arrayItem.getString("theme_id"));
                info.setClipTitle(arrayItem.getString("clip_title"));
                info.setClipDetail(arrayItem.getString("clip_detail"));
                info.setClipRuntime(arrayItem.getString("runtime"));
                info.setClipRuntimeF(arrayItem.getString("runtime_f"));
                // The array must be present but may be empty; ids are appended in array order.
                JSONArray customIdArrs1 = arrayItem.getJSONArray("custom_category_ids");
                for(int idcount1 = 0; idcount1 < customIdArrs1.length(); idcount1++){
                    info.addCustomCategoryId(customIdArrs1.getString(idcount1));
                }
                info.setClipImage(arrayItem.getString("clip_image"));
                info.setCpName(arrayItem.getString("cp_name"));
                info.setCpImage(arrayItem.getString("cp_logo_image"));
                info.setPublishDate(arrayItem.getString("publish_date"));

                // Added only after every field was read, so a clip that fails partway is never
                // stored.
                themeClipInfo.addCPClips(info);
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed; the method then falls through and returns
            // whatever was filled.
            e.printStackTrace();
        }
        return themeClipInfo;
    }
}
