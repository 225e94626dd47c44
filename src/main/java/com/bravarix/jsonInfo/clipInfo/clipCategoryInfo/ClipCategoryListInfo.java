/*
 * Carries the clip menu list, an error code plus the categories parsed from the clip_menu
 * response, as a Parcelable so the whole list can be passed between components. The Parcel
 * constructor reads errorCode and then the typed list, matching writeToParcel.
 */
package com.bravarix.jsonInfo.clipInfo.clipCategoryInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClipCategoryListInfo implements Parcelable{
    private static final String TAG = ClipCategoryListInfo.class.getCanonicalName();

    private int errorCode;
    private ArrayList<ClipCategoryInfo> menus;

    public ClipCategoryListInfo() {
        // -1 remains when the response has no error_code key.
        errorCode = -1;
        menus = new ArrayList<>();
    }

    protected ClipCategoryListInfo(Parcel in) {
        errorCode = in.readInt();
        menus = in.createTypedArrayList(ClipCategoryInfo.CREATOR);
    }

    public static final Creator<ClipCategoryListInfo> CREATOR = new Creator<ClipCategoryListInfo>() {
        @Override
        public ClipCategoryListInfo createFromParcel(Parcel in) {
            return new ClipCategoryListInfo(in);
        }

        @Override
        public ClipCategoryListInfo[] newArray(int size) {
            return new ClipCategoryListInfo[size];
        }
    };

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the live list that ClipMenuParser appends to through addMenuInfo.
     */
    public ArrayList<ClipCategoryInfo> getMenuInfo() { return menus; }

    public void addMenuInfo(ClipCategoryInfo Info) { this.menus.add(Info); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        // Typed list written without class names, read back with ClipCategoryInfo.CREATOR.
        dest.writeTypedList(menus);
    }
}
