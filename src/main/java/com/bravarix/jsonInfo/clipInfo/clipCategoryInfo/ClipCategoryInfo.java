/*
 * Holds a menu key and its display title, both defaulting to empty strings, and implements
 * Parcelable so it can go into an Intent or Bundle. The two strings are parcelled name first, then
 * title.
 */
package com.bravarix.jsonInfo.clipInfo.clipCategoryInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One clip menu entry: name is the menu key, title the text shown.
 */
public class ClipCategoryInfo implements Parcelable {

    private String name = "";
    private String title = "";

    public ClipCategoryInfo() {
    }

    /**
     * Must read in writeToParcel's order, name then title. The parcel carries no field names, so a
     * swap would make keys appear as titles and titles as keys.
     */
    protected ClipCategoryInfo(Parcel in) {
        name = in.readString();
        title = in.readString();
    }

    public static final Creator<ClipCategoryInfo> CREATOR = new Creator<ClipCategoryInfo>() {
        @Override
        public ClipCategoryInfo createFromParcel(Parcel in) {
            return new ClipCategoryInfo(in);
        }

        @Override
        public ClipCategoryInfo[] newArray(int size) {
            return new ClipCategoryInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
    }
}
