/*
 * Holds one custom category of clips, an id, a title and a list of ClipInfo entries, and lets it
 * be passed between Android components as a Parcelable. The Parcel constructor reads the three
 * values back in the same order writeToParcel writes them, so the two must always be changed
 * together.
 */
package com.bravarix.jsonInfo.clipInfo.clipHomeInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class ClipCustomInfo implements Parcelable {
    private static final String TAG = ClipCustomInfo.class.getCanonicalName();

    private String customCategoryId = "";
    private String customCategoryTitle = "";
    /**
     * The public constructor creates this list empty so addClipCustomList can append at once;
     * setClipCustomList replaces the reference itself, and passing null there makes a later
     * addClipCustomList throw NullPointerException.
     */
    private ArrayList<ClipInfo> clipCustomList;

    public ClipCustomInfo() {
    	this.customCategoryId = "";
    	this.customCategoryTitle = "";
    	this.clipCustomList = new ArrayList<>();
    }

    protected ClipCustomInfo(Parcel in) {
    	customCategoryId = in.readString();
    	customCategoryTitle = in.readString();
    	clipCustomList = in.createTypedArrayList(ClipInfo.CREATOR);
    }

    public static final Creator<ClipCustomInfo> CREATOR = new Creator<ClipCustomInfo>() {
        @Override
        public ClipCustomInfo createFromParcel(Parcel in) {
            return new ClipCustomInfo(in);
        }

        @Override
        public ClipCustomInfo[] newArray(int size) {
            return new ClipCustomInfo[size];
        }
    };

    public String getCustomCategoryId() {
        return this.customCategoryId;
    }
    public void setCustomCategoryId(String _customCategoryId) {
        this.customCategoryId = _customCategoryId;
    }

    public String getCustomCategoryTitle() {
        return this.customCategoryTitle;
    }
    public void setCustomCategoryTitle(String _customCategoryTitle) {
        this.customCategoryTitle = _customCategoryTitle;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this object and in what
     * writeToParcel later writes.
     */
    public ArrayList<ClipInfo> getClipCustomList() {
        return this.clipCustomList;
    }
    public void setClipCustomList(ArrayList<ClipInfo> _clipCustomLists) {
        this.clipCustomList = _clipCustomLists;
    }
    public void addClipCustomList( ClipInfo _clipCustomList) {
        this.clipCustomList.add(_clipCustomList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(customCategoryId);
    	dest.writeString(customCategoryTitle);
    	dest.writeTypedList(clipCustomList);
    }
}
