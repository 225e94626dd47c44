/*
 * Holds the data for a clip play screen: an error code, the clip being played, and two ordered
 * lists of related ClipInfo entries. ClipPlayViewParser fills the first list from the
 * clip_play_theme section and the second from clip_play_cp. The whole object is Parcelable. It is
 * written and read in one fixed order (int, parcelable, list, list), so the Parcel constructor and
 * writeToParcel must change together.
 */
package com.bravarix.jsonInfo.clipInfo.playClipViewInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

public class ClipPlayViewInfo implements Parcelable {

    private static final String TAG = ClipPlayViewInfo.class.getCanonicalName();

    /**
     * Left at -1 when the response had no error_code.
     */
    private int errorCode = -1;

    /**
     * Set to an empty ClipInfo by the default constructor, so a fresh object returns non-null here
     * even if play_clip parsing failed.
     */
    private ClipInfo playClip;
    /**
     * Filled from the clip_play_theme section's clips by the parser.
     */
    private ArrayList<ClipInfo> clipPlayCustomCategorys = new ArrayList<ClipInfo>();
    /**
     * Filled from the clip_play_cp section's clips by the parser.
     */
    private ArrayList<ClipInfo> clipPlayCpClips = new ArrayList<ClipInfo>();

    public ClipPlayViewInfo() {
        playClip = new ClipInfo();
    }

    /////////////////////////////////////////////////////////////////////////
    //
    // Parcellabel 를 적용하기위한 생성자와 CREATOR
    //
    /////////////////////////////////////////////////////////////////////////

    protected ClipPlayViewInfo(Parcel in) {
        this.errorCode = in.readInt();
        // Uses ClipInfo's class loader so readParcelable can resolve the class name that
        // writeParcelable stored ahead of the clip's data.
        this.playClip = in.readParcelable(ClipInfo.class.getClassLoader());
        // The two lists are read back in the same order they were written; swapping them would
        // exchange their contents.
        this.clipPlayCustomCategorys = in.createTypedArrayList(ClipInfo.CREATOR);
        this.clipPlayCpClips = in.createTypedArrayList(ClipInfo.CREATOR);
    }

    public static final Creator<ClipPlayViewInfo> CREATOR = new Creator<ClipPlayViewInfo>()
    {
        @Override
        public ClipPlayViewInfo createFromParcel(Parcel in)
        {
            return new ClipPlayViewInfo(in);
        }

        @Override
        public ClipPlayViewInfo[] newArray(int size)
        {
            return new ClipPlayViewInfo[size];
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

    /**
     * Returns the held instance, so edits made by the caller show up in this object.
     */
    public ClipInfo getPlayClipInfo() {
        return this.playClip;
    }

    /**
     * Accepts null; a null set here is written to and read back from a Parcel as null.
     */
    public void setPlayClipInfo( ClipInfo _playClip) {
        this.playClip = _playClip;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ClipInfo> getClipPlayCustomCategorys() {
        return this.clipPlayCustomCategorys;
    }

    public void addClipPlayCustomCategory(ClipInfo Info) {
        this.clipPlayCustomCategorys.add( Info );
    }

    public ArrayList<ClipInfo> getClipPlayCpClips() {
        return this.clipPlayCpClips;
    }

    public void addClipPlayCpClip(ClipInfo Info) {
        this.clipPlayCpClips.add( Info );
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
        dest.writeInt(this.errorCode);
        // Flag 0 writes the clip with no special handling; must stay paired with readParcelable
        // above.
        dest.writeParcelable(this.playClip, 0);
        dest.writeTypedList(this.clipPlayCustomCategorys);
        dest.writeTypedList(this.clipPlayCpClips);
    }
}
