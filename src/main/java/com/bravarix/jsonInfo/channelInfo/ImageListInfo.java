/*
 * Holds the three image URLs of one size set and implements Parcelable so they can travel with
 * their owner. The strings are written and read by position, in small, normal, big order.
 */
package com.bravarix.jsonInfo.channelInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The small, normal and big URLs of one ch_images object. A size missing from the JSON stays "".
 */
public class ImageListInfo implements Parcelable {
	
	/**
	 * The empty defaults mean that a size never set reads as "" rather than null.
	 */
	private String smallImageURL = "";
	private String normalImageURL = "";
	private String bigImageURL = "";
	
	public ImageListInfo() {
	}
	
	protected ImageListInfo(Parcel in) {
		// Reads in the order writeToParcel writes: small, normal, big. A field added later must
		// take the same place in both methods, or every value after it shifts.
		smallImageURL = in.readString();
		normalImageURL = in.readString();
		bigImageURL = in.readString();
	}
	
	public String getSmallImageURL() {
		return smallImageURL;
	}
	
	public void setSmallImageURL(String smallImageURL) {
		this.smallImageURL = smallImageURL;
	}
	
	public String getNormalImageURL() {
		return normalImageURL;
	}
	
	public void setNormalImageURL(String normalImageURL) {
		this.normalImageURL = normalImageURL;
	}
	
	public String getBigImageURL() {
		return bigImageURL;
	}
	
	public void setBigImageURL(String bigImageURL) {
		this.bigImageURL = bigImageURL;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(smallImageURL);
		dest.writeString(normalImageURL);
		dest.writeString(bigImageURL);
	}
	
	public static final Creator<ImageListInfo> CREATOR = new Creator<ImageListInfo>() {
		@Override
		public ImageListInfo createFromParcel(Parcel in) {
			return new ImageListInfo(in);
		}

		@Override
		public ImageListInfo[] newArray(int size) {
			return new ImageListInfo[size];
		}
	};
}
