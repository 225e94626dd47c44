/*
 * Parses the clip menu JSON into a ClipCategoryListInfo. It reads an optional error_code, then the
 * name and title of each entry in clip_menu.menus.
 */
package com.bravarix.jsonInfo.clipInfo.clipCategoryInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description
 *      mobile clip 카테고리 목록
 */
public class ClipMenuParser {
    private static final String TAG = ClipMenuParser.class.getCanonicalName();

    public ClipMenuParser() {
        /* Do Nothing */
    }

    public ClipCategoryListInfo parsingClipMenuInfo(String json) {
        ClipCategoryListInfo clipCategoryListInfo = new ClipCategoryListInfo();

        try {
            JSONObject obj = new JSONObject(json);

            if (obj.has("error_code")) {
                clipCategoryListInfo.setErrorCode(obj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = " + clipCategoryListInfo.getErrorCode());
            }

            // clip_menu and its menus array are required. A missing one throws, and the caught
            // exception leaves the list empty.
            JSONObject menuObj = obj.getJSONObject("clip_menu");
            JSONArray menuArr = menuObj.getJSONArray("menus");
            for (int i = 0; i < menuArr.length(); i++) {
                ClipCategoryInfo info = new ClipCategoryInfo();
                JSONObject arrayItem = menuArr.getJSONObject(i);
                info.setName(arrayItem.getString("name"));
                info.setTitle(arrayItem.getString("title"));
                // Appended only after both keys are read, so parsing stops at the first entry
                // missing name or title, and earlier entries are kept.
                clipCategoryListInfo.addMenuInfo(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return clipCategoryListInfo;
    }
}
