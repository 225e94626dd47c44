/*
 * Collects a parsed settings response (an error code, a list of image URLs, the notice data and
 * the home data) and carries it through Android Parcels. Every field starts with a default: -1, an
 * empty list, an empty NoticeInfo and an empty HomeInfo. Because of this, a partly parsed response
 * still has non-null parts. writeToParcel and the Parcel constructor must keep the same field
 * order: int, string list, notice, home.
 */
package com.bravarix.jsonInfo.settingInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.homeInfo.HomeInfo;

import java.util.ArrayList;

public class SettingInfo implements Parcelable {
	
	private static final String TAG = SettingInfo.class.getCanonicalName();
	
	/**
	 * Stays -1 when the JSON had no error_code key, or when parsing failed before that key was
	 * read.
	 */
	private int errorCode = -1;
	
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	
	private NoticeInfo noticeInfo = new NoticeInfo(); 
	
	private HomeInfo homeInfo = new HomeInfo(); 
	
	public SettingInfo() {}
	
	/**
	 * Reads in exactly the order writeToParcel writes. A mismatch would shift every later field.
	 */
	protected SettingInfo(Parcel in) {
		this.errorCode = in.readInt();
		this.imageUrlList = in.createStringArrayList();
		this.noticeInfo = in.readParcelable(NoticeInfo.class.getClassLoader());
		this.homeInfo = in.readParcelable(HomeInfo.class.getClassLoader());
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * add how to use image url
	 * @param url
	 */
	public void addHowToUseImageUrl(String url) {
		this.imageUrlList.add(url);
	}
	
	/**
	 * @return the how to use image url list
	 */
	public ArrayList<String> getHowToUseImageUrlList() {
		// Returns the field itself, not a copy, so changes made by the caller show up in this
		// object.
		return imageUrlList;
	}

	/**
	 * @param noticeInfo the noticeInfo to set
	 */
	public void setNoticeInfo(NoticeInfo noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
	
	/**
	 * @return the noticeInfo
	 */
	public NoticeInfo getNoticeInfo() {
		return noticeInfo;
	}
	
	/**
	 * @param homeInfo the homeInfo to set
	 */
	public void setHomeInfo(HomeInfo homeInfo) {
		this.homeInfo = homeInfo;
	}
	
	/**
	 * @return the homeInfo
	 */
	public HomeInfo getHomeInfo() {
		return homeInfo;
	}
	
	public static final Parcelable.Creator<SettingInfo> CREATOR = new Parcelable.Creator<SettingInfo>() {
        @Override
        public SettingInfo createFromParcel(Parcel in) {
            return new SettingInfo(in);
        }

        @Override
        public SettingInfo[] newArray(int size) {
            return new SettingInfo[size];
        }
    };
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.errorCode);
		dest.writeStringList(imageUrlList);
		dest.writeParcelable(noticeInfo, 0);
		dest.writeParcelable(homeInfo, 0);
	}
}
