/*
 * Holds one theme clip group parsed from JSON: an error code, a theme id, title and image URL,
 * plus an ordered list of ClipInfo entries, and makes it Parcelable for Android. Writing and
 * reading go field by field in one fixed order (error code, id, title, image URL, clip list), so
 * the Parcel constructor and writeToParcel must change together. Defaults of -1, empty strings and
 * an empty list mean a partly parsed object still returns non-null values from a fresh instance.
 */
package com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class ClipThemeListInfo implements Parcelable {

    private static final String TAG = ClipThemeListInfo.class.getCanonicalName();

    /**
     * Remains -1 unless the parser found an error_code key in the response.
     */
    private int errorCode = -1;

    private String themeId = "";
    private String themeTitle = "";
    private String themeImageUrl = "";

    /**
     * Initialised so addThemeClips works on a new object; replaced wholesale when rebuilt from a
     * Parcel.
     */
    private ArrayList<ClipInfo> themeClips = new ArrayList<ClipInfo>();

    public ClipThemeListInfo() {}

    /////////////////////////////////////////////////////////////////////////
    //
    // Parcellabel 를 적용하기위한 생성자와 CREATOR
    //
    /////////////////////////////////////////////////////////////////////////

    protected ClipThemeListInfo(Parcel in) {
        this.errorCode = in.readInt();
        this.themeId = in.readString();
        this.themeTitle = in.readString();
        this.themeImageUrl = in.readString();
        // Reads the list written by writeTypedList, using ClipInfo.CREATOR to rebuild each
        // element.
        this.themeClips = in.createTypedArrayList(ClipInfo.CREATOR);
    }

    public static final Creator<ClipThemeListInfo> CREATOR = new Creator<ClipThemeListInfo>() {
        @Override
        public ClipThemeListInfo createFromParcel(Parcel in) {
            return new ClipThemeListInfo(in);
        }

        @Override
        public ClipThemeListInfo[] newArray(int size) {
            return new ClipThemeListInfo[size];
        }
    };

    /////////////////////////////////////////////////////////////////////////
    //
    // 각 필드에대한 getter 및 setter
    //
    /////////////////////////////////////////////////////////////////////////

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getThemeImageUrl() {
        return themeImageUrl;
    }

    public void setThemeImageUrl(String themeImageUrl) {
        this.themeImageUrl = themeImageUrl;
    }

    /**
     * Hands out the live list, not a copy; callers that modify it modify this object.
     */
    public ArrayList<ClipInfo> getThemeClips() {
        return this.themeClips;
    }

    public void addThemeClips(ClipInfo Info) {
        this.themeClips.add( Info );
    }

    /////////////////////////////////////////////////////////////////////////
    //
    // Parcellabel 를 적용하기위해 override 한 메서드
    //
    /////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        // 0 reports no special content kinds, such as file descriptors, among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, or fields load into the wrong
        // members.
        dest.writeInt(this.errorCode);
        dest.writeString(this.themeId);
        dest.writeString(this.themeTitle);
        dest.writeString(this.themeImageUrl);
        dest.writeTypedList(this.themeClips);
    }
}
