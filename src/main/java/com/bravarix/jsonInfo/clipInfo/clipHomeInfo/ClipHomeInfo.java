/*
 * Carries the parsed home screen of the clip section: an error code, one featured clip, a list of
 * themes and three custom clip categories, and makes it Parcelable. The public constructor fills
 * every slot with an empty object and errorCode with -1. A parser that stops partway therefore
 * still returns an object whose getters give empty values rather than null for any section it did
 * not reach. The Parcel constructor must read the six values in exactly the order writeToParcel
 * writes them.
 */
package com.bravarix.jsonInfo.clipInfo.clipHomeInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class ClipHomeInfo implements Parcelable {
    private static final String TAG = ClipHomeInfo.class.getCanonicalName();

    /**
     * -1 stays as the value when the parsed JSON has no error_code key.
     */
    private int errorCode = -1;
    private ClipInfo clipHomeTodayHotList;
    private ArrayList<ClipThemeInfo> clipThemeInfoList;
    private ClipCustomInfo clipCustomList1;
    private ClipCustomInfo clipCustomList2;
    private ClipCustomInfo clipCustomList3;

    public ClipHomeInfo() {
        this.errorCode = -1;
        this.clipHomeTodayHotList = new ClipInfo();
        this.clipThemeInfoList = new ArrayList<ClipThemeInfo>();
        this.clipCustomList1 = new ClipCustomInfo();
        this.clipCustomList2 = new ClipCustomInfo();
        this.clipCustomList3 = new ClipCustomInfo();
    }

    protected ClipHomeInfo(Parcel in) {
        errorCode = in.readInt();
        // readParcelable needs a class loader that can find the concrete class, so the loader of
        // the expected class is passed for each nested object.
        clipHomeTodayHotList = in.readParcelable(ClipInfo.class.getClassLoader());
        clipThemeInfoList = in.createTypedArrayList(ClipThemeInfo.CREATOR);
        clipCustomList1 = in.readParcelable(ClipCustomInfo.class.getClassLoader());
        clipCustomList2 = in.readParcelable(ClipCustomInfo.class.getClassLoader());
        clipCustomList3 = in.readParcelable(ClipCustomInfo.class.getClassLoader());
    }

    public static final Creator<ClipHomeInfo> CREATOR = new Creator<ClipHomeInfo>() {
        @Override
        public ClipHomeInfo createFromParcel(Parcel in) {
            return new ClipHomeInfo(in);
        }

        @Override
        public ClipHomeInfo[] newArray(int size) {
            return new ClipHomeInfo[size];
        }
    };

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int _errorCode) {
        this.errorCode = _errorCode;
    }

    public ClipInfo getClipHomeTodayHot() {
        return this.clipHomeTodayHotList;
    }
    public void setClipHomeTodayHot(ClipInfo _clipHomeTodayHotList) {
        this.clipHomeTodayHotList = _clipHomeTodayHotList;
    }

    /**
     * Returns the live list; addClipThemeInfo appends to this same list, and no setter replaces
     * it.
     */
    public ArrayList<ClipThemeInfo> getClipThemeInfoArrayList() {
        return this.clipThemeInfoList;
    }
    public void addClipThemeInfo(ClipThemeInfo _clipThemeInfo) {
        this.clipThemeInfoList.add(_clipThemeInfo);
    }

    public ClipCustomInfo getClipCustomList1() {
        return this.clipCustomList1;
    }
    public void setClipCustomList1(ClipCustomInfo _clipCustomList1) {
        this.clipCustomList1 = _clipCustomList1;
    }

    public ClipCustomInfo getClipCustomList2() {
        return this.clipCustomList2;
    }
    public void setClipCustomList2(ClipCustomInfo _clipCustomList2) {
        this.clipCustomList2 = _clipCustomList2;
    }

    public ClipCustomInfo getClipCustomList3() {
        return this.clipCustomList3;
    }
    public void setClipCustomList3(ClipCustomInfo _clipCustomList3) {
        this.clipCustomList3 = _clipCustomList3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        // Nested objects are written with flags 0 and read back with readParcelable, which relies
        // on the class name that writeParcelable stores ahead of each object to rebuild the right
        // type.
        dest.writeParcelable(clipHomeTodayHotList, 0);
        dest.writeTypedList(clipThemeInfoList);
        dest.writeParcelable(clipCustomList1, 0);
        dest.writeParcelable(clipCustomList2, 0);
        dest.writeParcelable(clipCustomList3, 0);
    }
}
