/*
 * Builds a ClipPlayViewInfo from a play screen JSON response in three strict steps: the played
 * clip from play_clip, then the clips of clip_play_theme, then the clips of clip_play_cp. Each
 * step depends on the previous one succeeding, because any JSONException jumps past everything
 * that follows. The exception is printed, and the partly filled object is still returned. The
 * played clip's scalar keys are optional, while every key in the two lists is required.
 */
package com.bravarix.jsonInfo.clipInfo.playClipViewInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipPlayViewParser {

    private static final String TAG = ClipPlayViewParser.class.getCanonicalName();

    /**
     * Never returns null; input that is not JSON leaves error code -1, an empty played clip and
     * two empty lists.
     */
    public ClipPlayViewInfo parsingClipPlayViewInfo(String json) {
        ClipPlayViewInfo clipPlayInfo = new ClipPlayViewInfo();
        try {
            JSONObject obj = new JSONObject(json);
            if(obj.has("error_code")) {
                clipPlayInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = " + clipPlayInfo.getErrorCode());
            }
            // getJSONObject throws if play_clip is absent, which also skips both clip lists.
            JSONObject playObj = obj.getJSONObject("play_clip");
            // Built separately and attached only at the end, so a failure while reading it leaves
            // the constructor's empty ClipInfo in place.
            ClipInfo playInfo = new ClipInfo();
            // Each has() check makes the key optional; an absent key leaves that ClipInfo field at
            // its default.
            if(playObj.has("clip_id")) {
                playInfo.setClipId(playObj.getString("clip_id"));
            }
            if(playObj.has("prg_id")) {
                playInfo.setProgramId(playObj.getString("prg_id"));
            }
            if(playObj.has("cp_id")) {
                playInfo.setCpId(playObj.getString("cp_id"));
            }
            if(playObj.has("theme_id")) {
                playInfo.setThemeId(playObj.getString("theme_id"));
            }
            if(playObj.has("clip_title")) {
                playInfo.setClipTitle(playObj.getString("clip_title"));
            }
            if(playObj.has("clip_detail")) {
                playInfo.setClipDetail(playObj.getString("clip_detail"));
            }
            if(playObj.has("runtime")) {
                playInfo.setClipRuntime(playObj.getString("runtime"));
            }
            if(playObj.has("runtime_f")) {
                playInfo.setClipRuntimeF(playObj.getString("runtime_f"));
            }
            // No has() check: a play_clip without custom_category_ids throws here. The played clip
            // is then never attached, and both lists stay empty.
            JSONArray idArrs = playObj.getJSONArray("custom_category_ids");
            for(int idCount = 0; idCount < idArrs.length(); idCount++){
                playInfo.addCustomCategoryId(idArrs.getString(idCount));
            }
            if(playObj.has("clip_image")) {
                playInfo.setClipImage(playObj.getString("clip_image"));
            }
            if(playObj.has("cp_name")) {
                playInfo.setCpName(playObj.getString("cp_name"));
            }
            if(playObj.has("cp_logo_image")) {
                playInfo.setCpImage(playObj.getString("cp_logo_image"));
            }
            if(playObj.has("publish_date")) {
                playInfo.setPublishDate(playObj.getString("publish_date"));
            }
            // Reached only when every play_clip read succeeded.
            clipPlayInfo.setPlayClipInfo(playInfo);

            // Both clip_play_theme and its clips array are required; a missing one throws, leaving
            // this list and the cp list empty.
            JSONObject customObj = obj.getJSONObject("clip_play_theme");
            JSONArray customArr1 = customObj.getJSONArray("clips");
            // Every key is read with getString, so one missing key ends the loop. For example, if
            // the third of five theme clips lacks clip_detail, two are kept and the cp section is
            // never read.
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
                // Required in each clip, even if empty; ids are appended in array order.
                JSONArray customIdArrs1 = arrayItem.getJSONArray("custom_category_ids");
                for(int idcount1 = 0; idcount1 < customIdArrs1.length(); idcount1++){
                    info.addCustomCategoryId(customIdArrs1.getString(idcount1));
                }
                info.setClipImage(arrayItem.getString("clip_image"));
                info.setCpName(arrayItem.getString("cp_name"));
                info.setCpImage(arrayItem.getString("cp_logo_image"));
                info.setPublishDate(arrayItem.getString("publish_date"));

                // Theme clips go into the list named for custom categories; only fully read clips
                // are stored.
                clipPlayInfo.addClipPlayCustomCategory(info);
            }

            // Read only after the theme list finished without error; a missing clip_play_cp or
            // clips key leaves this list empty but keeps everything read before.
            JSONObject CpObj = obj.getJSONObject("clip_play_cp");
            JSONArray cpArr = CpObj.getJSONArray("clips");
            // Same strict reads as the theme loop: the first clip missing any key ends the loop,
            // keeping only the clips before it.
            for(int count2 = 0; count2 < cpArr.length(); count2++){
                ClipInfo info = new ClipInfo();
                JSONObject arrayItem = cpArr.getJSONObject(count2);
                info.setClipId(arrayItem.getString("clip_id"));
                info.setProgramId(arrayItem.getString("prg_id"));
                info.setCpId(arrayItem.getString("cp_id"));
                info.setThemeId(arrayItem.getString("theme_id"));
                info.setClipTitle(arrayItem.getString("clip_title"));
                info.setClipDetail(arrayItem.getString("clip_detail"));
                info.setClipRuntime(arrayItem.getString("runtime"));
                info.setClipRuntimeF(arrayItem.getString("runtime_f"));
                JSONArray customIdArrs1 = arrayItem.getJSONArray("custom_category_ids");
                for(int idcount1 = 0; idcount1 < customIdArrs1.length(); idcount1++){
                    info.addCustomCategoryId(customIdArrs1.getString(idcount1));
                }
                info.setClipImage(arrayItem.getString("clip_image"));
                info.setCpName(arrayItem.getString("cp_name"));
                info.setCpImage(arrayItem.getString("cp_logo_image"));
                info.setPublishDate(arrayItem.getString("publish_date"));

                // Appended only after all of the clip's reads succeed, so a failed clip is never
                // stored half-filled.
                clipPlayInfo.addClipPlayCpClip(info);
            }
        } catch (JSONException e) {
            // Printed and swallowed; control falls through to return the object in whatever state
            // the failed step left it.
            e.printStackTrace();
        }
        return clipPlayInfo;
    }
}
