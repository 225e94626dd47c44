/*
 * Plain mutable holder of eight string fields, each with a getter and setter and no other logic.
 * Every value, including allowCnt, is kept as a String and nothing is validated or converted here,
 * so unset fields read as null.
 */
package com.bravarix.hcnvod.model.user;

public class DeviceModel {
    private String allowCnt;
    private String stbNo;
    private String hasOwn;
    private String stbStatus;
    private String secondaryNo;
    private String userType;
    private String userId;
    private String setPinYn;

    /**
     * Returned exactly as stored; no numeric conversion is done, so a missing value is null rather
     * than 0.
     */
    public String getAllowCnt() {
        return allowCnt;
    }

    public void setAllowCnt(String allowCnt) {
        this.allowCnt = allowCnt;
    }

    public String getStbNo() {
        return stbNo;
    }

    public void setStbNo(String stbNo) {
        this.stbNo = stbNo;
    }

    public String getHasOwn() {
        return hasOwn;
    }

    public void setHasOwn(String hasOwn) {
        this.hasOwn = hasOwn;
    }

    public String getStbStatus() {
        return stbStatus;
    }

    public void setStbStatus(String stbStatus) {
        this.stbStatus = stbStatus;
    }

    public String getSecondaryNo() {
        return secondaryNo;
    }

    public void setSecondaryNo(String secondaryNo) {
        this.secondaryNo = secondaryNo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returned as a raw String with no boolean conversion.
     */
    public String getSetPinYn() {
        return setPinYn;
    }

    public void setSetPinYn(String setPinYn) {
        this.setPinYn = setPinYn;
    }
}
