/*
 * Carries a set of order parameters, every one a String, with one plain getter and setter per
 * field and no validation, defaults or derived values. It extends BodyModel, so it also carries
 * whatever that base type defines. Field names keep their mixed upper-case and underscore
 * spelling, and each accessor copies that spelling exactly, as in getMC_AUTOPAY or getPrdtnm.
 */
package com.bravarix.hcnvod.model;

import com.bravarix.hcnvod.model.common.BodyModel;

public class OrderModel extends BodyModel {

    /**
     * Every field here starts null, and nothing in this class fills one in, so an unset value
     * stays null until its setter runs.
     */
    private String MSTR;
    private String CASH_GB;
    private String Prdtnm;
    private String Siteurl;
    private String Cryptstring;
    private String Failurl;
    private String Tradeid;
    private String Item;
    private String MC_PARTPAY;
    private String MC_AUTOPAY;

    private String Userid;
    private String MC_FIXNO;
    private String MC_FIXCOMMID;
    private String LOGO_YN;
    private String MC_SVCID;
    private String MC_AUTHPAY;
    private String Payeremail;
    private String Prdtcd;
    private String PAY_MODE;
    private String MC_EZ_KEY;
    private String MC_No;
    private String MC_DEFAULTCOMMID;

    private String Notiemail;
    private String Okurl;
    private String MC_EZ_YN;
    private String CALL_TYPE;
    private String Notiurl;
    /**
     * Held as text: no numeric parsing or range check happens here, so whatever string is set is
     * returned as it is.
     */
    private String Prdtprice;

    public String getMSTR() {
        return MSTR;
    }

    /**
     * The parameter has the same name as the field, so this is required; without it the line would
     * assign the parameter to itself and leave the field null.
     */
    public void setMSTR(String MSTR) {
        this.MSTR = MSTR;
    }

    public String getMC_AUTOPAY() {
        return MC_AUTOPAY;
    }

    public void setMC_AUTOPAY(String MC_AUTOPAY) {
        this.MC_AUTOPAY = MC_AUTOPAY;
    }

    public String getFailurl() {
        return Failurl;
    }

    /**
     * The parameter differs from the field only in case, and Java names are case-sensitive, so the
     * bare assignment targets the field without this.
     */
    public void setFailurl(String failurl) {
        Failurl = failurl;
    }

    public String getTradeid() {
        return Tradeid;
    }

    public void setTradeid(String tradeid) {
        Tradeid = tradeid;
    }

    public String getCASH_GB() {
        return CASH_GB;
    }

    public void setCASH_GB(String CASH_GB) {
        this.CASH_GB = CASH_GB;
    }

    public String getPrdtnm() {
        return Prdtnm;
    }

    public void setPrdtnm(String prdtnm) {
        Prdtnm = prdtnm;
    }

    public String getSiteurl() {
        return Siteurl;
    }

    public void setSiteurl(String siteurl) {
        Siteurl = siteurl;
    }

    /**
     * Stored and returned verbatim; this class neither builds nor checks its content.
     */
    public String getCryptstring() {
        return Cryptstring;
    }

    /**
     * Accepts any string, including null or empty, with no format check.
     */
    public void setCryptstring(String cryptstring) {
        Cryptstring = cryptstring;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getMC_PARTPAY() {
        return MC_PARTPAY;
    }

    public void setMC_PARTPAY(String MC_PARTPAY) {
        this.MC_PARTPAY = MC_PARTPAY;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getMC_FIXNO() {
        return MC_FIXNO;
    }

    public void setMC_FIXNO(String MC_FIXNO) {
        this.MC_FIXNO = MC_FIXNO;
    }

    public String getMC_FIXCOMMID() {
        return MC_FIXCOMMID;
    }

    public void setMC_FIXCOMMID(String MC_FIXCOMMID) {
        this.MC_FIXCOMMID = MC_FIXCOMMID;
    }

    public String getLOGO_YN() {
        return LOGO_YN;
    }

    public void setLOGO_YN(String LOGO_YN) {
        this.LOGO_YN = LOGO_YN;
    }

    public String getMC_SVCID() {
        return MC_SVCID;
    }

    public void setMC_SVCID(String MC_SVCID) {
        this.MC_SVCID = MC_SVCID;
    }

    public String getMC_AUTHPAY() {
        return MC_AUTHPAY;
    }

    public void setMC_AUTHPAY(String MC_AUTHPAY) {
        this.MC_AUTHPAY = MC_AUTHPAY;
    }

    public String getPayeremail() {
        return Payeremail;
    }

    public void setPayeremail(String payeremail) {
        Payeremail = payeremail;
    }

    public String getPrdtcd() {
        return Prdtcd;
    }

    public void setPrdtcd(String prdtcd) {
        Prdtcd = prdtcd;
    }

    public String getPAY_MODE() {
        return PAY_MODE;
    }

    public void setPAY_MODE(String PAY_MODE) {
        this.PAY_MODE = PAY_MODE;
    }

    /**
     * Like every other value here it is kept as a plain string, with no transformation on set or
     * get.
     */
    public String getMC_EZ_KEY() {
        return MC_EZ_KEY;
    }

    /**
     * Overwrites the previous value outright; there is no merge or check.
     */
    public void setMC_EZ_KEY(String MC_EZ_KEY) {
        this.MC_EZ_KEY = MC_EZ_KEY;
    }

    public String getMC_No() {
        return MC_No;
    }

    public void setMC_No(String MC_No) {
        this.MC_No = MC_No;
    }

    public String getMC_DEFAULTCOMMID() {
        return MC_DEFAULTCOMMID;
    }

    public void setMC_DEFAULTCOMMID(String MC_DEFAULTCOMMID) {
        this.MC_DEFAULTCOMMID = MC_DEFAULTCOMMID;
    }

    public String getNotiemail() {
        return Notiemail;
    }

    public void setNotiemail(String notiemail) {
        Notiemail = notiemail;
    }

    public String getOkurl() {
        return Okurl;
    }

    public void setOkurl(String okurl) {
        Okurl = okurl;
    }

    public String getMC_EZ_YN() {
        return MC_EZ_YN;
    }

    public void setMC_EZ_YN(String MC_EZ_YN) {
        this.MC_EZ_YN = MC_EZ_YN;
    }

    public String getCALL_TYPE() {
        return CALL_TYPE;
    }

    public void setCALL_TYPE(String CALL_TYPE) {
        this.CALL_TYPE = CALL_TYPE;
    }

    public String getNotiurl() {
        return Notiurl;
    }

    public void setNotiurl(String notiurl) {
        Notiurl = notiurl;
    }

    public String getPrdtprice() {
        return Prdtprice;
    }

    public void setPrdtprice(String prdtprice) {
        // The setters are independent of one another, so no set order is required, and a field
        // whose setter is never called stays null.
        Prdtprice = prdtprice;
    }
}
