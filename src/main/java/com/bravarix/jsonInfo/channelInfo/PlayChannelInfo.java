/*
 * Parcelable container for what a live-channel playback screen receives in one response: an error
 * code, a view type, a category id, the channel to play, promotion banners, and three channel
 * lists (recommended, new and all), each with its own title. Lists start empty and grow only
 * through the add methods, and the getters return the stored lists themselves. writeToParcel and
 * the Parcel constructor must use the same order, which places each title directly before its
 * list.
 */
package com.bravarix.jsonInfo.channelInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class PlayChannelInfo implements Parcelable {
    private static final String TAG = PlayChannelInfo.class.getCanonicalName();


    /**
     * Stays -1 unless setErrorCode is called.
     */
    private int errorCode = -1;
    private String view = "";
    private String categoryId = "";

    /**
     * Starts as an empty ChannelInfo rather than null; setPlayChannel replaces it.
     */
    private ChannelInfo playChannel = new ChannelInfo();

    private ArrayList<BannerInfo> promotionBanners = new ArrayList<BannerInfo>();

    private ArrayList<ChannelInfo> liveRecommendChannels = new ArrayList<ChannelInfo>();

    private ArrayList<ChannelInfo> liveNewChannels = new ArrayList<ChannelInfo>();

    private ArrayList<ChannelInfo> liveAllChannels = new ArrayList<ChannelInfo>();

    /**
     * The three titles have no initial value and are null until set; writeString and readString
     * carry a null through the parcel unchanged.
     */
    private String liveRecommendTitle;

    private String liveNewTitle;

    private String liveAllTitle;


    public PlayChannelInfo() {
    }

    protected PlayChannelInfo(Parcel in) {
        // Order must match writeToParcel field for field; a single mismatch misreads every later
        // field.
        errorCode = in.readInt();
        view = in.readString();
        categoryId = in.readString();
        // The class loader lets readParcelable find ChannelInfo's CREATOR to rebuild the channel.
        playChannel = in.readParcelable(ChannelInfo.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR, pairing with writeTypedList in
        // writeToParcel.
        promotionBanners = in.createTypedArrayList(BannerInfo.CREATOR);
        liveRecommendTitle = in.readString();
        liveRecommendChannels = in.createTypedArrayList(ChannelInfo.CREATOR);
        liveNewTitle = in.readString();
        liveNewChannels = in.createTypedArrayList(ChannelInfo.CREATOR);
        liveAllTitle = in.readString();
        liveAllChannels = in.createTypedArrayList(ChannelInfo.CREATOR);
    }

    public static final Creator<PlayChannelInfo> CREATOR = new Creator<PlayChannelInfo>() {
        @Override
        public PlayChannelInfo createFromParcel(Parcel in) {
            return new PlayChannelInfo(in);
        }

        @Override
        public PlayChannelInfo[] newArray(int size) {
            return new PlayChannelInfo[size];
        }
    };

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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ChannelInfo getPlayChannel() {
        return playChannel;
    }

    public void setPlayChannel(ChannelInfo info) {
        this.playChannel = info;
    }

    /**
     * Logs every call, then appends; duplicates are kept.
     */
    public void addPromotionBanner(BannerInfo info) {
        LogUtil.LogInfo(TAG, "addPromotionBanner ~~~ ");
        promotionBanners.add(info);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<BannerInfo> getPromotionBanners() {
        return promotionBanners;
    }

    public String getLiveRecommendChTitle() { return liveRecommendTitle;}

    public void setLiveRecommendChTitle(String title) {
        this.liveRecommendTitle = title;
    }

    public void addLiveRecommendChannel(ChannelInfo info) {
        liveRecommendChannels.add(info);
    }

    public ArrayList<ChannelInfo> getLiveRecommendChannels() {
        return liveRecommendChannels;
    }

    public String getLiveNewChTitle() { return liveNewTitle;}

    public void setLiveNewChTitle(String title) {
        this.liveNewTitle = title;
    }

    public void addLiveNewChannels(ChannelInfo info) {
        liveNewChannels.add(info);
    }

    public ArrayList<ChannelInfo> getLiveNewChannels() {
        return liveNewChannels;
    }

    public String getLiveAllChTitle() { return liveAllTitle;}

    public void setLiveAllChTitle(String title) {
        this.liveAllTitle = title;
    }

    public void addLiveAllChannels(ChannelInfo info) {
        liveAllChannels.add(info);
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
        dest.writeString(categoryId);
        // writeParcelable records the class name so readParcelable can rebuild the object; flags
        // are 0.
        dest.writeParcelable(playChannel, 0);
        dest.writeTypedList(promotionBanners);
        // Each title is written just before its list, the same order the constructor reads.
        dest.writeString(liveRecommendTitle);
        dest.writeTypedList(liveRecommendChannels);
        dest.writeString(liveNewTitle);
        dest.writeTypedList(liveNewChannels);
        dest.writeString(liveAllTitle);
        dest.writeTypedList(liveAllChannels);
    }
}
