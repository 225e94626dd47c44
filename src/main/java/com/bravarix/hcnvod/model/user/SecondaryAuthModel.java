/*
 * Extends BodyModel with a result string, a pay type, a stbNo and an own flag, and turns two of
 * the raw strings into checks: isSuccess for the result and getPayType for the PayType enum.
 */
package com.bravarix.hcnvod.model.user;

import com.bravarix.hcnvod.model.common.BodyModel;

public class SecondaryAuthModel extends BodyModel {
    private String result;
    private String payType;
    private String stbNo;
    private boolean isOwn;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Exact, case-sensitive match, so "success" or null give false.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(result);
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setIsOwn(boolean own) {
        isOwn = own;
    }

    public PayType getPayType() {

        // Upper-cases the string, then maps it by constant name, so "after" gives AFTER. A null
        // value (toUpperCase throws) or an unlisted value falls back to UNKNOWN.
        try {
            return PayType.valueOf(payType.toUpperCase());
        } catch (Exception e) {
            return PayType.UNKNOWN;
        }
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStbNo() {
        return stbNo;
    }

    public void setStbNo(String stbNo) {
        this.stbNo = stbNo;
    }

    public enum PayType {
        AFTER,
        FORE,
        UNKNOWN
    }
}
