/*
 * Extends BodyModel with twenty-two string fields, each with a plain getter and setter. Nothing is
 * parsed or validated on set, so every field holds exactly what was assigned and reads null until
 * then. Only isStbOwner and isAft add logic, each comparing one stored string against fixed codes.
 */
package com.bravarix.hcnvod.model.user;

import com.bravarix.hcnvod.model.common.BodyModel;

public class UserModel extends BodyModel {
    private String mobileProviderNm;
    private String tokenStatus;
    private String userStatus;
    private String stbUseYn;
    private String userPermission;
    private String userNo;
    private String stbNo;
    /**
     * Kept as a raw string; isStbOwner does not read it and relies on stbUserType instead.
     */
    private String hasOwn;
    private String stbUserType;
    /**
     * A String field of this class named body; getBody and setBody here read and write only this
     * field, alongside whatever BodyModel supplies.
     */
    private String body;
    private String birth;
    private String stbAuth;
    private String mobileNo;
    /**
     * Held as plain text with no expiry or refresh handling in this class; tokenStatus is a
     * separate string with no link to it.
     */
    private String accessToken;
    private String deviceId;
    private String enabledYn;
    private String chnlCode;
    /**
     * Kept raw and interpreted only by isAft; unlike SecondaryAuthModel.getPayType, no enum
     * mapping is done here.
     */
    private String payType;
    private String appId;
    private String userType;
    private String denyReason;
    private String email;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getStbUseYn() {
        return stbUseYn;
    }

    public void setStbUseYn(String stbUseYn) {
        this.stbUseYn = stbUseYn;
    }

    public String getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(String userPermission) {
        this.userPermission = userPermission;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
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

    public String getStbUserType() {
        return stbUserType;
    }

    public void setStbUserType(String stbUserType) {
        this.stbUserType = stbUserType;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getMobileProviderNm() {
        return mobileProviderNm;
    }

    public void setMobileProviderNm(String mobileProviderNm) {
        this.mobileProviderNm = mobileProviderNm;
    }

    public String getStbAuth() {
        return stbAuth;
    }

    public void setStbAuth(String stbAuth) {
        this.stbAuth = stbAuth;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEnabledYn() {
        return enabledYn;
    }

    public void setEnabledYn(String enabledYn) {
        this.enabledYn = enabledYn;
    }

    public String getChnlCode() {
        return chnlCode;
    }

    public void setChnlCode(String chnlCode) {
        this.chnlCode = chnlCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * True only for the exact, case-sensitive value "OWN" in stbUserType; null, "own" or any other
     * value gives false. The separate hasOwn string is not consulted.
     */
    public boolean isStbOwner() {
        return "OWN".equals(getStbUserType());
    }

    /**
     * Accepts either "AFT" or "AFTER" exactly, so both the short and the long code count. For
     * example "AFTER" gives true, while "after", "FORE" or null give false. getPayType is called
     * twice, but both calls return the same field.
     */
    public boolean isAft() {
        return "AFT".equals(getPayType()) || "AFTER".equals(getPayType());
    }
}
