/*
 * Reads installed package versions through the package manager. currentWebViewHasCTProblem matches
 * the WebView package's version against a prefix, and hasPlayStore checks whether the store
 * package is installed. invokePlayStoreToUpdateWebView opens the store page for the WebView
 * package. startActivity throws when nothing handles the market link, so hasPlayStore is the check
 * to make first.
 */
package com.bravarix.hcnvod.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bravarix.hcnvod.BaseApplication;

/**
 * The system WebView builds 53.0.2785.x refuse valid certificates once their built-in
 * certificate-transparency data is old; users of such a build are sent to update it.
 */
public class WebViewVersionChecker {

    private static final String WEBVIEW_PACKAGE = "com.google.android.webview";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static boolean currentWebViewHasCTProblem() {
        String version = versionName(BaseApplication.getContext(), WEBVIEW_PACKAGE);
        // A missing package or a null context gives null, which counts as no problem.
        return version != null && version.startsWith("53.0.2785");
    }

    public static boolean hasPlayStore(Context context) {
        return versionName(context, PLAY_STORE_PACKAGE) != null;
    }

    public static void invokePlayStoreToUpdateWebView(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WEBVIEW_PACKAGE));
        // Required when the context is not an activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String versionName(Context context, String packageName) {
        try {
            // NameNotFoundException means the package is not installed and maps to null; no other
            // exception is caught.
            return context == null ? null : context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
