package com.bravarix.hcnvod.model.user;

/**
 * The account found by name and mobile number, echoed back with the PIN sent to the phone.
 */
public class FindIdModel {
    private String userName;
    private String mobileNo;
    private String certNo;
    private String authType;

    public String getUserName() {
        return userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getAuthType() {
        return authType;
    }
}
