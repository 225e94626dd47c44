/*
 * Parcelable result of CategoryParser: an error code, a category count and the list of parsed
 * categories.
 */
package com.bravarix.jsonInfo.categoryInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryListInfo implements Parcelable {

	private static final String TAG = CategoryListInfo.class.getCanonicalName();
	
	/**
	 * Stays -1 when the response has no error_code or the string cannot be parsed at all.
	 */
	private int errorCode = -1;
	/**
	 * Set from the response's show_category value, not from the list size, so it can differ from
	 * categories.size().
	 */
	private int categoryCount = 0;
	private ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

	public CategoryListInfo() {
	}
	
	/**
	 * Read order must mirror writeToParcel: two ints, then the list rebuilt through
	 * CategoryInfo.CREATOR.
	 */
	protected CategoryListInfo(Parcel in) {
		errorCode = in.readInt();
		categoryCount = in.readInt();
		categories = in.createTypedArrayList(CategoryInfo.CREATOR);
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public int getCategoryCount() {
		return categoryCount;
	}
	
	public void setCategoryCount(int channelCount) {
		this.categoryCount = channelCount;
	}
	
	public void addCategory(CategoryInfo category) {
		categories.add(category);
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller alter this object.
	 */
	public ArrayList<CategoryInfo> getCategories() {
		return categories;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorCode);
		dest.writeInt(categoryCount);
		dest.writeTypedList(categories);
	}
	
	public static final Creator<CategoryListInfo> CREATOR = new Creator<CategoryListInfo>() {
		@Override
		public CategoryListInfo createFromParcel(Parcel in) {
			return new CategoryListInfo(in);
		}

		@Override
		public CategoryListInfo[] newArray(int size) {
			return new CategoryListInfo[size];
		}
	};
}
