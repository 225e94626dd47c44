/*
 * Holds a category id and a display name, both defaulting to empty strings. Implementing
 * Parcelable lets it travel in an Intent or Bundle. The Parcel constructor reads the two strings
 * back in the order writeToParcel writes them.
 */
package com.bravarix.jsonInfo.categoryInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live TV category from CategoryParser.
 */
public class CategoryInfo implements Parcelable {
	
	private String categoryId = "";
	private String categoryName = "";
	
	public CategoryInfo() {
	}
	
	protected CategoryInfo(Parcel in) {
		// The order must match writeToParcel: id first, then name. The parcel carries no field
		// names, so swapping the two reads would silently exchange the values.
		categoryId = in.readString();
		categoryName = in.readString();
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(categoryId);
		dest.writeString(categoryName);
	}
	
	public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
		@Override
		public CategoryInfo createFromParcel(Parcel in) {
			return new CategoryInfo(in);
		}

		@Override
		public CategoryInfo[] newArray(int size) {
			return new CategoryInfo[size];
		}
	};
}
