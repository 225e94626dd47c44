/*
 * Parses a category response string into a CategoryListInfo, reading error_code, show_category and
 * the categories array. A JSONException is printed and the partly filled list is returned.
 */
package com.bravarix.jsonInfo.categoryInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser {
	private static final String TAG = CategoryParser.class.getCanonicalName();
	
	public CategoryListInfo parsingCategoryInfo(String resultJSON) {
		CategoryListInfo categoryList = new CategoryListInfo();
		
		try {
			JSONObject obj = new JSONObject(resultJSON);
			
			if(obj.has("error_code")) {
				categoryList.setErrorCode(obj.getInt("error_code"));
				LogUtil.LogDebug(TAG, "error_code = " + categoryList.getErrorCode());
			}
			if(obj.has("show_category")) {
				categoryList.setCategoryCount(obj.getInt("show_category"));
			
			}
			JSONArray arr = obj.getJSONArray("categories");
			// Each item needs category_id and category_name. If the third of four items lacks a
			// name, the first two are kept and the rest are skipped.
			for(int i=0; i<arr.length(); i++) {
				CategoryInfo info = new CategoryInfo();
				JSONObject arrayItem = arr.getJSONObject(i);
				info.setCategoryId(arrayItem.getString("category_id"));
				info.setCategoryName(arrayItem.getString("category_name"));
				categoryList.addCategory(info);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return categoryList;
	}
}
