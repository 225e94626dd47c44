/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. An ad event with its type.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    private final AdEventType type;

    public enum AdEventType { LOADED, CONTENT_PAUSE_REQUESTED, STARTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
