/*
 * Holds a parsed clip menu: an error code, the ClipInfo entries in the order they were added, and
 * paging counts. The three parsers shown fill only the error code and the list, so totalClip, page
 * and totalPage stay 0 unless other code sets them. It is Parcelable, so writeToParcel and the
 * Parcel constructor must handle the five fields in the same order.
 */
package com.bravarix.jsonInfo.clipInfo.clipMenuInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class ClipMenuInfo implements Parcelable {

    private static final String TAG = ClipMenuInfo.class.getCanonicalName();

    /**
     * Defaults to -1; the parsers overwrite it only when the response carries error_code.
     */
    private int errorCode = -1;
    private ArrayList<ClipInfo> clipMenuList = new ArrayList<>();
    private int totalClip;
    private int page;
    private int totalPage;

    public ClipMenuInfo() {
    }

    public int getTotalClip() {
        return totalClip;
    }

    public void setTotalClip(int totalClip) {
        this.totalClip = totalClip;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int error_code) {
        this.errorCode = error_code;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public ArrayList<ClipInfo> getClipMenuList() {
        return clipMenuList;
    }

    public void addClipMenuList(ClipInfo clipMenuInfo) {
        clipMenuList.add(clipMenuInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        // writeTypedList writes each ClipInfo through its own writeToParcel, so ClipInfo must stay
        // Parcelable with a CREATOR that reads the same layout.
        dest.writeTypedList(this.clipMenuList);
        dest.writeInt(this.totalClip);
        dest.writeInt(this.page);
        dest.writeInt(this.totalPage);
    }

    protected ClipMenuInfo(Parcel in) {
        this.errorCode = in.readInt();
        // read back the list in the same typed form writeToParcel uses
        this.clipMenuList = in.createTypedArrayList(ClipInfo.CREATOR);
        // The paging ints come after the list, matching writeToParcel; reading them before the
        // list would shift every value.
        this.totalClip = in.readInt();
        this.page = in.readInt();
        this.totalPage = in.readInt();
    }

    public static final Creator<ClipMenuInfo> CREATOR = new Creator<ClipMenuInfo>() {
        @Override
        public ClipMenuInfo createFromParcel(Parcel source) {
            return new ClipMenuInfo(source);
        }

        @Override
        public ClipMenuInfo[] newArray(int size) {
            return new ClipMenuInfo[size];
        }
    };
}
