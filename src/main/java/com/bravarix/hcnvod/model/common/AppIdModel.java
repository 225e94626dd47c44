package com.bravarix.hcnvod.model.common;

/**
 * The application id the server hands out for this device (POST common/application/device).
 */
public class AppIdModel extends BodyModel {
    private String appId;

    public String getAppId() {
        return appId;
    }
}
