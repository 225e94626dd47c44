/*
 * Parses a second-menu response into a ClipMenuInfo. It takes the optional top-level error_code,
 * then reads clip_menu2.clips and converts each element into a ClipInfo, copying the string fields
 * that are present. Clips keep their array order. A JSONException ends the parse, and the partly
 * filled result is returned.
 */
package com.bravarix.jsonInfo.clipInfo.clipMenuInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipMenu2_Parser {
    private static final String TAG = ClipMenu2_Parser.class.getCanonicalName();

    public ClipMenuInfo parsingClipMenu2_Info(String response) {
        ClipMenuInfo clipMemuInfo = new ClipMenuInfo();

        try {
            JSONObject obj = new JSONObject(response);

            if (obj.has("error_code")) {
                clipMemuInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG,"error_code = " + clipMemuInfo.getErrorCode());
            }

            // clip_menu2 and its clips array must both exist. Otherwise a JSONException is thrown,
            // and no clips are added.
            JSONObject menuObj = obj.getJSONObject("clip_menu2");
            JSONArray clipArr = menuObj.getJSONArray("clips");

            // An empty clips array skips the loop and leaves the list empty, with only the error
            // code set if present.
            for(int i=0; clipArr.length()>i; i++) {
				// getJSONObject throws for an element that is not an object, so one bad element
				// stops the loop and drops every clip from that index on.
				JSONObject arrayItem = clipArr.getJSONObject(i);
                ClipInfo clipInfo = new ClipInfo();
				// Each field is copied only when its key exists, so absent keys leave the ClipInfo
				// default in place.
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

                // custom_category_ids is optional. A clip lacking it keeps no category ids.
                if (arrayItem.has("custom_category_ids")) {
                    JSONArray idArrs = arrayItem.getJSONArray("custom_category_ids");
                    for (int j=0; j< idArrs.length(); j++) {
                        clipInfo.addCustomCategoryId(idArrs.getString(j));
                    }
                }
				if (arrayItem.has("clip_image"))
                    clipInfo.setClipImage(arrayItem.getString("clip_image"));
				if (arrayItem.has("cp_name"))
                    clipInfo.setCpName(arrayItem.getString("cp_name"));
				if (arrayItem.has("cp_logo_image"))
                    clipInfo.setCpImage(arrayItem.getString("cp_logo_image"));
				if (arrayItem.has("publish_date"))
                    clipInfo.setPublishDate(arrayItem.getString("publish_date"));

                // Appending after all reads means a failure partway through a clip never leaves a
                // half-built clip in the list.
                clipMemuInfo.addClipMenuList(clipInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return clipMemuInfo;
    }
}
