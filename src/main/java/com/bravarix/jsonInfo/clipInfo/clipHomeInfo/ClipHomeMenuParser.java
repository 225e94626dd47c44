/*
 * Turns the JSON text of the clip home menu into one ClipHomeInfo. The single method walks the
 * top-level object in a fixed order, error code, featured clip, themes, then custom categories one
 * to three, and stores each section into the result as it finishes. Any JSONException, from
 * malformed text, a missing required key or a value of the wrong type, is caught once around the
 * whole walk, so no JSONException escapes. The method returns the result with every section
 * finished before the failure filled in and the rest left at the empty defaults from the
 * ClipHomeInfo constructor.
 */
package com.bravarix.jsonInfo.clipInfo.clipHomeInfo;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipHomeMenuParser {
    private static final String TAG = ClipHomeMenuParser.class.getCanonicalName();

    /**
     * For example, if clip_home_custom_category2 is absent, getJSONObject throws; the error code,
     * featured clip, themes and category 1 are already stored, and categories 2 and 3 come back
     * with empty id, title and clip list.
     */
    public ClipHomeInfo parsingClipHomeMenuInfo (String result) {
        ClipHomeInfo retClipHomeInfo = new ClipHomeInfo();

        try {
            JSONObject jsonObj = new JSONObject(result);

            // Read first so the code is recorded even when later sections are missing and parsing
            // stops.
            if (jsonObj.has("error_code")) {
                retClipHomeInfo.setErrorCode(jsonObj.getInt("error_code"));
                LogUtil.LogDebug(TAG, "error_code = " + retClipHomeInfo.getErrorCode());
            }

            // getJSONObject throws JSONException when the key is missing or not an object, so a
            // reply without clip_home_todayhot stops the whole parse here and leaves every section
            // at its default.
            JSONObject todayHotObj = jsonObj.getJSONObject("clip_home_todayhot");
            if (todayHotObj != null) {
                ClipInfo todayHotInfo = new ClipInfo();

                // Fields of the featured clip are optional: each is copied only when its key
                // exists, and an absent one keeps whatever default a new ClipInfo has.
                if (todayHotObj.has("clip_id")) {
                    LogUtil.LogError(TAG, "clip_id => " + todayHotObj.getString("clip_id"));
                    todayHotInfo.setClipId(todayHotObj.getString("clip_id"));
                }

                if (todayHotObj.has("prg_id")) {
                    todayHotInfo.setProgramId(todayHotObj.getString("prg_id"));
                }

                if (todayHotObj.has("cp_id")) {
                    todayHotInfo.setCpId(todayHotObj.getString("cp_id"));
                }

                if (todayHotObj.has("theme_id")) {
                    todayHotInfo.setThemeId(todayHotObj.getString("theme_id"));
                }

                if (todayHotObj.has("clip_title")) {
                    todayHotInfo.setClipTitle(todayHotObj.getString("clip_title"));
                }

                if (todayHotObj.has("clip_detail")) {
                    todayHotInfo.setClipDetail(todayHotObj.getString("clip_detail"));
                }

                if (todayHotObj.has("runtime")) {
                    todayHotInfo.setClipRuntime(todayHotObj.getString("runtime"));
                }

                if (todayHotObj.has("runtime_f")) {
                    todayHotInfo.setClipRuntimeF(todayHotObj.getString("runtime_f"));
                }

                // Unlike the fields around it, custom_category_ids is not guarded by has(), so a
                // featured clip without that array ends parsing before setClipHomeTodayHot runs,
                // and the result keeps its original empty ClipInfo.
                JSONArray todayHotArrs = todayHotObj.getJSONArray("custom_category_ids");
                for(int i=0; i< todayHotArrs.length(); ++i) {
                    todayHotInfo.addCustomCategoryId(todayHotArrs.getString(i));
                }

                if (todayHotObj.has("clip_image")) {
                    todayHotInfo.setClipImage(todayHotObj.getString("clip_image"));
                }

                if (todayHotObj.has("cp_name")) {
                    todayHotInfo.setCpName(todayHotObj.getString("cp_name"));
                }

                if (todayHotObj.has("cp_logo_image")) {
                    todayHotInfo.setCpImage(todayHotObj.getString("cp_logo_image"));
                }

                if (todayHotObj.has("publish_date")) {
                    todayHotInfo.setPublishDate(todayHotObj.getString("publish_date"));
                }

                // The featured clip is stored only after all of its fields are read, so a failure
                // inside this block never leaves a half-filled clip in the result.
                retClipHomeInfo.setClipHomeTodayHot(todayHotInfo);
            }

            JSONObject themesObj = jsonObj.getJSONObject("clip_home_themes");
            if (themesObj != null) {
                JSONArray themesArr = themesObj.getJSONArray("themes");
                if (themesArr != null) {
                    if (themesArr.length() > 0) {
                        // Each theme is appended to the result as soon as it is built, so if the
                        // third of five themes lacks theme_image, the first two stay in the result
                        // and the rest, plus all custom categories, are skipped.
                        for (int i=0; i < themesArr.length(); i++) {
                            ClipThemeInfo themeInfo = new ClipThemeInfo();
                            JSONObject themeJsonObj = themesArr.getJSONObject(i);

                            themeInfo.setThemeId(themeJsonObj.getString("theme_id"));
                            themeInfo.setThemeName(themeJsonObj.getString("theme_name"));
                            themeInfo.setThemeImage(themeJsonObj.getString("theme_image"));

                            retClipHomeInfo.addClipThemeInfo(themeInfo);
                        }
                    }
                }
            }

            // The three custom category blocks follow the same steps: optional id and title
            // guarded by has(), then a required clips array whose every element must carry all
            // twelve string keys and a custom_category_ids array.
            JSONObject clipCustomList1Obj = jsonObj.getJSONObject("clip_home_custom_category1");
            ClipCustomInfo clipCustomList1Info = new ClipCustomInfo();
            if (clipCustomList1Obj.has("custom_category_id")) {
                clipCustomList1Info.setCustomCategoryId(clipCustomList1Obj.getString("custom_category_id"));
            }

            if (clipCustomList1Obj.has("custom_category_title")) {
                LogUtil.LogError(TAG, "customObj1  custom_category_title = "+clipCustomList1Obj.getString("custom_category_title"));
                clipCustomList1Info.setCustomCategoryTitle(clipCustomList1Obj.getString("custom_category_title"));
            }

            // An empty clips array gives a category with no clips that still keeps its id and
            // title.
            JSONArray arrs = clipCustomList1Obj.getJSONArray("clips");
            for(int i=0; i< arrs.length(); ++i) {
                ClipInfo clipInfo = new ClipInfo();
                JSONObject tempObj = arrs.getJSONObject(i);

                clipInfo.setClipId(tempObj.getString("clip_id"));
                clipInfo.setProgramId(tempObj.getString("prg_id"));
                clipInfo.setCpId(tempObj.getString("cp_id"));
                clipInfo.setThemeId(tempObj.getString("theme_id"));
                clipInfo.setClipTitle(tempObj.getString("clip_title"));
                clipInfo.setClipDetail(tempObj.getString("clip_detail"));
                clipInfo.setClipRuntime(tempObj.getString("runtime"));
                clipInfo.setClipRuntimeF(tempObj.getString("runtime_f"));

                JSONArray arrs1 = tempObj.getJSONArray("custom_category_ids");
                for(int j=0; j< arrs1.length(); ++j) {
                    clipInfo.addCustomCategoryId(arrs1.getString(j));
                }

                clipInfo.setClipImage(tempObj.getString("clip_image"));
                clipInfo.setCpName(tempObj.getString("cp_name"));
                clipInfo.setCpImage(tempObj.getString("cp_logo_image"));
                clipInfo.setPublishDate(tempObj.getString("publish_date"));

                // Clips collect in the local ClipCustomInfo, which is attached to the result only
                // after the loop; if any clip fails, the whole category, including the clips
                // already read, is dropped and the default empty category remains.
                clipCustomList1Info.addClipCustomList(clipInfo);
            }

            retClipHomeInfo.setClipCustomList1(clipCustomList1Info);

            // Category 2 is read only after category 1 is stored, so a failure here keeps category
            // 1 in the result.
            JSONObject clipCustomList2Obj = jsonObj.getJSONObject("clip_home_custom_category2");
            ClipCustomInfo clipCustomList2Info = new ClipCustomInfo();
            if (clipCustomList2Obj.has("custom_category_id")) {
                clipCustomList2Info.setCustomCategoryId(clipCustomList2Obj.getString("custom_category_id"));
            }

            if (clipCustomList2Obj.has("custom_category_title")) {
                clipCustomList2Info.setCustomCategoryTitle(clipCustomList2Obj.getString("custom_category_title"));
            }

            // Same required clip keys as category 1; a missing one drops this category and stops
            // before category 3.
            JSONArray arrs2 = clipCustomList2Obj.getJSONArray("clips");
            for(int i=0; i< arrs2.length(); ++i) {
                ClipInfo clipInfo = new ClipInfo();
                JSONObject tempObj2 = arrs2.getJSONObject(i);

                clipInfo.setClipId(tempObj2.getString("clip_id"));
                clipInfo.setProgramId(tempObj2.getString("prg_id"));
                clipInfo.setCpId(tempObj2.getString("cp_id"));
                clipInfo.setThemeId(tempObj2.getString("theme_id"));
                clipInfo.setClipTitle(tempObj2.getString("clip_title"));
                clipInfo.setClipDetail(tempObj2.getString("clip_detail"));
                clipInfo.setClipRuntime(tempObj2.getString("runtime"));
                clipInfo.setClipRuntimeF(tempObj2.getString("runtime_f"));

                JSONArray arrs2_1 = tempObj2.getJSONArray("custom_category_ids");
                for(int j=0; j< arrs2_1.length(); ++j) {
                    clipInfo.addCustomCategoryId(arrs2_1.getString(j));
                }

                clipInfo.setClipImage(tempObj2.getString("clip_image"));
                clipInfo.setCpName(tempObj2.getString("cp_name"));
                clipInfo.setCpImage(tempObj2.getString("cp_logo_image"));
                clipInfo.setPublishDate(tempObj2.getString("publish_date"));

                clipCustomList2Info.addClipCustomList(clipInfo);
            }

            retClipHomeInfo.setClipCustomList2(clipCustomList2Info);

            // Last section; it is reached only when everything before it parsed without error.
            JSONObject clipCustomList3Obj = jsonObj.getJSONObject("clip_home_custom_category3");
            ClipCustomInfo clipCustomList3Info = new ClipCustomInfo();
            if (clipCustomList3Obj.has("custom_category_id")) {
                clipCustomList3Info.setCustomCategoryId(clipCustomList3Obj.getString("custom_category_id"));
            }

            if (clipCustomList3Obj.has("custom_category_title")) {
                clipCustomList3Info.setCustomCategoryTitle(clipCustomList3Obj.getString("custom_category_title"));
            }

            // A missing clips array or a bad clip here leaves category 3 empty while keeping all
            // earlier sections.
            JSONArray arrs3 = clipCustomList3Obj.getJSONArray("clips");
            for(int i=0; i< arrs3.length(); ++i) {
                ClipInfo clipInfo = new ClipInfo();
                JSONObject tempObj3 = arrs3.getJSONObject(i);

                clipInfo.setClipId(tempObj3.getString("clip_id"));
                clipInfo.setProgramId(tempObj3.getString("prg_id"));
                clipInfo.setCpId(tempObj3.getString("cp_id"));
                clipInfo.setThemeId(tempObj3.getString("theme_id"));
                clipInfo.setClipTitle(tempObj3.getString("clip_title"));
                clipInfo.setClipDetail(tempObj3.getString("clip_detail"));
                clipInfo.setClipRuntime(tempObj3.getString("runtime"));
                clipInfo.setClipRuntimeF(tempObj3.getString("runtime_f"));

                JSONArray arrs3_1 = tempObj3.getJSONArray("custom_category_ids");
                for(int j=0; j< arrs3_1.length(); ++j) {
                    clipInfo.addCustomCategoryId(arrs3_1.getString(j));
                }

                clipInfo.setClipImage(tempObj3.getString("clip_image"));
                clipInfo.setCpName(tempObj3.getString("cp_name"));
                clipInfo.setCpImage(tempObj3.getString("cp_logo_image"));
                clipInfo.setPublishDate(tempObj3.getString("publish_date"));

                clipCustomList3Info.addClipCustomList(clipInfo);
            }

            retClipHomeInfo.setClipCustomList3(clipCustomList3Info);

        } catch (JSONException e) {
            // The exception is only printed, not rethrown, and execution falls through to return
            // the partly filled result.
            e.printStackTrace();
        }

        // Never null, since the object is created before the try block.
        return retClipHomeInfo;
    }
}
