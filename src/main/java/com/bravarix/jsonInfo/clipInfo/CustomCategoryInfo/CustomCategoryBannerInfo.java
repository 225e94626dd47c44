/*
 * Holds a banner's URL, title and contents text, each defaulting to an empty string, and
 * implements Parcelable so the banner can travel inside its category. The three strings are stored
 * by position only. The Parcel constructor reads URL, title and contents in the order
 * writeToParcel writes them, and CREATOR builds every unparcelled instance through that
 * constructor.
 */
package com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner of a clip custom category, parcelled inside ClipCustomCategoryInfo.
 */
public class CustomCategoryBannerInfo implements Parcelable {

    private String bannerUrl = "";
    private String bannerTitle = "";
    private String bannerContents = "";

    public CustomCategoryBannerInfo() {
    }

    /**
     * A new field must be read here at the same position it is written in writeToParcel; otherwise
     * the URL, title and contents values shift into each other.
     */
    protected CustomCategoryBannerInfo(Parcel in) {
        bannerUrl = in.readString();
        bannerTitle = in.readString();
        bannerContents = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; Parcel finds it to rebuild
     * instances and arrays of this type.
     */
    public static final Creator<CustomCategoryBannerInfo> CREATOR = new Creator<CustomCategoryBannerInfo>() {
        @Override
        public CustomCategoryBannerInfo createFromParcel(Parcel in) {
            return new CustomCategoryBannerInfo(in);
        }

        @Override
        public CustomCategoryBannerInfo[] newArray(int size) {
            return new CustomCategoryBannerInfo[size];
        }
    };

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getBannerContents() {
        return bannerContents;
    }

    public void setBannerContents(String bannerContents) {
        this.bannerContents = bannerContents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerUrl);
        dest.writeString(bannerTitle);
        dest.writeString(bannerContents);
    }
}
