/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. Hands the loaded AdsManager to the app.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {
    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
