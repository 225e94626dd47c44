/*
 * Stand-in for im.delight.android.webview.AdvancedWebView (the Android-AdvancedWebView library,
 * which no registry this build uses serves): the members this project calls. A WebView that keeps
 * a custom WebViewClient and hands links to hosts outside its permitted ones to its Listener
 * instead of loading them.
 */
package im.delight.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private final List<String> permittedHostnames = new ArrayList<>();
    private Listener listener;
    private WebViewClient customWebViewClient;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * requestCodeFilePicker is ignored because this stub has no file chooser. The library uses
     * this code to match the activity result of a file upload.
     */
    protected void setListener(Listener listener, int requestCodeFilePicker) {
        this.listener = listener;
    }

    public void addPermittedHostname(String hostname) {
        permittedHostnames.add(hostname);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customWebViewClient = client;
    }

    private boolean isPermittedUrl(String url) {
        String host = Uri.parse(url).getHost();
        return permittedHostnames.isEmpty() || (host != null && permittedHostnames.contains(host));
    }

    /**
     * Only URL loading and page start and finish are hooked here. No error callback or download
     * listener is installed, so onPageError and onDownloadRequested are never called, unlike in
     * the library, which forwards both.
     */
    private void init() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isPermittedUrl(url)) {
                    if (listener != null) {
                        listener.onExternalPageRequest(url);
                    }
                    return true;
                }
                return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageFinished(view, url);
                }
            }
        });
    }
}
