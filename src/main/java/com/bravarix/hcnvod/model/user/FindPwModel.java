/*
 * Holds the user name, mobile number, certNo and authType of an answer, each read back unchanged
 * through its getter; the class has no setters.
 */
package com.bravarix.hcnvod.model.user;

public class FindPwModel {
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
