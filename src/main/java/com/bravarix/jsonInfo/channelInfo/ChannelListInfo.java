/*
 * Parcelable result of ChannelListParser: an error code, a view type string, a channel count and
 * two channel lists, one from livetv_top and one from livetv_all.
 */
package com.bravarix.jsonInfo.channelInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChannelListInfo implements Parcelable{
	
	private static final String TAG = ChannelListInfo.class.getCanonicalName();
	
	/**
	 * Stays -1 unless the response has error_code.
	 */
	private int errorCode = -1;
	private String view = "";
	/**
	 * ChannelListParser does not set this, so it is 0 after parsing and is not derived from either
	 * list's size.
	 */
	private int channelCount = 0;
	/**
	 * Filled in response order. The top list is parsed first, so a failure there leaves
	 * liveAllChannels empty.
	 */
	private ArrayList<ChannelInfo> liveTopChannels = new ArrayList<ChannelInfo>();
	private ArrayList<ChannelInfo> liveAllChannels = new ArrayList<ChannelInfo>();
	
	public ChannelListInfo() {
	}
	
	/**
	 * Read order must mirror writeToParcel: an int, a string, an int, then the top list and the
	 * all list through ChannelInfo.CREATOR. Swapping the two list reads would silently exchange
	 * them.
	 */
	protected ChannelListInfo(Parcel in) {
		errorCode = in.readInt();
		view = in.readString();
		channelCount = in.readInt();
		liveTopChannels = in.createTypedArrayList(ChannelInfo.CREATOR);
		liveAllChannels = in.createTypedArrayList(ChannelInfo.CREATOR);
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public String getViewType() {
		return view;
	}
	
	public void setViewType(String view) {
		this.view = view;
	}
	
	public int getChannelCount() {
		return channelCount;
	}
	
	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}
	
	public void addLiveTopChannel(ChannelInfo channel) {
		liveTopChannels.add(channel);
	}
	
	public ArrayList<ChannelInfo> getLiveTopChannels() {
		return liveTopChannels;
	}
	
	public void addLiveAllChannel(ChannelInfo channel) {
		liveAllChannels.add(channel);
	}
	
	public ArrayList<ChannelInfo> getLiveAllChannels() {
		return liveAllChannels;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorCode);
		dest.writeString(view);
		dest.writeInt(channelCount);
		dest.writeTypedList(liveTopChannels);
		dest.writeTypedList(liveAllChannels);
	}

	public static final Creator<ChannelListInfo> CREATOR = new Creator<ChannelListInfo>() {
		@Override
		public ChannelListInfo createFromParcel(Parcel in) {
			return new ChannelListInfo(in);
		}

		@Override
		public ChannelListInfo[] newArray(int size) {
			return new ChannelListInfo[size];
		}
	};

}
