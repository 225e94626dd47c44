package com.bravarix.hcnvod.widget.webview;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The web view's client: pages load in the view; links leaving the permitted hosts are handed
 * to ChannelWebView.onExternalPageRequest by the web view itself.
 */
public class ChannelWebViewClient extends WebViewClient {

    public ChannelWebViewClient(Activity activity) {
    }
}
