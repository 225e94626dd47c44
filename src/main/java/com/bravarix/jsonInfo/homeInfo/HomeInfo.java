/*
 * Holds the parsed home screen reply: an error code and, for seven sections (top and mid banners,
 * recommended, my and new channels, top and new clips), a show count and a list of items, plus a
 * login id for the my-channel section. HomeParser fills it through the setters and add methods,
 * and the getters hand back the lists themselves, so changes made through them alter this object.
 * It is Parcelable, and writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order.
 */
package com.bravarix.jsonInfo.homeInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class HomeInfo implements Parcelable{

	private static final String TAG = HomeInfo.class.getCanonicalName();
	
	/**
	 * Stays -1 unless the reply carried "error_code", because HomeParser only calls setErrorCode
	 * when that key exists.
	 */
	private int 								errorCode = -1;
	
	/**
	 * Each show count stays 0 when its section lacks the count key; it is stored apart from its
	 * list and is never checked against the list size.
	 */
	private int 								topBannerShowCount = 0;
	private ArrayList<BannerInfo> 				topBannerInfos = new ArrayList<BannerInfo>();

	private int 								recommChannelShowCount = 0;
	private ArrayList<ChannelInfo> 				recommChannelInfos = new ArrayList<ChannelInfo>();
	
	private int 								myChannelShowCount = 0;
	/**
	 * Stays empty until a "login_id" key is seen in the my-channel section.
	 */
	private String								myLoginId = "";
	private ArrayList<ChannelInfo> 				myChannelInfos = new ArrayList<ChannelInfo>();
	
	private int 								midBannerShowCount = 0;
	private ArrayList<BannerInfo> 				midBannerInfos = new ArrayList<BannerInfo>();
	
	private int 								newChannelShowCount = 0;
	private ArrayList<ChannelInfo> 				newChannelInfos = new ArrayList<ChannelInfo>();
	
	private int 								topClipShowCount = 0;
	private ArrayList<ClipInfo> 				topClipInfos = new ArrayList<ClipInfo>();
	
	private int 								newClipShowCount = 0;
	private ArrayList<ClipInfo> 				newClipInfos = new ArrayList<ClipInfo>();
	
	public HomeInfo() {
		
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getTopBannerShowCount() {
		return topBannerShowCount;
	}

	public void setTopBannerShowCount(int topBannerShowCount) {
		this.topBannerShowCount = topBannerShowCount;
	}
	
	/**
	 * Appends in the order the parser reads the JSON array; duplicates are kept.
	 */
	public void addTopBannerInfo(BannerInfo ch) {
		topBannerInfos.add(ch);
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public ArrayList<BannerInfo> getTopBannerInfos() {
		return topBannerInfos;
	}

	public int getRecommChannelShowCount() {
		return recommChannelShowCount;
	}

	public void setRecommChannelShowCount(int recommChannelShowCount) {
		this.recommChannelShowCount = recommChannelShowCount;
	}
	
	public void addRecommChannelInfo(ChannelInfo ch) {
		recommChannelInfos.add(ch);
	}

	public ArrayList<ChannelInfo> getRecommChannelInfos() {
		return recommChannelInfos;
	}

	public int getMyChannelShowCount() {
		return myChannelShowCount;
	}

	public void setMyChannelShowCount(int myChannelShowCount) {
		this.myChannelShowCount = myChannelShowCount;
	}
	
	public String getMyLoginId() {
		return myLoginId;
	}

	public void setMyLoginId(String myLoginId) {
		this.myLoginId = myLoginId;
	}

	public void addMyChannelInfo(ChannelInfo ch) {
		myChannelInfos.add(ch);
	}

	public ArrayList<ChannelInfo> getMyChannelInfos() {
		return myChannelInfos;
	}

	public int getMidBannerShowCount() {
		return midBannerShowCount;
	}

	public void setMidBannerShowCount(int midBannerShowCount) {
		this.midBannerShowCount = midBannerShowCount;
	}
	
	public void addMidBannerInfo(BannerInfo ch) {
		midBannerInfos.add(ch);
	}

	public ArrayList<BannerInfo> getMidBannerInfos() {
		return midBannerInfos;
	}

	public int getNewChannelShowCount() {
		return newChannelShowCount;
	}

	public void setNewChannelShowCount(int newChannelShowCount) {
		this.newChannelShowCount = newChannelShowCount;
	}
	
	public void addNewChannelInfo(ChannelInfo ch) {
		newChannelInfos.add(ch);
	}

	public ArrayList<ChannelInfo> getNewChannelInfos() {
		return newChannelInfos;
	}

	public int getTopClipShowCount() {
		return topClipShowCount;
	}

	public void setTopClipShowCount(int topClipShowCount) {
		this.topClipShowCount = topClipShowCount;
	}
	
	public void addTopClipInfo(ClipInfo ch) {
		topClipInfos.add(ch);
	}

	public ArrayList<ClipInfo> getTopCLipInfos() {
		return topClipInfos;
	}

	public int getNewClipShowCount() {
		return newClipShowCount;
	}

	public void setNewClipShowCount(int newClipShowCount) {
		this.newClipShowCount = newClipShowCount;
	}
	
	public void addNewClipInfo(ClipInfo ch) {
		newClipInfos.add(ch);
	}

	public ArrayList<ClipInfo> getNewClipInfos() {
		return newClipInfos;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Write order is the error code, then for each section its count followed by its list,
		// with the login id between the my-channel count and list. Reordering here without the
		// same change in the Parcel constructor would make every later read take the wrong value.
		dest.writeInt(errorCode);
		
		dest.writeInt(topBannerShowCount);
		// writeTypedList records the list size before the elements, which lets
		// createTypedArrayList rebuild a list of the same length.
		dest.writeTypedList(topBannerInfos);
		
		dest.writeInt(recommChannelShowCount);
		dest.writeTypedList(recommChannelInfos);
		
		dest.writeInt(myChannelShowCount);
		dest.writeString(myLoginId);
		dest.writeTypedList(myChannelInfos);
		
		dest.writeInt(midBannerShowCount);
		dest.writeTypedList(midBannerInfos);
		
		dest.writeInt(newChannelShowCount);
		dest.writeTypedList(newChannelInfos);
		
		dest.writeInt(topClipShowCount);
		dest.writeTypedList(topClipInfos);
		
		dest.writeInt(newClipShowCount);
		dest.writeTypedList(newClipInfos);
	}
	
	/**
	 * Reads back in the write order above; each createTypedArrayList replaces the empty list made
	 * by the field initializer.
	 */
	protected HomeInfo(Parcel in) {
		
		errorCode = in.readInt();
		
		topBannerShowCount = in.readInt();
		// BannerInfo.CREATOR must consume exactly what each BannerInfo wrote, or every read after
		// this one shifts.
		topBannerInfos = in.createTypedArrayList(BannerInfo.CREATOR);
		
		recommChannelShowCount = in.readInt();
		recommChannelInfos = in.createTypedArrayList(ChannelInfo.CREATOR);
		
		myChannelShowCount = in.readInt();
		myLoginId = in.readString();
		myChannelInfos = in.createTypedArrayList(ChannelInfo.CREATOR);
		
		midBannerShowCount = in.readInt();
		midBannerInfos = in.createTypedArrayList(BannerInfo.CREATOR);
		
		newChannelShowCount = in.readInt();
		newChannelInfos = in.createTypedArrayList(ChannelInfo.CREATOR);
		
		topClipShowCount = in.readInt();
		topClipInfos = in.createTypedArrayList(ClipInfo.CREATOR);
		
		newClipShowCount = in.readInt();
		newClipInfos = in.createTypedArrayList(ClipInfo.CREATOR);
	}
	
	/**
	 * Used by Parcel readers to rebuild a HomeInfo; newArray only allocates an array of nulls.
	 */
	public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
		@Override
		public HomeInfo createFromParcel(Parcel in) {
			return new HomeInfo(in);
		}

		@Override
		public HomeInfo[] newArray(int size) {
			return new HomeInfo[size];
		}
	};
}
