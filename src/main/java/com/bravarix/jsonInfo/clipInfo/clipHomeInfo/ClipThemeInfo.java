/*
 * Holds a theme's id, name and image string, each defaulting to empty. Only the image has a
 * getter, so the id and name survive only as parcelled values. Parcelling writes and reads the
 * three strings in id, name, image order.
 */
package com.bravarix.jsonInfo.clipInfo.clipHomeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One theme of clip_home_themes, parcelled inside ClipHomeInfo.
 */
public class ClipThemeInfo implements Parcelable {

    /**
     * Settable but without a getter; the value is carried through parcels unchanged.
     */
    private String themeId = "";
    private String themeName = "";
    private String themeImage = "";

    public ClipThemeInfo() {
    }

    /**
     * Reads id, name and image in writeToParcel's order; a new field needs the same slot in both
     * methods.
     */
    protected ClipThemeInfo(Parcel in) {
        themeId = in.readString();
        themeName = in.readString();
        themeImage = in.readString();
    }

    public static final Creator<ClipThemeInfo> CREATOR = new Creator<ClipThemeInfo>() {
        @Override
        public ClipThemeInfo createFromParcel(Parcel in) {
            return new ClipThemeInfo(in);
        }

        @Override
        public ClipThemeInfo[] newArray(int size) {
            return new ClipThemeInfo[size];
        }
    };

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeId);
        dest.writeString(themeName);
        dest.writeString(themeImage);
    }
}
