/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. It carries the VAST answer the app was given.
 */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsRequest {
    String adsResponse;
    AdDisplayContainer container;
    ContentProgressProvider progressProvider;
    float vastLoadTimeout;
    Object userRequestContext;

    public void setAdsResponse(String adsResponse) {
        this.adsResponse = adsResponse;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        this.container = container;
    }

    public void setContentProgressProvider(ContentProgressProvider provider) {
        this.progressProvider = provider;
    }

    public void setVastLoadTimeout(float timeoutMs) {
        this.vastLoadTimeout = timeoutMs;
    }

    public void setUserRequestContext(Object context) {
        this.userRequestContext = context;
    }
}
