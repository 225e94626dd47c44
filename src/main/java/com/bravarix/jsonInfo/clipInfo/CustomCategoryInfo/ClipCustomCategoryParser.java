/*
 * Turns a custom-category JSON response into a ClipCustomCategoryInfo. It fills the error code, id
 * and title when present, then the banner, then each clip in order. A JSONException never reaches
 * the caller: the first failure stops parsing, and the partly filled object is returned. Callers
 * therefore need to check the fields rather than expect an exception.
 */
package com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipCustomCategoryParser {
    private static final String TAG = ClipCustomCategoryParser.class.getCanonicalName();

    public ClipCustomCategoryParser() {
        /* Do Nothing */
    }

    /**
     * Returns a non-null object whenever parsing ends in a JSONException. A string that is not a
     * JSON object yields only the defaults: errorCode -1, an empty banner and no clips.
     */
    public ClipCustomCategoryInfo parsingClipCustomCategoryInfo(String json) {
        ClipCustomCategoryInfo clipcustomInfo = new ClipCustomCategoryInfo();

        try {
            JSONObject obj = new JSONObject(json);
            ClipInfo info;

            if (obj.has("error_code")) {
                clipcustomInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = "+clipcustomInfo.getErrorCode());
            }

            if (obj.has("clip_home2_custom_category_id"))
                clipcustomInfo.setCategoryId(obj.getString("clip_home2_custom_category_id"));
            if (obj.has("clip_home2_custom_category_title"))
                clipcustomInfo.setCategoryTitle(obj.getString("clip_home2_custom_category_title"));

            // Unlike the keys above, the banner object is required. If it is absent, getJSONObject
            // throws, the default banner from the constructor stays, and no clips are parsed.
            JSONObject bannerObj = obj.getJSONObject("clip_home2_custom_category_banner");
            CustomCategoryBannerInfo bannerInfo = new CustomCategoryBannerInfo();
            if (bannerObj.has("banner_image"))
                bannerInfo.setBannerUrl(bannerObj.getString("banner_image"));
            if (bannerObj.has("banner_title"))
                bannerInfo.setBannerTitle(bannerObj.getString("banner_title"));
            if (bannerObj.has("banner_contents"))
                bannerInfo.setBannerContents(bannerObj.getString("banner_contents"));
            clipcustomInfo.setBannerInfo(bannerInfo);

            // The clips array is also required. Every key inside the loop is read with getString
            // or getJSONArray, so each clip must carry all of them.
            JSONObject customObj1 = obj.getJSONObject("clip_home2_custom_category");
            JSONArray customArr1 = customObj1.getJSONArray("clips");
            for(int count = 0; count < customArr1.length(); count++) {
                info = new ClipInfo();
                JSONObject arrayItem = customArr1.getJSONObject(count);
                info.setClipId(arrayItem.getString("clip_id"));
                info.setProgramId(arrayItem.getString("prg_id"));
                info.setCpId(arrayItem.getString("cp_id"));
                info.setThemeId(arrayItem.getString("theme_id"));
                info.setClipTitle(arrayItem.getString("clip_title"));
                info.setClipDetail(arrayItem.getString("clip_detail"));
                info.setClipRuntime(arrayItem.getString("runtime"));
                info.setClipRuntimeF(arrayItem.getString("runtime_f"));
                JSONArray customIdArrs1 = arrayItem.getJSONArray("custom_category_ids");
                for(int idcount = 0; idcount < customIdArrs1.length(); idcount++) {
                    info.addCustomCategoryId(customIdArrs1.getString(idcount));
                }
                info.setClipImage(arrayItem.getString("clip_image"));
                info.setCpName(arrayItem.getString("cp_name"));
                info.setCpImage(arrayItem.getString("cp_logo_image"));
                info.setPublishDate(arrayItem.getString("publish_date"));
                // Added only after all fields succeed, so a clip missing any key is dropped. For
                // example, with three clips where the second lacks cp_name, the result holds one
                // clip and the third is never read.
                clipcustomInfo.addInCategoryClips(info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return clipcustomInfo;
    }
}
