/*
 * Groups one custom clip category (error code, id, title, banner and the clips in it) and makes
 * the whole group Parcelable. ClipCustomCategoryParser builds it with the default constructor and
 * fills it through the setters and addInCategoryClips. writeToParcel and the Parcel constructor
 * must handle the five fields in the same order, with the banner nested as a Parcelable and the
 * clips as a typed list of ClipInfo.
 */
package com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

/**
 * description
 *      mobile clip 전용 커스텀 카테고리 Clip 내용
 */
public class ClipCustomCategoryInfo implements Parcelable {
    private static final String TAG = ClipCustomCategoryInfo.class.getCanonicalName();

    private int errorCode;                                  // 에러코드
    private String categoryId;                              // 카테고리 아이디
    private String categoryTitle;                           // 카테고리 제목
    private CustomCategoryBannerInfo bannerInfo;            // 카테고리 배너 정보
    private ArrayList<ClipInfo> inCategoryClips;            // 카테고리에 등록된 클립 정보

    public ClipCustomCategoryInfo() {
        // -1 is kept when the parsed response carries no error_code key.
        errorCode = -1;
        categoryId = "";
        categoryTitle = "";
        bannerInfo = new CustomCategoryBannerInfo();
        inCategoryClips = new ArrayList<>();
    }

    protected ClipCustomCategoryInfo(Parcel in) {
        errorCode = in.readInt();
        categoryId = in.readString();
        categoryTitle = in.readString();
        // The banner's class loader is passed so the nested Parcelable can be instantiated. Reads
        // must follow the errorCode, categoryId, categoryTitle, banner, clips order of
        // writeToParcel.
        bannerInfo = in.readParcelable(CustomCategoryBannerInfo.class.getClassLoader());
        inCategoryClips = in.createTypedArrayList(ClipInfo.CREATOR);
    }

    public static final Creator<ClipCustomCategoryInfo> CREATOR = new Creator<ClipCustomCategoryInfo>() {
        @Override
        public ClipCustomCategoryInfo createFromParcel(Parcel in) {
            return new ClipCustomCategoryInfo(in);
        }

        @Override
        public ClipCustomCategoryInfo[] newArray(int size) {
            return new ClipCustomCategoryInfo[size];
        }
    };

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public CustomCategoryBannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(CustomCategoryBannerInfo playClip) {
        this.bannerInfo = playClip;
    }

    /**
     * Returns the live list, which the parser appends to clip by clip.
     */
    public ArrayList<ClipInfo> getInCategoryClips() {
        return inCategoryClips;
    }

    public void addInCategoryClips(ClipInfo Info) {
        this.inCategoryClips.add(Info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(categoryId);
        dest.writeString(categoryTitle);
        // Writes flags 0 rather than the incoming flags. The banner's class name is written with
        // it so readParcelable can locate its creator.
        dest.writeParcelable(bannerInfo, 0);
        // Written without per-item class names, which is why the reading side supplies
        // ClipInfo.CREATOR.
        dest.writeTypedList(inCategoryClips);
    }
}
