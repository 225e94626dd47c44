/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. The container the ad UI would be drawn in.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public class AdDisplayContainer {
    ViewGroup container;

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }
}
