package com.bravarix.hcnvod.widget.webview;

import android.webkit.WebChromeClient;

/**
 * The web view's chrome client, with the platform's behaviour.
 */
public class ChannelWebChromeClient extends WebChromeClient {
}
