/*
 * An AdvancedWebView that registers itself as its own listener, ignores page and download events,
 * and hands links that the library reports as external to other apps through intents. The scroll
 * callback is only stored by setOnScrollListener.
 */
package com.bravarix.hcnvod.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.bravarix.hcnvod.util.ToastHelper;

import im.delight.android.webview.AdvancedWebView;

import java.net.URISyntaxException;

public class ChannelWebView extends AdvancedWebView implements AdvancedWebView.Listener {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int width, int height, int l, int t);
    }

    private OnScrollChangedCallback listener;

    public ChannelWebView(Context context) {
        super(context);
        init();
    }

    public ChannelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registers this view with the library so the overrides below receive its callbacks.
        setListener(this, 0);
    }

    public void setOnScrollListener(OnScrollChangedCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(final String url) {
        Log.d("ChannelWebViewClient", "url = " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity run from the view's Context even when that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final Uri uri = Uri.parse(url);
        try {
            // After handing an etv link to its handler the host is finished, which requires the
            // view's Context to be an Activity.
            if("etv".equals(uri.getScheme())) {
                intent.setData(uri);
                getContext().startActivity(intent);
                ((Activity)getContext()).finish();
            } else if (url.toLowerCase().startsWith("intent:")) {
                // An intent: URL is parsed into a full Intent; adding BROWSABLE and clearing
                // component and selector limits it to activities that accept browser-launched
                // links instead of any target named in the URL.
                Intent customIntent = Intent.parseUri(url, 0);
                customIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                customIntent.setComponent(null);
                customIntent.setSelector(null);
                getContext().startActivity(customIntent);
            } else {
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        } catch (URISyntaxException e) {
            // Only Intent.parseUri throws this, for a malformed intent: URL; it is logged and
            // nothing is opened.
            e.printStackTrace();
        } catch (Exception exception) {
            // Other failures, such as no installed app able to handle the intent, are shown to the
            // user as a toast.
            ToastHelper.show(exception.getMessage());
        }
    }
}
