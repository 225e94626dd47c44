/*
 * Parses a clip list response into a ClipMenuInfo. It reads the optional top-level error_code,
 * then walks clip_home.clips and builds one ClipInfo per element from the string fields present
 * and the custom_category_ids array. Clips are appended in array order. A JSONException at any
 * point stops the walk, and the partly filled result is returned instead of an exception.
 */
package com.bravarix.jsonInfo.clipInfo.clipMenuInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipList_Parser {
    private static final String TAG = ClipList_Parser.class.getCanonicalName();

    public ClipMenuInfo parsingClipList(String response) {
        ClipMenuInfo clipMemuInfo = new ClipMenuInfo();

        try {
            JSONObject obj = new JSONObject(response);

            if (obj.has("error_code")) {
                clipMemuInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG,"error_code = " + clipMemuInfo.getErrorCode());
            }

            // clip_home and its clips array are both required. If either is missing, a
            // JSONException is thrown here, and the result holds no clips, only the error code if
            // one was read.
            JSONObject menuObj = obj.getJSONObject("clip_home");
            JSONArray clipArr = menuObj.getJSONArray("clips");
            if (clipArr != null) {
                if (clipArr.length() > 0) {
                    for(int i=0; clipArr.length()>i; i++) {
                        JSONObject arrayItem = clipArr.getJSONObject(i);
                        if (arrayItem != null) {
                            ClipInfo clipInfo = new ClipInfo();
                            // Each scalar field is copied only when its key exists, so an absent
                            // key leaves that ClipInfo property at its default.
                            if (arrayItem.has("clip_id"))
                                clipInfo.setClipId(arrayItem.getString("clip_id"));
                            if (arrayItem.has("prg_id"))
                                clipInfo.setProgramId(arrayItem.getString("prg_id"));
                            if (arrayItem.has("cp_id"))
                                clipInfo.setCpId(arrayItem.getString("cp_id"));
                            if (arrayItem.has("theme_id"))
                                clipInfo.setThemeId(arrayItem.getString("theme_id"));
                            if (arrayItem.has("clip_title"))
                                clipInfo.setClipTitle(arrayItem.getString("clip_title"));
                            if (arrayItem.has("clip_detail"))
                                clipInfo.setClipDetail(arrayItem.getString("clip_detail"));
                            if (arrayItem.has("runtime"))
                                clipInfo.setClipRuntime(arrayItem.getString("runtime"));
                            if (arrayItem.has("runtime_f"))
                                clipInfo.setClipRuntimeF(arrayItem.getString("runtime_f"));

                            // Unlike the fields around it, custom_category_ids has no has() check.
                            // A clip lacking it throws, which ends the parse: this clip and every
                            // later one are dropped, and earlier clips stay in the result.
                            JSONArray idArrs = arrayItem.getJSONArray("custom_category_ids");
                            for (int j=0; j< idArrs.length(); j++) {
                                // The ids are added in array order. An empty array adds none and
                                // lets parsing continue.
                                clipInfo.addCustomCategoryId(idArrs.getString(j));
                            }
                            if (arrayItem.has("clip_image"))
                                clipInfo.setClipImage(arrayItem.getString("clip_image"));
                            if (arrayItem.has("cp_name"))
                                clipInfo.setCpName(arrayItem.getString("cp_name"));
                            if (arrayItem.has("cp_logo_image"))
                                clipInfo.setCpImage(arrayItem.getString("cp_logo_image"));
                            if (arrayItem.has("publish_date"))
                                clipInfo.setPublishDate(arrayItem.getString("publish_date"));

                            // The clip is appended only after all its fields are read, so a
                            // failure partway through never puts a half-built clip in the list.
                            clipMemuInfo.addClipMenuList(clipInfo);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return clipMemuInfo;
    }
}
