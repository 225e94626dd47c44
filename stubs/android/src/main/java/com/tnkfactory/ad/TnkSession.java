/*
 * Stand-in for the TNK ad SDK (com.tnkfactory.ad), which no registry serves; only the members the
 * app calls. prepareInterstitialAd asks the ad server (http://ads.tnk.example/interstitial) for an
 * interstitial; showInterstitialAd shows it in a dialog once it has come (a tap opens its link),
 * or nothing when the server has none.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TnkSession {
    private static final String SERVER = "http://ads.tnk.example/";
    private static Bitmap interstitialImage;
    private static String interstitialLink;
    private static Activity showOn;

    public static void prepareInterstitialAd(final Activity activity, final String placement) {
        interstitialImage = null;
        showOn = null;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final JSONObject ad = fetchAd("interstitial", placement);
            final Bitmap image = ad == null ? null : fetchImage(ad.optString("image"));
            main.post(() -> {
                interstitialImage = image;
                interstitialLink = ad == null ? null : ad.optString("link");
                if (showOn != null) {
                    showInterstitialAd(showOn);
                }
            });
        }).start();
    }

    public static void showInterstitialAd(final Activity activity) {
        if (interstitialImage == null) {
            showOn = activity;
            return;
        }
        showOn = null;
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        ImageView view = new ImageView(activity);
        view.setImageBitmap(interstitialImage);
        view.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(interstitialLink)));
        });
        dialog.setContentView(view);
        dialog.show();
        interstitialImage = null;
    }

    /** The "ad" object of the server's answer, or null for none or any failure. */
    static JSONObject fetchAd(String kind, String placement) {
        try {
            return new JSONObject(new String(get(SERVER + kind + "?placement=" + placement), "UTF-8")).optJSONObject("ad");
        } catch (Exception e) {
            return null;
        }
    }

    static Bitmap fetchImage(String url) {
        try {
            byte[] data = get(url);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection.getResponseCode() != 200) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
