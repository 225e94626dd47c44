/*
 * Lazily creates one shared inventory, and its creation starts a single background request for an
 * ad. The parsed ad is handed to the main thread and published there, after which hasAd and
 * getAdModel expose it. All network work, the fetch and every later log ping, runs on one
 * single-thread executor, so pings queue behind the fetch in the order they were sent. Failures
 * are only logged: no ad leaves hasAd false, and a failed ping is dropped without a retry.
 */
package com.bravarix.dable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravarix.dable.model.DableAdModel;
import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Dable native-ad inventory. The first getInstance() (the app's start) fetches one ad from the
 * Dable server; the channel and clip lists then show it as one row while hasAd() is true. Clicks
 * (sendLog) and exposures (sendExposeLog) are reported to the server in the background.
 */
public class DableAdInventory {
    private static final String TAG = "DableAdInventory";
    private static final String AD_URL = "http://api.dable.example/ad";
    private static final String CLICK_LOG_URL = "http://api.dable.example/log/click";

    private static DableAdInventory instance;

    /**
     * A single worker thread, so requests run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Set on the main thread only, so hasAd() does not change while a list counts and binds its rows.
    private DableAdModel adModel;

    /**
     * synchronized so two threads arriving first at the same time cannot create two instances;
     * only the call that creates the instance starts the fetch.
     */
    public static synchronized DableAdInventory getInstance() {
        if (instance == null) {
            instance = new DableAdInventory();
            instance.fetchAd();
        }
        return instance;
    }

    /**
     * Stays false until the posted assignment runs on the main thread. It stays false for good if
     * the fetch failed or the response had no "ad" object.
     */
    public boolean hasAd() {
        return adModel != null;
    }

    public DableAdModel getAdModel() {
        return adModel;
    }

    public void sendLog(String campaignId, String contentId) {
        // Uri.encode percent-escapes both ids; a campaign "a b" becomes campaign_id=a%20b.
        ping(CLICK_LOG_URL + "?campaign_id=" + Uri.encode(campaignId) + "&content_id=" + Uri.encode(contentId));
    }

    public void sendExposeLog(String url) {
        // Null or empty exposure URLs are ignored instead of queued.
        if (!TextUtils.isEmpty(url)) {
            ping(url);
        }
    }

    private void fetchAd() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // optJSONObject returns null when "ad" is missing or is not an object, which
                    // leaves no ad. A body that is not JSON throws JSONException, which is caught
                    // and logged below. Missing string fields become "" through optString.
                    JSONObject ad = new JSONObject(get(AD_URL)).optJSONObject("ad");
                    if (ad != null) {
                        final DableAdModel model = new DableAdModel(ad.optString("campaign_id"), ad.optString("content_id"),
                                ad.optString("title"), ad.optString("thumbnail"), ad.optString("link"),
                                ad.optString("exposelog_link"));
                        // Posting the assignment keeps adModel written only on the main thread, as
                        // the field comment requires.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adModel = model;
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.LogWarn(TAG, "no Dable ad: " + e);
                }
            }
        });
    }

    private void ping(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    get(url);
                } catch (IOException e) {
                    LogUtil.LogWarn(TAG, "log not sent: " + url + " " + e);
                }
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Five-second connect and read limits stop one stalled request from holding the single
            // worker, and every ping queued behind it, without end.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200, even another 2xx such as 204, is treated as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
