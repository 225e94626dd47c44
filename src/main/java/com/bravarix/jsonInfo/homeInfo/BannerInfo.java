/*
 * Holds a banner's id, title, image, action and two parameters, all strings defaulting to empty,
 * and implements Parcelable so a banner can travel in an Intent or Bundle. The id can only be set,
 * while the other five have getters. Parcelling writes and reads the six strings strictly by
 * position: id, title, image, action, param, then param2.
 */
package com.bravarix.jsonInfo.homeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner (home, intro or promotion). action and params drive BravaRixApplication.linkAction.
 */
public class BannerInfo implements Parcelable {
	
	private String bannerId = "";
	private String bannerTitle = "";
	private String bannerImage = "";
	private String bannerAction = "";
	private String bannerParam = "";
	private String bannerParam2 = "";
	
	public BannerInfo() {
	}
	
	protected BannerInfo(Parcel in) {
		// Must mirror writeToParcel's order exactly. Because all six fields are strings, a swapped
		// pair raises no error; it silently exchanges the values, for example turning the action
		// into a parameter.
		bannerId = in.readString();
		bannerTitle = in.readString();
		bannerImage = in.readString();
		bannerAction = in.readString();
		bannerParam = in.readString();
		bannerParam2 = in.readString();
	}
	
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}
	
	public String getBannerTitle() {
		return bannerTitle;
	}
	
	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}
	
	public String getBannerImage() {
		return bannerImage;
	}
	
	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}
	
	public String getBannerAction() {
		return bannerAction;
	}
	
	public void setBannerAction(String bannerAction) {
		this.bannerAction = bannerAction;
	}
	
	public String getBannerParam() {
		return bannerParam;
	}
	
	public void setBannerParam(String bannerParam) {
		this.bannerParam = bannerParam;
	}
	
	public String getBannerParam2() {
		return bannerParam2;
	}
	
	public void setBannerParam2(String bannerParam2) {
		this.bannerParam2 = bannerParam2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bannerId);
		dest.writeString(bannerTitle);
		dest.writeString(bannerImage);
		dest.writeString(bannerAction);
		dest.writeString(bannerParam);
		dest.writeString(bannerParam2);
	}
	
	/**
	 * The public static CREATOR is what Parcelable requires to rebuild instances; here it does so
	 * through the protected constructor.
	 */
	public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
		@Override
		public BannerInfo createFromParcel(Parcel in) {
			return new BannerInfo(in);
		}

		@Override
		public BannerInfo[] newArray(int size) {
			return new BannerInfo[size];
		}
	};
}
