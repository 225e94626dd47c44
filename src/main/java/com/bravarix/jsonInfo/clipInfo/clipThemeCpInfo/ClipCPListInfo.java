/*
 * Holds one content-provider clip group parsed from JSON: an error code, an id, a title, an image
 * URL and an ordered list of ClipInfo entries, and lets that group travel through an Android
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them
 * (int, three strings, typed list), so changing one side without the other breaks the round trip.
 * A freshly built object holds -1, empty strings and an empty list, so a caller that fills only
 * some fields still reads non-null values.
 */
package com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class ClipCPListInfo implements Parcelable {

    private static final String TAG = ClipCPListInfo.class.getCanonicalName();

    /**
     * Stays -1 when the response had no error_code, because the parsers in this package call
     * setErrorCode only when that key exists.
     */
    private int errorCode = -1;

    private String cpId = "";
    private String cpTitle = "";
    private String cpImageUrl = "";

    /**
     * Starts empty so addCPClips can append with no null check; the Parcel constructor replaces it
     * with the list read back.
     */
    private ArrayList<ClipInfo> cpClips = new ArrayList<ClipInfo>();

    public ClipCPListInfo() {}

    /////////////////////////////////////////////////////////////////////////
    //
    // Parcellabel 를 적용하기위한 생성자와 CREATOR
    //
    /////////////////////////////////////////////////////////////////////////

    protected ClipCPListInfo(Parcel in) {
        this.errorCode = in.readInt();
        this.cpId = in.readString();
        this.cpTitle = in.readString();
        this.cpImageUrl = in.readString();
        // Must pair with writeTypedList in writeToParcel; ClipInfo.CREATOR rebuilds each element.
        this.cpClips = in.createTypedArrayList(ClipInfo.CREATOR);
    }

    public static final Creator<ClipCPListInfo> CREATOR = new Creator<ClipCPListInfo>() {
        @Override
        public ClipCPListInfo createFromParcel(Parcel in) {
            return new ClipCPListInfo(in);
        }

        @Override
        public ClipCPListInfo[] newArray(int size) {
            return new ClipCPListInfo[size];
        }
    };

    /////////////////////////////////////////////////////////////////////////
    //
    // 각 필드에대한 getter 및 setter
    //
    /////////////////////////////////////////////////////////////////////////

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCPId() {
        return cpId;
    }

    public void setCPId(String CPId) {
        this.cpId = CPId;
    }

    public String getCPTitle() {
        return cpTitle;
    }

    public void setCPTitle(String CPTitle) {
        this.cpTitle = CPTitle;
    }

    public String getCPImageUrl() {
        return cpImageUrl;
    }

    public void setCPImageUrl(String cpImageUrl) {
        this.cpImageUrl = cpImageUrl;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller change this object.
     */
    public ArrayList<ClipInfo> getCPClips() {
        return this.cpClips;
    }

    public void addCPClips(ClipInfo Info) {
        this.cpClips.add( Info );
    }

    /////////////////////////////////////////////////////////////////////////
    //
    // Parcellabel 를 적용하기위해 override 한 메서드
    //
    /////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor: a swapped pair of strings would
        // silently load the id into the title.
        dest.writeInt(this.errorCode);
        dest.writeString(this.cpId);
        dest.writeString(this.cpTitle);
        dest.writeString(this.cpImageUrl);
        dest.writeTypedList(this.cpClips);
    }
}
