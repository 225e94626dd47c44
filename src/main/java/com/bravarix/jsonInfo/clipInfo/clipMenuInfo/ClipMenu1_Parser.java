/*
 * Parses a first-menu response into a ClipMenuInfo. It takes the optional top-level error_code,
 * then walks clip_menu1.clips and builds one ClipInfo per element, copying each present string
 * field and the custom_category_ids entries. Clips keep their array order. Any JSONException ends
 * the parse, and the result is returned with whatever was filled up to that point.
 */
package com.bravarix.jsonInfo.clipInfo.clipMenuInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipMenu1_Parser {
    private static final String TAG = ClipMenu1_Parser.class.getCanonicalName();

    public ClipMenuInfo parsingClipMenu1_Info(String response) {
        ClipMenuInfo clipMemuInfo = new ClipMenuInfo();

        try {
            JSONObject obj = new JSONObject(response);

            if (obj.has("error_code")) {
                clipMemuInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG,"error_code = " + clipMemuInfo.getErrorCode());
            }

            // clip_menu1 and its clips array are required. If either is absent, a JSONException is
            // thrown, and the returned object has no clips.
            JSONObject menuObj = obj.getJSONObject("clip_menu1");
            JSONArray clipArr = menuObj.getJSONArray("clips");
            if (clipArr != null) {
                if (clipArr.length() > 0) {
                    for(int i=0; clipArr.length()>i; i++) {
                        // getJSONObject throws when an element is not an object, so one bad
                        // element stops the loop and drops every clip from that index on.
                        JSONObject arrayItem = clipArr.getJSONObject(i);
                        if (arrayItem != null) {
                            ClipInfo clipInfo = new ClipInfo();
                            // Optional fields are guarded with has(), so a missing key leaves that
                            // ClipInfo value at its default instead of failing.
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

                            // This array is read without a has() guard. A clip without
                            // custom_category_ids throws here, which drops that clip and all later
                            // ones, while earlier clips are kept.
                            JSONArray idArrs = arrayItem.getJSONArray("custom_category_ids");
                            for (int j = 0; j < idArrs.length(); j++)
                                clipInfo.addCustomCategoryId(idArrs.getString(j));
                            if (arrayItem.has("clip_image"))
                                clipInfo.setClipImage(arrayItem.getString("clip_image"));
                            if (arrayItem.has("cp_name"))
                                clipInfo.setCpName(arrayItem.getString("cp_name"));
                            if (arrayItem.has("cp_logo_image"))
                                clipInfo.setCpImage(arrayItem.getString("cp_logo_image"));
                            if (arrayItem.has("publish_date"))
                                clipInfo.setPublishDate(arrayItem.getString("publish_date"));

                            // The clip is added only once every field has been read, so the list
                            // holds only fully parsed clips.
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
