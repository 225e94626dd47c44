/*
 * Stand-in for the Bratanor video-ad SDK view (com.bratanor.BratanorVideoAd), which no registry
 * serves; only the members the app calls. initAd builds the ad request with the project's
 * AdUrlBuilder (its default server, http://adserver.example/req), asks the ad server and tells the
 * listener onAdLoaded(ad id) or onAdError; startAd reports the video started and complete (it
 * plays nothing). Callbacks arrive on the main thread.
 */
package com.bratanor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratanor.util.AdUrlBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BratanorVideoAd extends FrameLayout {
    private static final Pattern AD_ID = Pattern.compile("<Ad\\s+id=\"([^\"]+)\"");
    private final Handler main = new Handler(Looper.getMainLooper());
    private BratanorVideoAdListener listener;
    private String adKey;
    private boolean playing;

    public interface BratanorVideoAdListener {
        void onAdLoaded(String key);
        void onAdVideoStarted(String key);
        void onAdVideoFirstQuartile(String key);
        void onAdVideoMidpoint(String key);
        void onAdVideoThirdQuartile(String key);
        void onAdVideoComplete(String key);
        void onAdVideoProgress(String key);
        void onAdClickThru(String result, String key);
        void onAdSkiped(String key);
        void onAdStoped(String key);
        void onAdError(String error, String key);
        void onAdSkippableStateChange(String key);
    }

    public BratanorVideoAd(Context context) {
        super(context);
    }

    public BratanorVideoAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAd(String jsonOptions, final BratanorVideoAdListener adListener) {
        listener = adListener;
        adKey = null;
        JSONObject options;
        try {
            options = new JSONObject(jsonOptions);
        } catch (Exception e) {
            options = new JSONObject();
        }
        final int timeout = options.optInt("videotimeout", 10000);
        final AdUrlBuilder builder = new AdUrlBuilder(getContext());
        builder.setServer(null, null, null);
        builder.setAdParams(options.optString("adslotid"), options.optString("userdata", null), null, null, null);
        new Thread(() -> {
            String key = null;
            try {
                for (int i = 0; i < 50 && !builder.isLoaded(); i++) {
                    Thread.sleep(100); // the advertising id arrives by callback
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.buildUrl()).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (connection.getResponseCode() == 200) {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    Matcher matcher = AD_ID.matcher(body.toString("UTF-8"));
                    key = matcher.find() ? matcher.group(1) : null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String loadedKey = key;
            main.post(() -> {
                if (listener != adListener) {
                    return;
                }
                if (loadedKey == null) {
                    adListener.onAdError("no ad", null);
                } else {
                    adKey = loadedKey;
                    adListener.onAdLoaded(loadedKey);
                }
            });
        }).start();
    }

    public void startAd() {
        if (adKey == null || playing) {
            return;
        }
        playing = true;
        final BratanorVideoAdListener adListener = listener;
        final String key = adKey;
        main.post(() -> adListener.onAdVideoStarted(key));
        main.post(() -> {
            if (playing && listener == adListener) {
                playing = false;
                adListener.onAdVideoComplete(key);
            }
        });
    }

    public void stopAd() {
        if (playing) {
            playing = false;
            listener.onAdStoped(adKey);
        }
    }

    public boolean isBratanorAdPlaying() {
        return playing;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        playing = false;
        listener = null;
    }
}
