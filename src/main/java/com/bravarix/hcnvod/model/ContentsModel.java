/*
 * Holds one content item's metadata and lets it be passed between Android components through
 * Parcel. Every field except the free flag is kept as a plain string, exactly as set, with no
 * parsing or checks, so counts, prices, flags and dates stay text. The only derived output is
 * getExpiredAt, which reformats the stored timestamp for display and falls back to the raw text
 * when it cannot parse it. writeToParcel and the Parcel constructor form a pair that must write
 * and read the same fields in the same order, and CREATOR is the hook Android uses to rebuild an
 * instance from a Parcel.
 */
package com.bravarix.hcnvod.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentsModel implements Parcelable {
    /**
     * Every String field starts null and stays null until a setter or the Parcel constructor fills
     * it; apart from expiredAt, getters hand the value back unchanged.
     */
    private String matrId;
    private String metaId;
    private String pkgType;
    private String infiViewYn;
    private String updateAt;
    private String episode;
    private String itemNo;
    private String matrAssetId;
    private String title;
    private String vodFileNm;
    /**
     * Reached through two accessor pairs, getFCnt/setFCnt and getfCnt/setfCnt, which all read and
     * write this one field.
     */
    private String fCnt;
    private String dbFeatYn;
    private String createAt;
    private String broadStartDate;
    private String chnlCode;
    private String posterUrl;
    private String price;
    private String viewCnt;
    private String vodType;
    private String evalCnt;
    private String soMetaId;
    private String dcYn;
    private String issueAt;
    private String seriesCoverYn;
    private String episodeTitle;
    private String rentDays;
    private String hitCnt;
    private String matrAssetSeq;
    private String rcNo;
    private String evalAvg;
    private String matrAssetNo;
    private String titleNo;
    private String broadStopDate;
    private String matrNo;
    private String infiOwnYn;
    private String summary;
    private String imagePath;
    private String director;
    private String actors;
    private String metaName;
    private String rating;
    /**
     * Expected in yyyy-MM-dd HH:mm:ss form; it is stored raw and only reformatted on read, so the
     * Parcel carries the original text.
     */
    private String expiredAt;
    /**
     * Not derived from price or any other field here: it changes only through setFreeVod or the
     * Parcel constructor, and defaults to false.
     */
    private boolean isFreeVod;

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

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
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

    public String getVodFileNm() {
        return vodFileNm;
    }

    public void setVodFileNm(String vodFileNm) {
        this.vodFileNm = vodFileNm;
    }

    /**
     * Same field as getfCnt/setfCnt below, so a value set through either spelling is seen by both
     * getters.
     */
    public String getFCnt() {
        return fCnt;
    }

    public void setFCnt(String fCnt) {
        this.fCnt = fCnt;
    }

    public String getDbFeatYn() {
        return dbFeatYn;
    }

    public void setDbFeatYn(String dbFeatYn) {
        this.dbFeatYn = dbFeatYn;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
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

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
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

    public String getIssueAt() {
        return issueAt;
    }

    public void setIssueAt(String issueAt) {
        this.issueAt = issueAt;
    }

    public String getSeriesCoverYn() {
        return seriesCoverYn;
    }

    public void setSeriesCoverYn(String seriesCoverYn) {
        this.seriesCoverYn = seriesCoverYn;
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

    public String getRcNo() {
        return rcNo;
    }

    public void setRcNo(String rcNo) {
        this.rcNo = rcNo;
    }

    public String getEvalAvg() {
        return evalAvg;
    }

    public void setEvalAvg(String evalAvg) {
        this.evalAvg = evalAvg;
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

    public String getBroadStopDate() {
        return broadStopDate;
    }

    public void setBroadStopDate(String broadStopDate) {
        this.broadStopDate = broadStopDate;
    }

    public String getMatrNo() {
        return matrNo;
    }

    public void setMatrNo(String matrNo) {
        this.matrNo = matrNo;
    }

    public String getInfiOwnYn() {
        return infiOwnYn;
    }

    public void setInfiOwnYn(String infiOwnYn) {
        this.infiOwnYn = infiOwnYn;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Duplicate accessor for fCnt; changing one pair without the other would leave the two
     * spellings out of step.
     */
    public String getfCnt() {
        return fCnt;
    }

    public void setfCnt(String fCnt) {
        this.fCnt = fCnt;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getMetaName() {
        return metaName;
    }

    public void setMetaName(String metaName) {
        this.metaName = metaName;
    }

    /**
     * Returns a display string rather than the stored value: empty for no value, a reformatted
     * timestamp when parsing works, and the raw text otherwise.
     */
    public String getExpiredAt() {
        // Null and empty both give "" rather than null, so callers can show the result without a
        // null check.
        if (TextUtils.isEmpty(expiredAt)) {
            return "";
        } else {
            try {
                // Both formats use the default time zone and locale, so the wall-clock time is
                // kept; parse reads from the start of the text and throws if that start does not
                // match, while trailing extra text is ignored.
                Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiredAt);
                // Keeps the date part and rewrites only the time: a stored time part of 23:05:00
                // comes out as "23시 05분 까지", with HH giving a two-digit 24-hour value and the
                // seconds dropped.
                return new SimpleDateFormat("yyyy-MM-dd HH시 mm분 까지").format(d1);
            } catch (Exception e) {
                // The failure is only logged; control falls through to the final return.
                e.printStackTrace();
            }
        }
        // Reached only after a parse failure, so the caller gets the original stored text rather
        // than "" or null.
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    /**
     * Only way besides the Parcel constructor to change the flag; setPrice has no effect on it.
     */
    public void setFreeVod(boolean freeVod) {
        isFreeVod = freeVod;
    }

    public boolean isFreeVod() {
        return isFreeVod;
    }

    /**
     * Used when building an item by hand: all strings are null and isFreeVod is false until
     * setters run.
     */
    public ContentsModel() {
    }


    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are flagged in the parcelled
        // data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in ContentsModel(Parcel); a field added, removed
        // or moved in one method must be changed at the same position in the other.
        dest.writeString(this.matrId);
        dest.writeString(this.metaId);
        dest.writeString(this.pkgType);
        dest.writeString(this.infiViewYn);
        dest.writeString(this.updateAt);
        dest.writeString(this.episode);
        dest.writeString(this.itemNo);
        dest.writeString(this.matrAssetId);
        dest.writeString(this.title);
        dest.writeString(this.vodFileNm);
        // Written once, even though two accessor pairs expose this field.
        dest.writeString(this.fCnt);
        dest.writeString(this.dbFeatYn);
        dest.writeString(this.createAt);
        dest.writeString(this.broadStartDate);
        dest.writeString(this.chnlCode);
        dest.writeString(this.posterUrl);
        dest.writeString(this.price);
        dest.writeString(this.viewCnt);
        dest.writeString(this.vodType);
        dest.writeString(this.evalCnt);
        dest.writeString(this.soMetaId);
        dest.writeString(this.dcYn);
        dest.writeString(this.issueAt);
        dest.writeString(this.seriesCoverYn);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.rentDays);
        dest.writeString(this.hitCnt);
        dest.writeString(this.matrAssetSeq);
        dest.writeString(this.rcNo);
        dest.writeString(this.evalAvg);
        dest.writeString(this.matrAssetNo);
        dest.writeString(this.titleNo);
        dest.writeString(this.broadStopDate);
        dest.writeString(this.matrNo);
        dest.writeString(this.infiOwnYn);
        dest.writeString(this.summary);
        dest.writeString(this.imagePath);
        dest.writeString(this.director);
        dest.writeString(this.actors);
        dest.writeString(this.metaName);
        dest.writeString(this.rating);
        // The raw stored value is written, not the formatted text getExpiredAt returns.
        dest.writeString(this.expiredAt);
        // The boolean travels as an int: 1 for true and 0 for false.
        dest.writeInt(this.isFreeVod ? 1 : 0);
    }

    protected ContentsModel(Parcel in) {
        // Reads must mirror writeToParcel exactly; any mismatch in count or order shifts every
        // later string into the wrong field without raising an error.
        this.matrId = in.readString();
        this.metaId = in.readString();
        this.pkgType = in.readString();
        this.infiViewYn = in.readString();
        this.updateAt = in.readString();
        this.episode = in.readString();
        this.itemNo = in.readString();
        this.matrAssetId = in.readString();
        this.title = in.readString();
        this.vodFileNm = in.readString();
        this.fCnt = in.readString();
        this.dbFeatYn = in.readString();
        this.createAt = in.readString();
        this.broadStartDate = in.readString();
        this.chnlCode = in.readString();
        this.posterUrl = in.readString();
        this.price = in.readString();
        this.viewCnt = in.readString();
        this.vodType = in.readString();
        this.evalCnt = in.readString();
        this.soMetaId = in.readString();
        this.dcYn = in.readString();
        this.issueAt = in.readString();
        this.seriesCoverYn = in.readString();
        this.episodeTitle = in.readString();
        this.rentDays = in.readString();
        this.hitCnt = in.readString();
        this.matrAssetSeq = in.readString();
        this.rcNo = in.readString();
        this.evalAvg = in.readString();
        this.matrAssetNo = in.readString();
        this.titleNo = in.readString();
        this.broadStopDate = in.readString();
        this.matrNo = in.readString();
        this.infiOwnYn = in.readString();
        this.summary = in.readString();
        this.imagePath = in.readString();
        this.director = in.readString();
        this.actors = in.readString();
        this.metaName = in.readString();
        this.rating = in.readString();
        this.expiredAt = in.readString();
        // Only 1 maps back to true; any other int gives false.
        this.isFreeVod = in.readInt() == 1;
    }

    /**
     * Android finds this through the public static final field named CREATOR to rebuild instances,
     * so its name and modifiers must stay.
     */
    public static final Creator<ContentsModel> CREATOR = new Creator<ContentsModel>() {
        @Override
        public ContentsModel createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all the field reading.
            return new ContentsModel(source);
        }

        @Override
        public ContentsModel[] newArray(int size) {
            // The array comes back filled with nulls; Android fills the slots itself.
            return new ContentsModel[size];
        }
    };
}
