/*
 * Stand-in for the TNK ad SDK (com.tnkfactory.ad), which no registry serves; only the members the
 * app calls. prepareAd asks the ad server (http://ads.tnk.example/native) for a native ad and its
 * cover image, then calls onLoad, or onFailure when there is none. attachLayout reports onShow and
 * opens the ad's link on a tap (after onClick).
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;

public class NativeAdItem {
    public static final int ERROR_NO_AD = -1;
    private final Context context;
    private final int style;
    private final NativeAdListener listener;
    private Bitmap coverImage;
    private String link;

    public NativeAdItem(Context context, int style, NativeAdListener listener) {
        this.context = context;
        this.style = style;
        this.listener = listener;
    }

    public void prepareAd(final String placement) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject ad = TnkSession.fetchAd("native", placement + "&style=" + style);
            final Bitmap image = ad == null ? null : TnkSession.fetchImage(ad.optString("image"));
            main.post(() -> {
                if (image == null) {
                    listener.onFailure(ERROR_NO_AD);
                } else {
                    coverImage = image;
                    link = ad.optString("link");
                    listener.onLoad(NativeAdItem.this);
                }
            });
        }).start();
    }

    public Bitmap getCoverImage() {
        return coverImage;
    }

    public void attachLayout(ViewGroup layout) {
        layout.setOnClickListener(v -> {
            listener.onClick();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        listener.onShow();
    }
}
