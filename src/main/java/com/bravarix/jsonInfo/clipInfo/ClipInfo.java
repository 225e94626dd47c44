/*
 * Holds one VOD clip's metadata as strings, plus a list of category ids, and can be passed between
 * Android components as a Parcelable. Parsers build it with the no-argument constructor and fill
 * it through the setters and addCustomCategoryId. The Parcel constructor rebuilds it from the
 * exact field sequence that writeToParcel emits, so both must list the fields in the same order.
 */
package com.bravarix.jsonInfo.clipInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * description
 *    mobile clip에서 사용하는 VOD Clip의 공통 Info
 */
public class ClipInfo implements Parcelable {
    private static final String TAG = ClipInfo.class.getCanonicalName();

    private String clipId;                  // 클립id
    private String programId;               // 프로그램 id
    private String cpId;                    // cpId
    private String themeId;                 // themeId
    private String clipTitle;               // 클립 명
    private String clipDetail;              // 클립 상세 내용
    private String clipRuntime;             // 클립 총 재생시간
    private String clipRuntimeF;             // 클립 총 재생시간 - 표시용
    /**
     * Never null after the no-argument constructor. Ids are appended one at a time through
     * addCustomCategoryId, because the list has no setter.
     */
    private ArrayList<String> customCategoryIds;      // 클립을 등록한 카테고리 정보
    private String clipImage;               // 클립 이미지
    private String cpName;                  // CP명
    private String cpImage;                 // CP 로고 이미지
    private String publishDate;             // 게시일

    /**
     * Starts every string empty and the list empty, so a clip filled from partial data returns ""
     * rather than null for fields that were never set. The setters still accept null.
     */
    public ClipInfo() {
        clipId = "";                        // 클립id
        programId = "";                     // 프로그램 id
        cpId = "";                          // cpId
        themeId = "";                       // themeId
        clipTitle = "";                     // 클립 명
        clipDetail = "";                    // 클립 상세 내용
        clipRuntime = "";                   // 클립 총 재생시간
        clipRuntimeF = "";                  // 클립 총 재생시간 - 표시용
        clipImage = "";                     // 클립 이미지
        cpName = "";                        // CP명
        cpImage = "";                       // CP 로고 이미지
        publishDate = "";                   // 게시일

        customCategoryIds = new ArrayList<>();      // 클립을 등록한 카테고리 정보
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them, with customCategoryIds between
     * clipRuntimeF and clipImage. Reordering one side without the other shifts every later value
     * into the wrong field.
     */
    protected ClipInfo(Parcel in) {
        clipId = in.readString();
        programId = in.readString();
        cpId = in.readString();
        themeId = in.readString();
        clipTitle = in.readString();
        clipDetail = in.readString();
        clipRuntime = in.readString();
        clipRuntimeF = in.readString();
        customCategoryIds = in.createStringArrayList();
        clipImage = in.readString();
        cpName = in.readString();
        cpImage = in.readString();
        publishDate = in.readString();
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getClipTitle() {
        return clipTitle;
    }

    public void setClipTitle(String clipTitle) {
        this.clipTitle = clipTitle;
    }

    public String getClipDetail() {
        return clipDetail;
    }

    public void setClipDetail(String clipDetail) {
        this.clipDetail = clipDetail;
    }

    public String getClipRuntime() {
        return clipRuntime;
    }

    public void setClipRuntime(String clipRuntime) {
        this.clipRuntime = clipRuntime;
    }

    public String getClipRuntimeF() {
        return clipRuntimeF;
    }

    /**
     * Stores the display form of the runtime, kept apart from the raw clipRuntime. Only
     * clipRuntimeF changes here, despite the parameter's name.
     */
    public void setClipRuntimeF(String clipRuntime) {
        this.clipRuntimeF = clipRuntime;
    }

    /**
     * Returns the list itself, so callers that add or remove entries change this clip's category
     * ids.
     */
    public ArrayList<String> getCustomCategoryIds() {
        return customCategoryIds;
    }

    public void addCustomCategoryId(String id) {
        this.customCategoryIds.add(id);
    }

    public String getClipImage() {
        return clipImage;
    }

    public void setClipImage(String clipImage) {
        this.clipImage = clipImage;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpImage() {
        return cpImage;
    }

    public void setCpImage(String cpImage) {
        this.cpImage = cpImage;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * True only when clipId equals the fixed id "461". TextUtils.equals gives false for a null
     * clipId, so a clip rebuilt with a null id never shows the shop box.
     */
    public boolean shouldShowShopbox() {
        return (TextUtils.equals(clipId, "461"));
    }

    /**
     * Rebuilds ClipInfo instances from a Parcel. The category classes also use it through
     * createTypedArrayList and readParcelable-free typed lists.
     */
    public static final Creator<ClipInfo> CREATOR = new Creator<ClipInfo>() {
        @Override
        public ClipInfo createFromParcel(Parcel in) {
            return new ClipInfo(in);
        }

        @Override
        public ClipInfo[] newArray(int size) {
            return new ClipInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clipId);
        dest.writeString(programId);
        dest.writeString(cpId);
        dest.writeString(themeId);
        dest.writeString(clipTitle);
        dest.writeString(clipDetail);
        dest.writeString(clipRuntime);
        dest.writeString(clipRuntimeF);
        // Written as a string list at this position so the Parcel constructor can read it back
        // with createStringArrayList in the same slot.
        dest.writeStringList(customCategoryIds);
        dest.writeString(clipImage);
        dest.writeString(cpName);
        dest.writeString(cpImage);
        dest.writeString(publishDate);
    }
}
