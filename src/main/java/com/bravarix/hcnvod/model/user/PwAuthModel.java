/*
 * Holds the same two fields as FindPwVerifyModel, an e-mail address and an encryptKey, with
 * getters only.
 */
package com.bravarix.hcnvod.model.user;

public class PwAuthModel {
    private String email;
    private String encryptKey;

    public String getEmail() {
        return email;
    }

    public String getEncryptKey() {
        return encryptKey;
    }
}
