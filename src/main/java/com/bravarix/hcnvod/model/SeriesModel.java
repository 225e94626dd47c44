/*
 * Holds one series entry as a flat set of string values, each read and written through a plain
 * getter and setter that stores or returns the value unchanged, with no validation, conversion or
 * derived logic. Every field is null until its setter is called. The class does not implement
 * Parcelable, so unlike ContentsDetailModel it cannot be written into a Parcel.
 */
package com.bravarix.hcnvod.model;

public class SeriesModel {
    private String useYn;
    /**
     * Stored raw: no free check or other derived value is computed from it in this class.
     */
    private String pkgType;
    /**
     * Kept as text, so any arithmetic or comparison needs the caller to parse it first; a null or
     * non-numeric value is not rejected here.
     */
    private String price;
    private String assetId;
    private String matrNo;
    /**
     * Episode and series numbers are strings, so sorting them without parsing compares them as
     * text, for example "10" sorts before "9".
     */
    private String episode;
    private String chnlCode;
    private String titleNo;
    /**
     * broadStartDate and broadStopDate are plain strings; no format is enforced and nothing checks
     * their order.
     */
    private String broadStartDate;
    private String broadStopDate;
    private String providerId;
    private String title;
    private String episodeTitle;
    private String itemNo;
    /**
     * Also text; a caller that needs a day count must parse it and handle null.
     */
    private String rentDays;
    private String seriesNo;
    private String matrId;
    private String vodType;
    private String posterUrl;
    private String vodFileStatus;
    private String matrAssetSeq;
    private String matrAssetId;
    private String matrAssetNo;

    public String getMatrId() {
        return matrId;
    }

    public void setMatrId(String matrId) {
        this.matrId = matrId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getRentDays() {
        return rentDays;
    }

    public void setRentDays(String rentDays) {
        this.rentDays = rentDays;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public String getPkgType() {
        return pkgType;
    }

    public void setPkgType(String pkgType) {
        this.pkgType = pkgType;
    }

    public String getMatrAssetSeq() {
        return matrAssetSeq;
    }

    public void setMatrAssetSeq(String matrAssetSeq) {
        this.matrAssetSeq = matrAssetSeq;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getMatrAssetId() {
        return matrAssetId;
    }

    public void setMatrAssetId(String matrAssetId) {
        this.matrAssetId = matrAssetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMatrAssetNo() {
        return matrAssetNo;
    }

    public void setMatrAssetNo(String matrAssetNo) {
        this.matrAssetNo = matrAssetNo;
    }

    public String getTitleNo() {
        return titleNo;
    }

    public void setTitleNo(String titleNo) {
        this.titleNo = titleNo;
    }

    public String getBroadStartDate() {
        return broadStartDate;
    }

    public void setBroadStartDate(String broadStartDate) {
        this.broadStartDate = broadStartDate;
    }

    public String getChnlCode() {
        return chnlCode;
    }

    public void setChnlCode(String chnlCode) {
        this.chnlCode = chnlCode;
    }

    /**
     * Returns the stored value as is: a relative path is not resolved against the base image URL
     * the way ContentsDetailModel.getPosterUrl resolves it.
     */
    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVodFileStatus() {
        return vodFileStatus;
    }

    public void setVodFileStatus(String vodFileStatus) {
        this.vodFileStatus = vodFileStatus;
    }

    public String getBroadStopDate() {
        return broadStopDate;
    }

    public void setBroadStopDate(String broadStopDate) {
        this.broadStopDate = broadStopDate;
    }

    public String getVodType() {
        return vodType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public String getUseYn() {
        return useYn;
    }

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }

    public String getMatrNo() {
        return matrNo;
    }

    public void setMatrNo(String matrNo) {
        this.matrNo = matrNo;
    }
}
