/*
 * Holds one popup entry's fields as plain strings, with matching getters and setters and no logic
 * of its own. Every value starts null and is returned exactly as set.
 */
package com.bravarix.hcnvod.model;

public class PopupModel {

    private String chnlCode;// 채널코드
    private String fileNo;
    /**
     * Kept as text, so a caller that needs to count or compare must parse it first and deal with
     * null or malformed values.
     */
    private String bannerCnt;// 배너 카운트
    private String imagePath;// 이미지 경로
    private String schemaType;// 링크 타입
    private String popupNo;//팝업번호
    /**
     * Like fileNo, this has no description in the source and is carried through unchanged.
     */
    private String targetNo;

    public String getChnlCode() {
        return chnlCode;
    }

    public void setChnlCode(String chnlCode) {
        this.chnlCode = chnlCode;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getBannerCnt() {
        return bannerCnt;
    }

    public void setBannerCnt(String bannerCnt) {
        this.bannerCnt = bannerCnt;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getPopupNo() {
        return popupNo;
    }

    public void setPopupNo(String popupNo) {
        this.popupNo = popupNo;
    }

    public String getTargetNo() {
        return targetNo;
    }

    public void setTargetNo(String targetNo) {
        this.targetNo = targetNo;
    }
}
