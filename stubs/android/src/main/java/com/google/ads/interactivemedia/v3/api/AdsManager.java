/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. init reports LOADED; start sends the answer's
 * Impression pings and reports CONTENT_PAUSE_REQUESTED, STARTED, CONTENT_RESUME_REQUESTED and
 * ALL_ADS_COMPLETED, one by one on the main thread (no video is played). After destroy nothing
 * more is reported.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdsManager {
    private static final Pattern IMPRESSION = Pattern.compile("<Impression[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*(http[^<\\]\\s]*)");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final String response;
    private boolean destroyed;

    AdsManager(String response) {
        this.response = response;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void init() {
        post(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        final List<String> impressions = new ArrayList<>();
        for (Matcher m = IMPRESSION.matcher(response); m.find(); ) {
            impressions.add(m.group(1));
        }
        new Thread(() -> {
            for (String url : impressions) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        post(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        post(AdEvent.AdEventType.STARTED);
        post(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        post(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    /**
     * Empty here. In the IMA SDK, pause halts the ad that is playing and resume continues it.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * This only stops events that are still queued. The IMA SDK's destroy also removes the ad's
     * assets and releases its state.
     */
    public void destroy() {
        destroyed = true;
    }

    private void post(final AdEvent.AdEventType type) {
        main.post(() -> {
            if (!destroyed) {
                AdEvent event = new AdEvent(type);
                for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
                    listener.onAdEvent(event);
                }
            }
        });
    }
}
