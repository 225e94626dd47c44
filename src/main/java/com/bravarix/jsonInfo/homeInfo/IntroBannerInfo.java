/*
 * Holds an error code and a list of banners, and can be written to and rebuilt from a Parcel.
 * Callers fill it with setErrorCode and addIntroBanner, and getIntroBanners returns the list
 * itself.
 */
package com.bravarix.jsonInfo.homeInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IntroBannerInfo implements Parcelable{

	private static final String TAG = IntroBannerInfo.class.getCanonicalName();
	
	/**
	 * Stays -1 until setErrorCode is called; a Parcel round trip keeps whatever value was set.
	 */
	private int 							errorCode = -1;
	private ArrayList<BannerInfo> 			introBanners = new ArrayList<BannerInfo>();
	
	public IntroBannerInfo() {
		
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public ArrayList<BannerInfo> getIntroBanners() {
		return introBanners;
	}
	
	public void addIntroBanner(BannerInfo Info) {
		introBanners.add(Info);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// errorCode is parcelled first, as in HomeInfo. The constructor below must read the int
		// first, then the list.
		dest.writeInt(errorCode);
		dest.writeTypedList(introBanners);
	}
	
	protected IntroBannerInfo(Parcel in) {
		
		errorCode = in.readInt();
		// Replaces the empty list from the field initializer with one rebuilt by
		// BannerInfo.CREATOR, keeping the written order.
		introBanners = in.createTypedArrayList(BannerInfo.CREATOR);
	}
	
	public static final Creator<IntroBannerInfo> CREATOR = new Creator<IntroBannerInfo>() {
		@Override
		public IntroBannerInfo createFromParcel(Parcel in) {
			return new IntroBannerInfo(in);
		}

		@Override
		public IntroBannerInfo[] newArray(int size) {
			return new IntroBannerInfo[size];
		}
	};
}
