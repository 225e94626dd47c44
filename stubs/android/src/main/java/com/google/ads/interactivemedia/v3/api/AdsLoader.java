/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. requestAds looks into the VAST answer it is given: with a linear
 * ad and its media file the loaded listeners get an AdsManager, without them the error listeners
 * get an error. Both arrive later on the main thread, as from the SDK.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        final String response = request.adsResponse == null ? "" : request.adsResponse;
        main.post(() -> {
            if (response.contains("<Ad") && response.contains("<Linear") && response.contains("<MediaFile")) {
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(response));
                for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
                    listener.onAdsManagerLoaded(event);
                }
            } else {
                AdErrorEvent event = new AdErrorEvent(new AdError("VAST answer holds no linear ad"));
                for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                    listener.onAdError(event);
                }
            }
        });
    }

    public void contentComplete() {
    }
}
