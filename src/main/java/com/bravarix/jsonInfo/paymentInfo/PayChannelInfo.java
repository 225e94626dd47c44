/*
 * Holds a channel id with start and end strings, all empty by default; only the id has a getter.
 * The three strings are parcelled in id, start, end order and read back the same way by the
 * protected constructor.
 */
package com.bravarix.jsonInfo.paymentInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchased channel. Start and end times are the raw strings from the response.
 */
public class PayChannelInfo implements Parcelable {
	
	private String channelId = "";
	private String startTime = "";
	private String endTime = "";
	
	public PayChannelInfo() {
	}
	
	protected PayChannelInfo(Parcel in) {
		// The order must match writeToParcel; reversing the start and end reads would silently
		// swap the two times.
		channelId = in.readString();
		startTime = in.readString();
		endTime = in.readString();
	}
	
	public String getChannelId() {
		return channelId;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(channelId);
		dest.writeString(startTime);
		dest.writeString(endTime);
	}
	
	public static final Creator<PayChannelInfo> CREATOR = new Creator<PayChannelInfo>() {
		@Override
		public PayChannelInfo createFromParcel(Parcel in) {
			return new PayChannelInfo(in);
		}

		@Override
		public PayChannelInfo[] newArray(int size) {
			return new PayChannelInfo[size];
		}
	};
}
