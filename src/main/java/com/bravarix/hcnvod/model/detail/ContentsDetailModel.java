/*
 * Holds the detail of one content item as a Parcelable set of string fields, plus an attached
 * OwenModel and a separate free-VOD flag. A few methods derive values instead of returning a
 * field: isFree reads pkgType, hasOwn combines that with the OwenModel purchase state,
 * getPosterUrl resolves relative poster paths against the base image URL, and the two order-type
 * methods combine isFree with the user stored in VodPreferences. Because the order-type methods
 * read preferences on every call, one instance can give different results after the stored user
 * changes. writeToParcel and the protected Parcel constructor must keep the same field order for
 * an instance to survive a trip through a Parcel.
 */
package com.bravarix.hcnvod.model.detail;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.model.OwenModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;

public class ContentsDetailModel implements Parcelable {
    /**
     * Every server value below is kept as a String, including counts, price, ratings, dates and
     * flags; parsing is left to callers, and an unset value stays null.
     */
    private String fakeCnt;
    private String pkgType;
    private String infiViewYn;
    private String rating;
    private String episode;
    private String is3d;
    private String itemNo;
    private String matrAssetId;
    private String vodFileNm;
    private String seriesYn;
    private String chnlCode;
    private String metaName;
    /**
     * Text only, with no numeric check; whether the item is free is decided by pkgType, not by
     * this value.
     */
    private String price;
    private String viewCnt;
    private String vodType;
    private String evalCnt;
    private String sfCode;
    private String runTime;
    private String globalHasFod;
    private String episodeTitle;
    private String hitCnt;
    private String matrAssetSeq;
    private String director;
    private String evalAvg;
    private String titleNo;
    private String globalHasSvod;
    private String globalHasRvod;
    private String actors;
    private String hasSvod;
    private String pubTvYn;
    private String infiOwnYn;
    private String matrId;
    private String metaId;
    private String hasFod;
    private String isSub;
    private String title;
    private String dbFeatYn;
    private String broadStartDate;
    /**
     * Stored exactly as given and possibly relative; getPosterUrl resolves it on read while the
     * field itself keeps the raw value.
     */
    private String posterUrl;
    private String provider;
    private String assetId;
    private String providerId;
    private String vodFileStatus;
    private String soMetaId;
    private String dcYn;
    private String hasRvod;
    private String useYn;
    private String seriesCoverYn;
    private String summary;
    private String pubMobileYn;
    private String rentDays;
    private String seriesNo;
    private String pubNetYn;
    private String matrAssetNo;
    private String broadStopDate;
    private String isHd;
    private String isDubb;
    private String matrNo;

    /**
     * Null until setOwenModel is called; hasOwn then treats the item as not purchased unless it is
     * free.
     */
    private OwenModel owenModel;

    // 무료 VOD 여부
    private boolean isFreeVod;

    /**
     * Attach the purchase state once it is known; before that, hasOwn is true only for free items.
     */
    public void setOwenModel(OwenModel owenModel) {
        this.owenModel = owenModel;
    }

    public OwenModel getOwenModel() {
        return this.owenModel;
    }

    /**
     * Free items count as owned whatever owenModel holds; otherwise a non-null owenModel must
     * report isPurchased. Example: pkgType "F" with owenModel null gives true, while any other
     * pkgType with owenModel null gives false.
     */
    public boolean hasOwn() {
        return isFree() || (owenModel != null && owenModel.isPurchased());
    }

    public String getFakeCnt() {
        return fakeCnt;
    }

    public void setFakeCnt(String fakeCnt) {
        this.fakeCnt = fakeCnt;
    }

    /**
     * pkgType drives isFree and through it hasOwn and both order-type methods; only the exact,
     * case-sensitive value "F" counts as free.
     */
    public String getPkgType() {
        return pkgType;
    }

    public void setPkgType(String pkgType) {
        this.pkgType = pkgType;
    }

    public String getInfiViewYn() {
        return infiViewYn;
    }

