/*
 * Answer holding one e-mail address, read back through getEmail.
 */
package com.bravarix.hcnvod.model.user;

public class FindIdVerifyModel {
    private String email;

    public String getEmail() {
        return email;
    }
}
