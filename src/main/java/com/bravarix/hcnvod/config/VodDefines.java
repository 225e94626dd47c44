/*
 * Holds the service endpoint addresses and platform constants, and builds full URLs by joining a
 * base address with a path or version segment.
 */
package com.bravarix.hcnvod.config;

public class VodDefines {
    /**
     * Has no initializer, so it stays null until assigned.
     */
    public static String API_KEY_EVERYON;
    public static String API_SERVER_EVERYON = "http://api.tvportal.example/help/inquiry";
    private static final String API_SERVER_URL = "http://api.vodservice.example/api/";
    private static final String WEB_VIEW_URL = "http://api.vodservice.example/";
    private static final String IMAGE_SERVER_URL = "https://app.vodservice.example";
    private static final String DRM_SERVER_URL = "https://media.vodservice.example/api/v2/mso/";
    public static final String PLATFORM_TYPE = "ANDROID";
    public static final String API_VERSION = "v1.1/";
    public static final String SHORT_PLATFORM_TYPE = "AND";

    /**
     * Joins the API server address with API_VERSION, giving the API server address followed by
     * "v1.1/".
     */
    public static String getBaseApiUrl() {
        return API_SERVER_URL + API_VERSION;
    }

    /**
     * Same server address as getBaseApiUrl, but without the version segment.
     */
    public static String getFreeVodApiUrl() {
        return API_SERVER_URL;
    }

    public static String getWebBaseUrl() {
        return WEB_VIEW_URL;
    }

    public static String getMobileAuthWebViewUrl() {
        return WEB_VIEW_URL + "webview/authenticate/mobile?secure=false";
    }

    public static String getPaymentWebViewUrl() {
        return WEB_VIEW_URL + "webview/payment/orderDev";
    }

    public static String getBaseImageUrl() {
        return IMAGE_SERVER_URL;
    }

    public static String getDrmUrl() {
        return DRM_SERVER_URL;
    }
}
