/*
 * Holds one stream's definition label, width, height and URL. Only the URL has a getter; the other
 * fields travel through parcels unchanged. Parcelling mixes strings and ints in a fixed order:
 * definition, width, height, then url.
 */
package com.bravarix.jsonInfo.mediaInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stream of a channel's "medias" array.
 */
public class MediaInfo implements Parcelable {
	
	private String definition = "";
	private int mediaWidth = 0;
	private int mediaHeight = 0;
	private String url = "";
	
	public MediaInfo() {
	}
	
	protected MediaInfo(Parcel in) {
		// Reads must match the writes in type as well as position. A readInt where a writeString
		// went would misread this field and every field after it.
		definition = in.readString();
		mediaWidth = in.readInt();
		mediaHeight = in.readInt();
		url = in.readString();
	}
	
	public void setDefinition(String definition) {
		this.definition = definition;
	}
	
	public void setMediaWidth(int mediaWidth) {
		this.mediaWidth = mediaWidth;
	}
	
	public void setMediaHeight(int mediaHeight) {
		this.mediaHeight = mediaHeight;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(definition);
		dest.writeInt(mediaWidth);
		dest.writeInt(mediaHeight);
		dest.writeString(url);
	}
	
	public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
		@Override
		public MediaInfo createFromParcel(Parcel in) {
			return new MediaInfo(in);
		}

		@Override
		public MediaInfo[] newArray(int size) {
			return new MediaInfo[size];
		}
	};
}
