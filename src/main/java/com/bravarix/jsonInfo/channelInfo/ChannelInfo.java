/*
 * Holds one live channel as ChannelListParser builds it: identifiers, category ids, a favorite
 * count, brand and watermark images, normal and adult image sets, string flags for ads, paid,
 * adult and "my channel", the current program, shopping buttons and a share URL. It is Parcelable,
 * and its nested image and button lists travel with it through their own CREATORs. Two helpers
 * derive answers from the fields: whether the shopbox applies and whether a share URL exists.
 */
package com.bravarix.jsonInfo.channelInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bravarix.jsonInfo.authInfo.ButtonInfo;

import java.util.ArrayList;

public class ChannelInfo implements Parcelable {
	private static final String TAG = ChannelInfo.class.getCanonicalName();
	/**
	 * shouldShowShopbox compares this against channelNumber, not channelId.
	 */
	public static final String CHANNEL_ID_SHOPBOX = "461";
	
	private String channelId = "";
	private String channelNumber = "";
	private String channelName = ""; 
	/**
	 * Outside parceling, the lists start empty and are only appended to; no setter replaces or
	 * clears them.
	 */
	private ArrayList<String> categoryIdList = new ArrayList<String>();
	private int favoriteCount = 0;
	private String channelBrandImage = "";
	private ArrayList<ImageListInfo> imageUrlList = new ArrayList<ImageListInfo>();
	private ArrayList<ImageListInfo> adultImageUrlList = new ArrayList<ImageListInfo>();
	private String waterMarkImage = "";
	/**
	 * playAd, paidChannel, adultChannel and isMyCh keep the raw strings from the response; nothing
	 * here converts them to booleans.
	 */
	private String playAd = "";
	private String paidChannel = "";
	private String adultChannel = "";
	private String programName = "";
	/**
	 * ChannelListParser does not fill programTime_f, isChatting or homeShoppingBtns, so they keep
	 * these defaults after parsing.
	 */
	private String programTime_f = "";
	private String isMyCh = "";
	private ArrayList<ButtonInfo> homeShoppingBtns = new ArrayList<ButtonInfo>();
	private String isChatting = "";
	/**
	 * Unlike the other strings, this starts as null, so getShareUrl returns null until it is set.
	 * hasShareUrl treats null and "" alike.
	 */
	private String shareUrl;
	
	public ChannelInfo() {
	}
	
	/**
	 * Must read exactly the 18 values writeToParcel writes, in the same order, including three
	 * typed lists and one string list. A mismatch shifts every later field.
	 */
	protected ChannelInfo(Parcel in) {
		channelId = in.readString();
		channelNumber = in.readString();
		channelName = in.readString();
		categoryIdList = in.createStringArrayList();
		favoriteCount = in.readInt();
		channelBrandImage = in.readString();
		imageUrlList = in.createTypedArrayList(ImageListInfo.CREATOR);
		adultImageUrlList = in.createTypedArrayList(ImageListInfo.CREATOR);
		waterMarkImage = in.readString();
		playAd = in.readString();
		paidChannel = in.readString();
		adultChannel = in.readString();
		programName = in.readString();
		programTime_f = in.readString();
		isMyCh = in.readString();
		homeShoppingBtns = in.createTypedArrayList(ButtonInfo.CREATOR);
		isChatting = in.readString();
		shareUrl = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(channelId);
		dest.writeString(channelNumber);
		dest.writeString(channelName);
		dest.writeStringList(categoryIdList);
		dest.writeInt(favoriteCount);
		dest.writeString(channelBrandImage);
		dest.writeTypedList(imageUrlList);
		dest.writeTypedList(adultImageUrlList);
		dest.writeString(waterMarkImage);
		dest.writeString(playAd);
		dest.writeString(paidChannel);
		dest.writeString(adultChannel);
		dest.writeString(programName);
		dest.writeString(programTime_f);
		dest.writeString(isMyCh);
		dest.writeTypedList(homeShoppingBtns);
		dest.writeString(isChatting);
		dest.writeString(shareUrl);
	}

	public String getChannelId() {
		return channelId;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public String getChannelNumber() {
		return channelNumber;
	}
	
	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
	}
	
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Returns the internal list, so callers that modify it change this channel.
	 */
	public ArrayList<String> getCategoryIdList() {
		return categoryIdList;
	}

	public void addCategoryIdList(String id) {
		this.categoryIdList.add(id);
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}
	
	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}
	
	public String getChannelBrandImage() {
		return channelBrandImage;
	}
	
	public void setChannelBrandImage(String channelBrandImage) {
		this.channelBrandImage = channelBrandImage;
	}
	
	/**
	 * ChannelListParser adds exactly one ImageListInfo here per channel, and one to the adult
	 * list.
	 */
	public ArrayList<ImageListInfo> getImageUrlList() {
		return imageUrlList;
	}
	
	public void addImageList(ImageListInfo imageUrl) {
		this.imageUrlList.add(imageUrl);
	}
	
	public ArrayList<ImageListInfo> getAdultImageUrlList() {
		return adultImageUrlList;
	}
	
	public void addAdultImageUrlList(ImageListInfo adultImageUrl) {
		this.adultImageUrlList.add(adultImageUrl);
	}

	public String getWaterMarkImage() {
		return waterMarkImage;
	}

	public void setWaterMarkImage(String waterMarkImage) {
		this.waterMarkImage = waterMarkImage;
	}

	public String getPlayAd() {
		return playAd;
	}

	public void setPlayAd(String playAd) {
		this.playAd = playAd;
	}

	public String getPaidChannel() {
		return paidChannel;
	}

	public void setPaidChannel(String paidChannel) {
		this.paidChannel = paidChannel;
	}

	public String getAdultChannel() {
		return adultChannel;
	}

	public void setAdultChannel(String adultChannel) {
		this.adultChannel = adultChannel;
	}
	
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
	public String getProgramName() {
		return programName;
	}

	public void setProgramTime_f(String programTime_f) {
		this.programTime_f = programTime_f;
	}
	
	public String getProgramTime_f() {
		return programTime_f;
	}

	public String getIsMyChannel() {
		return isMyCh;
	}
	
	/**
	 * Backed by isMyCh, which ChannelListParser fills from the is_mych key.
	 */
	public void setIsMyChannel(String isMyCh) {
		this.isMyCh = isMyCh;
	}
	
	public ArrayList<ButtonInfo> getHomeShoppingBtns() { return homeShoppingBtns; }
	
	public void addHomeShoppingBtn(ButtonInfo info) {
		this.homeShoppingBtns.add(info);
	}

	public String getIsChatting() {
		return isChatting;
	}

	public void setIsChatting(String isChatting) {
		this.isChatting = isChatting;
	}
	
	/**
	 * True when channelNumber equals the shopbox constant. TextUtils.equals gives false for a null
	 * channel number instead of throwing.
	 */
	public boolean shouldShowShopbox() {
		return TextUtils.equals(channelNumber, CHANNEL_ID_SHOPBOX);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
		@Override
		public ChannelInfo createFromParcel(Parcel in) {
			return new ChannelInfo(in);
		}

		@Override
		public ChannelInfo[] newArray(int size) {
			return new ChannelInfo[size];
		}
	};

	public void setShareUrl(String shareUrl){
		this.shareUrl = shareUrl;
	}
	public String getShareUrl(){
		return shareUrl;
	}
	public boolean hasShareUrl(){
		return !TextUtils.isEmpty(shareUrl);
	}
}
