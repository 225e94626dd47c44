/*
 * Parses a paged clip list response into a ClipMenuInfo. It reads an optional error_code, then
 * requires a clip_cp_home object, from which the optional integer keys total_clip, page and
 * total_page and a required clips array are taken. Unlike the other clip parsers, each clip's
 * scalar keys are read only when present, so a clip missing some of them is still kept with those
 * fields unset. Any JSONException is printed and the partly filled result is returned.
 */
package com.bravarix.jsonInfo.clipInfo.playClipViewInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenuInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipList2Depth_Parser {

    private static final String TAG = ClipList2Depth_Parser.class.getCanonicalName();

    /**
     * Never returns null; malformed input yields a default ClipMenuInfo, with at most the error
     * code filled.
     */
    public ClipMenuInfo parsingClipList(String json) {
        ClipMenuInfo clipMemuInfo = new ClipMenuInfo();
        try {
            JSONObject obj = new JSONObject(json);
            if(obj.has("error_code")) {
                clipMemuInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = " + clipMemuInfo.getErrorCode());
            }
            // getJSONObject throws when clip_cp_home is absent, so no paging values or clips are
            // read.
            JSONObject menu1Obj = obj.getJSONObject("clip_cp_home");
            // Each paging key is optional; a missing one leaves whatever default ClipMenuInfo
            // holds.
            if(menu1Obj.has("total_clip")) {
                clipMemuInfo.setTotalClip(menu1Obj.getInt("total_clip"));
            }
            if(menu1Obj.has("page")) {
                clipMemuInfo.setPage(menu1Obj.getInt("page"));
            }
            if(menu1Obj.has("total_page")) {
                clipMemuInfo.setTotalPage(menu1Obj.getInt("total_page"));
            }
            // getJSONArray throws when clips is absent, which skips the loop entirely.
            JSONArray clipArr = menu1Obj.getJSONArray("clips");
            if(clipArr != null && clipArr.length() > 0){
                for(int i = 0; i < clipArr.length(); i++)
                {
                    // getJSONObject throws if an element is not an object, ending the loop at that
                    // index.
                    JSONObject arrayItem = clipArr.getJSONObject(i);
                    if(arrayItem != null){
                        ClipInfo info = new ClipInfo();

                        // Each has() check makes the key optional: a clip with only clip_id and
                        // custom_category_ids is still added.
                        if(arrayItem.has("clip_id")) {
                            info.setClipId(arrayItem.getString("clip_id"));
                        }
                        if(arrayItem.has("prg_id")) {
                            info.setProgramId(arrayItem.getString("prg_id"));
                        }
                        if(arrayItem.has("cp_id")) {
                            info.setCpId(arrayItem.getString("cp_id"));
                        }
                        if(arrayItem.has("theme_id")) {
                            info.setThemeId(arrayItem.getString("theme_id"));
                        }
                        if(arrayItem.has("clip_title")) {
                            info.setClipTitle(arrayItem.getString("clip_title"));
                        }
                        if(arrayItem.has("clip_detail")) {
                            info.setClipDetail(arrayItem.getString("clip_detail"));
                        }
                        if(arrayItem.has("runtime")) {
                            info.setClipRuntime(arrayItem.getString("runtime"));
                        }
                        if(arrayItem.has("runtime_f")) {
                            info.setClipRuntimeF(arrayItem.getString("runtime_f"));
                        }
                        // Unlike the keys around it, this one has no has() check, so a clip
                        // missing custom_category_ids throws. That drops this clip and every later
                        // one. For example, if the second of three clips lacks it, only the first
                        // is added.
                        JSONArray idArrs = arrayItem.getJSONArray("custom_category_ids");
                        for(int idCount = 0; idCount < idArrs.length(); idCount++){
                            info.addCustomCategoryId(idArrs.getString(idCount));
                        }
                        if(arrayItem.has("clip_image")) {
                            info.setClipImage(arrayItem.getString("clip_image"));
                        }
                        if(arrayItem.has("cp_name")) {
                            info.setCpName(arrayItem.getString("cp_name"));
                        }
                        if(arrayItem.has("cp_logo_image")) {
                            info.setCpImage(arrayItem.getString("cp_logo_image"));
                        }
                        if(arrayItem.has("publish_date")) {
                            info.setPublishDate(arrayItem.getString("publish_date"));
                        }

                        // Passed on only after all reads succeed, in array order.
                        clipMemuInfo.addClipMenuList(info);
                    }
                }
            }
        } catch (JSONException e) {
            // Printed and swallowed; the method still returns the object as filled so far.
            e.printStackTrace();
        }
        return clipMemuInfo;
    }
}
