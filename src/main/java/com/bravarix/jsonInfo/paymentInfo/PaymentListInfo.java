/*
 * Holds a parsed payment reply (an error code, a channel count and a list of PayChannelInfo) and
 * moves it across Android Parcels. The Parcel constructor reads errorCode, channelCount and then
 * the typed list in exactly the order that writeToParcel writes them. The two methods must change
 * together.
 */
package com.bravarix.jsonInfo.paymentInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaymentListInfo implements Parcelable {

	private static final String					TAG				= PaymentListInfo.class.getCanonicalName();

	/**
	 * This is -1 until a reply's error_code is stored.
	 */
	private int									errorCode		= -1;
	/**
	 * The parser fills this from show_channel, independently of the list length.
	 */
	private int									channelCount	= 0;

	private ArrayList<PayChannelInfo>			payChannelInfo	= new ArrayList<PayChannelInfo>();

	public PaymentListInfo() {}

	protected PaymentListInfo(Parcel in) {
		this.errorCode = in.readInt();
		this.channelCount = in.readInt();
		
		this.payChannelInfo = in.createTypedArrayList(PayChannelInfo.CREATOR);

	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	/**
	 * Returns the live list, not a copy, so callers share it with this object.
	 */
	public ArrayList<PayChannelInfo> getPayChannelInfos() {
		return payChannelInfo;
	}

	public void addPayChannelInfo(PayChannelInfo payInfo) {
		this.payChannelInfo.add(payInfo);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.errorCode);
		dest.writeInt(this.channelCount);
		
		dest.writeTypedList(this.payChannelInfo);

	}

	public static final Parcelable.Creator<PaymentListInfo> CREATOR = new Parcelable.Creator<PaymentListInfo>() {
		public PaymentListInfo createFromParcel(Parcel in) {
			return new PaymentListInfo(in);
		}

		public PaymentListInfo[] newArray(int size) {
			return new PaymentListInfo[size];
		}
	};

}
