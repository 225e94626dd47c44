/*
 * Holds a parsed media list (error code, channel and program ids, a media count, the MediaInfo
 * entries and three cookie strings) and carries it across Android Parcels. The Parcel constructor
 * must read fields in the same order that writeToParcel writes them, so a new field has to go into
 * both at the same position.
 */
package com.bravarix.jsonInfo.mediaInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MediaListInfo implements Parcelable{

	private static final String	TAG			= MediaListInfo.class.getCanonicalName();

	/**
	 * This stays -1 unless the reply supplies error_code.
	 */
	private int					errorCode	= -1;
	private String				channelId	= "";
	private String				programId	= "";
	/**
	 * The count is stored separately from the list, and nothing here keeps it equal to
	 * mediaInfo.size().
	 */
	private int					mediaCount	= 0;
	private ArrayList<MediaInfo> mediaInfo	= new ArrayList<MediaInfo>();
	
	
	// Secure video info
	private String cookieId;
	/**
	 * The three cookie fields have no initializer, so they are null until set; writeString and
	 * readString carry null through the Parcel.
	 */
	private String cookiePolicy;
	private String cookieSignature;
	
	public MediaListInfo(){}
	
	protected MediaListInfo(Parcel in) {

		this.errorCode = in.readInt();
		this.mediaCount = in.readInt();
		this.channelId = in.readString();
		this.programId = in.readString();
		this.cookieId = in.readString();
		this.cookiePolicy = in.readString();
		this.cookieSignature = in.readString();
		
		// The list is rebuilt with MediaInfo.CREATOR to match writeTypedList, which comes last in
		// writeToParcel.
		this.mediaInfo = in.createTypedArrayList(MediaInfo.CREATOR);

	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getChannelId() {
		return channelId;
	}
	
	public void setChannelId(String chId) {
		this.channelId = chId;
	}
	
	public String getProgramId(){
		return programId;
	}
	
	public void setProgramId(String programId){
		this.programId = programId;
	}
	
	public int getMediaCount() {
		return mediaCount;
	}

	public void setMediaCount(int mediaCount) {
		this.mediaCount = mediaCount;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers alter this object.
	 */
	public ArrayList<MediaInfo> getMediaInfo() {
		return mediaInfo;
	}

	public void addMediaInfo(MediaInfo mediaInfo) {
		this.mediaInfo.add(mediaInfo);
	}

	public String getCookieId() {
		return cookieId;
	}

	public void setCookieId(String cookieId) {
		this.cookieId = cookieId;
	}

	public String getCookiePolicy() {
		return cookiePolicy;
	}

	public void setCookiePolicy(String cookiePolicy) {
		this.cookiePolicy = cookiePolicy;
	}

	public String getCookieSignature() {
		return cookieSignature;
	}

	public void setCookieSignature(String cookieSignature) {
		this.cookieSignature = cookieSignature;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(this.errorCode);
		dest.writeInt(this.mediaCount);
		dest.writeString(this.channelId);
		dest.writeString(this.programId);
		dest.writeString(this.cookieId);
		dest.writeString(this.cookiePolicy);
		dest.writeString(this.cookieSignature);
		dest.writeTypedList(this.mediaInfo);
		
	}

	public static final Parcelable.Creator<MediaListInfo> CREATOR = new Parcelable.Creator<MediaListInfo>() {
		public MediaListInfo createFromParcel(Parcel in) {
			return new MediaListInfo(in);
		}

		public MediaListInfo[] newArray(int size) {
			return new MediaListInfo[size];
		}
	};

}
