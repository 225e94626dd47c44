/*
 * Holds the result of parsing a clip media response: an error code and the media URLs in the order
 * they were added. Callers fill it through setErrorCode and addClipMediaUrl. It is Parcelable, so
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.bravarix.jsonInfo.clipInfo.clipMediaInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClipMediaInfo implements Parcelable {

    private static final String TAG = ClipMediaInfo.class.getCanonicalName();

    /**
     * Defaults to -1; ClipMediaParser overwrites it only when the response has an error_code key.
     */
    private int errorCode = -1;
    private ArrayList<String> mediaUrls = new ArrayList<>();

    public ClipMediaInfo() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int error_code) {
        this.errorCode = error_code;
    }

    public void addClipMediaUrl(String clipMediaUrl) {
        mediaUrls.add(clipMediaUrl);
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public ArrayList<String> getClipMediaUrls() {
        return mediaUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeStringList(this.mediaUrls);
    }

    protected ClipMediaInfo(Parcel in) {
        this.errorCode = in.readInt();
        // Reads in the order writeToParcel wrote: the int first, then the list; swapping these
        // lines would misread the parcel.
        this.mediaUrls = in.createStringArrayList();
    }

    public static final Creator<ClipMediaInfo> CREATOR = new Creator<ClipMediaInfo>() {
        @Override
        public ClipMediaInfo createFromParcel(Parcel source) {
            return new ClipMediaInfo(source);
        }

        @Override
        public ClipMediaInfo[] newArray(int size) {
            return new ClipMediaInfo[size];
        }
    };
}