    public void setInfiViewYn(String infiViewYn) {
        this.infiViewYn = infiViewYn;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getIs3d() {
        return is3d;
    }

    public void setIs3d(String is3d) {
        this.is3d = is3d;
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

    public String getVodFileNm() {
        return vodFileNm;
    }

    public void setVodFileNm(String vodFileNm) {
        this.vodFileNm = vodFileNm;
    }

    public String getSeriesYn() {
        return seriesYn;
    }

    public void setSeriesYn(String seriesYn) {
        this.seriesYn = seriesYn;
    }

    public String getChnlCode() {
        return chnlCode;
    }

    public void setChnlCode(String chnlCode) {
        this.chnlCode = chnlCode;
    }

    public String getMetaName() {
        return metaName;
    }

    public void setMetaName(String metaName) {
        this.metaName = metaName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getVodType() {
        return vodType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public String getEvalCnt() {
        return evalCnt;
    }

    public void setEvalCnt(String evalCnt) {
        this.evalCnt = evalCnt;
    }

    public String getSfCode() {
        return sfCode;
    }

    public void setSfCode(String sfCode) {
        this.sfCode = sfCode;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getGlobalHasFod() {
        return globalHasFod;
    }

    public void setGlobalHasFod(String globalHasFod) {
        this.globalHasFod = globalHasFod;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getHitCnt() {
        return hitCnt;
    }

    public void setHitCnt(String hitCnt) {
        this.hitCnt = hitCnt;
    }

    public String getMatrAssetSeq() {
        return matrAssetSeq;
    }

    public void setMatrAssetSeq(String matrAssetSeq) {
        this.matrAssetSeq = matrAssetSeq;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getEvalAvg() {
        return evalAvg;
    }

    public void setEvalAvg(String evalAvg) {
        this.evalAvg = evalAvg;
    }

    public String getTitleNo() {
        return titleNo;
    }

    public void setTitleNo(String titleNo) {
        this.titleNo = titleNo;
    }

    public String getGlobalHasSvod() {
        return globalHasSvod;
    }

    public void setGlobalHasSvod(String globalHasSvod) {
        this.globalHasSvod = globalHasSvod;
    }

    public String getGlobalHasRvod() {
        return globalHasRvod;
    }

    public void setGlobalHasRvod(String globalHasRvod) {
        this.globalHasRvod = globalHasRvod;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getHasSvod() {
        return hasSvod;
    }

    public void setHasSvod(String hasSvod) {
        this.hasSvod = hasSvod;
    }

    public String getPubTvYn() {
        return pubTvYn;
    }

    public void setPubTvYn(String pubTvYn) {
        this.pubTvYn = pubTvYn;
    }

    public String getInfiOwnYn() {
        return infiOwnYn;
    }

    public void setInfiOwnYn(String infiOwnYn) {
        this.infiOwnYn = infiOwnYn;
    }

    public String getMatrId() {
        return matrId;
    }

    public void setMatrId(String matrId) {
        this.matrId = matrId;
    }

    public String getMetaId() {
        return metaId;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    public String getHasFod() {
        return hasFod;
    }

    public void setHasFod(String hasFod) {
        this.hasFod = hasFod;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDbFeatYn() {
        return dbFeatYn;
    }

    public void setDbFeatYn(String dbFeatYn) {
        this.dbFeatYn = dbFeatYn;
    }

    public String getBroadStartDate() {
        return broadStartDate;
    }

    public void setBroadStartDate(String broadStartDate) {
        this.broadStartDate = broadStartDate;
    }

    /**
     * Relative paths get the base image URL put in front; values that carry a scheme, and null or
     * empty values, come back unchanged. Example: "/img/a.jpg" has no scheme, so the result is
     * getBaseImageUrl() + "/img/a.jpg", while a value starting with "http:" has a scheme and is
     * returned as is.
     */
    public String getPosterUrl() {
        // Uri.parse on a bare path yields a null scheme, which TextUtils.isEmpty treats as empty;
        // the first check keeps null and empty strings from getting the prefix.
        if (!TextUtils.isEmpty(posterUrl) && TextUtils.isEmpty(Uri.parse(posterUrl).getScheme())) {
            return VodDefines.getBaseImageUrl() + posterUrl;
        }

        return posterUrl;
    }

    /**
     * Stores the raw value, so a later getPosterUrl call resolves it again and the parcel keeps
     * the unresolved form.
     */
    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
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

    public String getVodFileStatus() {
        return vodFileStatus;
    }

    public void setVodFileStatus(String vodFileStatus) {
        this.vodFileStatus = vodFileStatus;
    }

    public String getSoMetaId() {
        return soMetaId;
    }

    public void setSoMetaId(String soMetaId) {
        this.soMetaId = soMetaId;
    }

    public String getDcYn() {
        return dcYn;
    }

    public void setDcYn(String dcYn) {
        this.dcYn = dcYn;
    }

    public String getHasRvod() {
        return hasRvod;
    }

    public void setHasRvod(String hasRvod) {
        this.hasRvod = hasRvod;
    }

    public String getUseYn() {
        return useYn;
    }

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }

    public String getSeriesCoverYn() {
        return seriesCoverYn;
    }

    public void setSeriesCoverYn(String seriesCoverYn) {
        this.seriesCoverYn = seriesCoverYn;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPubMobileYn() {
        return pubMobileYn;
    }

    public void setPubMobileYn(String pubMobileYn) {
        this.pubMobileYn = pubMobileYn;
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

    public String getPubNetYn() {
        return pubNetYn;
    }

    public void setPubNetYn(String pubNetYn) {
        this.pubNetYn = pubNetYn;
    }

    public String getMatrAssetNo() {
        return matrAssetNo;
    }

    public void setMatrAssetNo(String matrAssetNo) {
        this.matrAssetNo = matrAssetNo;
    }

    public String getBroadStopDate() {
        return broadStopDate;
    }

    public void setBroadStopDate(String broadStopDate) {
        this.broadStopDate = broadStopDate;
    }

    public String getIsHd() {
        return isHd;
    }

    public void setIsHd(String isHd) {
        this.isHd = isHd;
    }

    public String getIsDubb() {
        return isDubb;
    }

    public void setIsDubb(String isDubb) {
        this.isDubb = isDubb;
    }

    public String getMatrNo() {
        return matrNo;
    }

    public void setMatrNo(String matrNo) {
        this.matrNo = matrNo;
    }

    /**
     * The constant is the receiver of equals, so a null pkgType simply means not free instead of
     * throwing.
     */
    public boolean isFree() {
        return "F".equals(getPkgType());
    }

    /**
     * Free items always get "ETV" without reading preferences; otherwise the stored user's STB
     * user type picks "STB_F" for "OWN" or "SUB", and "ETV" for "NONE", any other value, or no
     * stored user.
     */
    public String getForwardOrderType() {
        String orderType;

        if (isFree()) {
            orderType = "ETV";
        } else {
            // Reads the user through the application context on every call, so the answer reflects
            // whoever is stored now, not when this model was built.
            UserModel userModel = VodPreferences.getInstance(BaseApplication.getContext()).getUserModel();
            if (userModel == null) {
                orderType = "ETV";
            } else {
                // getStbUserType must be non-null here: a switch on a null String throws
                // NullPointerException instead of reaching the default branch.
                switch (userModel.getStbUserType()) {
                    case "OWN":
                    case "SUB":
                        orderType = "STB_F";
                        break;
                    case "NONE":
                    default:
                        orderType = "ETV";
                        break;
                }
            }
        }

        return orderType;
    }

    /**
     * Uses the same fallbacks as getForwardOrderType, with "ETV" for free items and when no user
     * is stored, but decides by userModel.isAft() alone: true gives "STB_A", false gives "ETV".
     * The STB user type is not consulted here.
     */
    public String getAfterOrderType() {
        String orderType;

        if (isFree()) {
            orderType = "ETV";
        } else {
            // Fetched again on each call, like in getForwardOrderType, so the result follows the
            // current stored user.
            UserModel userModel = VodPreferences.getInstance(BaseApplication.getContext()).getUserModel();
            if (userModel == null) {
                orderType = "ETV";
            } else {
                if (userModel.isAft()) {
                    orderType = "STB_A";
                } else {
                    orderType = "ETV";
                }
            }
        }

        return orderType;
    }

    /**
     * This flag is separate from isFree(), which looks only at pkgType; neither one reads or
     * changes the other, and only setFreeVod or unparcelling sets this one.
     */
    public boolean isFreeVod() {
        return isFreeVod;
    }

    public void setFreeVod(boolean freeVod) {
        isFreeVod = freeVod;
    }

    /**********************************************************
     * Parcelable
     **********************************************************/
    @Override
    public int describeContents() {
        // Zero says the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Writes the 58 string fields in declaration order, then owenModel, then isFreeVod as an int.
     * The protected constructor reads in exactly this order, so adding, removing or moving a field
     * must be done in both places, or every value after it lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fakeCnt);
        dest.writeString(this.pkgType);
        dest.writeString(this.infiViewYn);
        dest.writeString(this.rating);
        dest.writeString(this.episode);
        dest.writeString(this.is3d);
        dest.writeString(this.itemNo);
        dest.writeString(this.matrAssetId);
        dest.writeString(this.vodFileNm);
        dest.writeString(this.seriesYn);
        dest.writeString(this.chnlCode);
        dest.writeString(this.metaName);
        dest.writeString(this.price);
        dest.writeString(this.viewCnt);
        dest.writeString(this.vodType);
        dest.writeString(this.evalCnt);
        dest.writeString(this.sfCode);
        dest.writeString(this.runTime);
        dest.writeString(this.globalHasFod);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.hitCnt);
        dest.writeString(this.matrAssetSeq);
        dest.writeString(this.director);
        dest.writeString(this.evalAvg);
        dest.writeString(this.titleNo);
        dest.writeString(this.globalHasSvod);
        dest.writeString(this.globalHasRvod);
        dest.writeString(this.actors);
        dest.writeString(this.hasSvod);
        dest.writeString(this.pubTvYn);
        dest.writeString(this.infiOwnYn);
        dest.writeString(this.matrId);
        dest.writeString(this.metaId);
        dest.writeString(this.hasFod);
        dest.writeString(this.isSub);
        dest.writeString(this.title);
        dest.writeString(this.dbFeatYn);
        dest.writeString(this.broadStartDate);
        dest.writeString(this.posterUrl);
        dest.writeString(this.provider);
        dest.writeString(this.assetId);
        dest.writeString(this.providerId);
        dest.writeString(this.vodFileStatus);
        dest.writeString(this.soMetaId);
        dest.writeString(this.dcYn);
        dest.writeString(this.hasRvod);
        dest.writeString(this.useYn);
        dest.writeString(this.seriesCoverYn);
        dest.writeString(this.summary);
        dest.writeString(this.pubMobileYn);
        dest.writeString(this.rentDays);
        dest.writeString(this.seriesNo);
        dest.writeString(this.pubNetYn);
        dest.writeString(this.matrAssetNo);
        dest.writeString(this.broadStopDate);
        dest.writeString(this.isHd);
        dest.writeString(this.isDubb);
        dest.writeString(this.matrNo);
        // writeParcelable records a null marker for a null owenModel, so a missing purchase state
        // comes back as null rather than failing.
        dest.writeParcelable(this.owenModel, flags);
        // Encoded as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(this.isFreeVod ? 1 : 0);
    }

    /**
     * All fields start null and isFreeVod false until setters fill them.
     */
    public ContentsDetailModel() {
    }

    /**
     * Mirrors writeToParcel step by step; each readString must match the write at the same
     * position.
     */
    protected ContentsDetailModel(Parcel in) {
        this.fakeCnt = in.readString();
        this.pkgType = in.readString();
        this.infiViewYn = in.readString();
        this.rating = in.readString();
        this.episode = in.readString();
        this.is3d = in.readString();
        this.itemNo = in.readString();
        this.matrAssetId = in.readString();
        this.vodFileNm = in.readString();
        this.seriesYn = in.readString();
        this.chnlCode = in.readString();
        this.metaName = in.readString();
        this.price = in.readString();
        this.viewCnt = in.readString();
        this.vodType = in.readString();
        this.evalCnt = in.readString();
        this.sfCode = in.readString();
        this.runTime = in.readString();
        this.globalHasFod = in.readString();
        this.episodeTitle = in.readString();
        this.hitCnt = in.readString();
        this.matrAssetSeq = in.readString();
        this.director = in.readString();
        this.evalAvg = in.readString();
        this.titleNo = in.readString();
        this.globalHasSvod = in.readString();
        this.globalHasRvod = in.readString();
        this.actors = in.readString();
        this.hasSvod = in.readString();
        this.pubTvYn = in.readString();
        this.infiOwnYn = in.readString();
        this.matrId = in.readString();
        this.metaId = in.readString();
        this.hasFod = in.readString();
        this.isSub = in.readString();
        this.title = in.readString();
        this.dbFeatYn = in.readString();
        this.broadStartDate = in.readString();
        this.posterUrl = in.readString();
        this.provider = in.readString();
        this.assetId = in.readString();
        this.providerId = in.readString();
        this.vodFileStatus = in.readString();
        this.soMetaId = in.readString();
        this.dcYn = in.readString();
        this.hasRvod = in.readString();
        this.useYn = in.readString();
        this.seriesCoverYn = in.readString();
        this.summary = in.readString();
        this.pubMobileYn = in.readString();
        this.rentDays = in.readString();
        this.seriesNo = in.readString();
        this.pubNetYn = in.readString();
        this.matrAssetNo = in.readString();
        this.broadStopDate = in.readString();
        this.isHd = in.readString();
        this.isDubb = in.readString();
        this.matrNo = in.readString();
        // OwenModel's class loader is passed so readParcelable can find the class when it rebuilds
        // the nested object.
        this.owenModel = in.readParcelable(OwenModel.class.getClassLoader());
        // Any value other than 1 reads as false, matching the 1 or 0 written above.
        this.isFreeVod = in.readInt() == 1;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances:
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array of the given size whose slots are all null.
     */
    public static final Creator<ContentsDetailModel> CREATOR = new Creator<ContentsDetailModel>() {
        @Override
        public ContentsDetailModel createFromParcel(Parcel source) {
            return new ContentsDetailModel(source);
        }

        @Override
        public ContentsDetailModel[] newArray(int size) {
            return new ContentsDetailModel[size];
        }
    };
}
