/*
 * Holds purchase-related result fields for one item and lets them be passed between Android
 * components through Parcel. It extends BodyModel and adds a result code, an error string,
 * purchase and expiry times, a transaction id, a version and a latestPositionSec value. The
 * purchase status is kept as the raw string given to setIsPurchased and is exposed only as a
 * boolean through isPurchased. writeToParcel and the Parcel constructor must keep the same field
 * order and value types.
 */
package com.bravarix.hcnvod.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.hcnvod.model.common.BodyModel;

public class OwenModel extends BodyModel implements Parcelable {
    private String purchaseExpireTime;// 구매 만료 시간
    private String errorString;// 에러문구
    /**
     * A plain int that defaults to 0, so a code of 0 looks the same as one never set.
     */
    private int resultCode;// 결과값
    private String isPurchased;// 구매여부
    private String version;// 버전
    private String transactionId;// 트랜잭션 아이디
    private String purchasedTime;// 구입 날짜
    /**
     * A long that defaults to 0 and is carried through Parcel with writeLong and readLong.
     */
    private long latestPositionSec;

    public String getPurchaseExpireTime() {
        return purchaseExpireTime;
    }

    public void setPurchaseExpireTime(String purchaseExpireTime) {
        this.purchaseExpireTime = purchaseExpireTime;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * True only for the exact string "Y": "y", "N", an empty string or null (never set) all give
     * false.
     */
    public boolean isPurchased() {
        if( "Y".equals(isPurchased) ) return true;
        else return false;
    }

    /**
     * Takes the raw string, and no getter returns it back; callers only see the boolean from
     * isPurchased.
     */
    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPurchasedTime() {
        return purchasedTime;
    }

    public void setPurchasedTime(String purchasedTime) {
        this.purchasedTime = purchasedTime;
    }

    public long getLatestPositionSec() {
        return latestPositionSec;
    }

    public void setLatestPositionSec(long latestPositionSec) {
        this.latestPositionSec = latestPositionSec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.purchaseExpireTime);
        dest.writeString(this.errorString);
        // Each int or long write is matched by a read of the same width at the same position;
        // using another width would misalign every field after it.
        dest.writeInt(this.resultCode);
        dest.writeString(this.isPurchased);
        dest.writeString(this.version);
        dest.writeString(this.transactionId);
        dest.writeString(this.purchasedTime);
        dest.writeLong(this.latestPositionSec);
    }

    public OwenModel() {
    }

    /**
     * Reads in the order writeToParcel writes, which is not the declaration order of the fields.
     */
    protected OwenModel(Parcel in) {
        this.purchaseExpireTime = in.readString();
        this.errorString = in.readString();
        this.resultCode = in.readInt();
        this.isPurchased = in.readString();
        this.version = in.readString();
        this.transactionId = in.readString();
        this.purchasedTime = in.readString();
        this.latestPositionSec = in.readLong();
    }

    /**
     * Android rebuilds instances through this public static final CREATOR field, so its name and
     * modifiers must stay.
     */
    public static final Creator<OwenModel> CREATOR = new Creator<OwenModel>() {
        @Override
        public OwenModel createFromParcel(Parcel source) {
            return new OwenModel(source);
        }

        @Override
        public OwenModel[] newArray(int size) {
            return new OwenModel[size];
        }
    };
}
