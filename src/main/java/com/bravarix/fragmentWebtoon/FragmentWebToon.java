/*
 * Fragment that inflates a data-bound layout and shows one fixed web page in its WebView.
 * onCreateView creates the binding first and then calls initWebView, which needs binding to be
 * set. initWebView attaches the web clients, configures settings and loads the URL. If
 * WebViewVersionChecker flags the installed WebView, a dialog offering an update is shown, but the
 * page load still goes ahead behind it. onBackPressed lets the host activity route the back key
 * into the WebView's history before handling it itself.
 */
package com.bravarix.fragmentWebtoon;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.bravarix.R;
import com.bravarix.hcnvod.databinding.LayoutWebtoonFragmentBinding;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.widget.webview.ChannelWebChromeClient;
import com.bravarix.hcnvod.widget.webview.ChannelWebViewClient;
import com.bravarix.hcnvod.widget.webview.WebViewVersionChecker;

import java.util.HashMap;
import java.util.Map;

public class FragmentWebToon extends Fragment {
    private static final String TAG = FragmentWebToon.class.getSimpleName();
    private static final String WEB_TOON_URL = "http://www.tvapp.example/mobile_v2/toomics-webview.html";

    private LayoutWebtoonFragmentBinding binding;

    public FragmentWebToon() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_webtoon_fragment, container, false);
        initWebView();
        return binding.getRoot();
    }

    private void initWebView() {
        Log.d(TAG, "loadUrl : " + WEB_TOON_URL);
        // getActivity is non-null here because onCreateView runs only while the fragment is
        // attached.
        binding.webView.setWebViewClient(new ChannelWebViewClient(getActivity()));
        binding.webView.setWebChromeClient(new ChannelWebChromeClient());
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript Setting
        webSettings.setJavaScriptEnabled(true);
        // 반응형 UI 적용을 위해 the content congfigured to use "viewport" meta tag or wide viewport를 제공하는 javascript API Support ON
        webSettings.setUseWideViewPort(true);
        // Local Storage Setting
        webSettings.setDomStorageEnabled(true);
        // focus를 갖도록 요청하는 option, Webview 는 click 이 focus 받은 후에 event가 handling 된다.
        webSettings.setNeedInitialFocus(true);
        // The layout style of web pages in WebView.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With the wide viewport on, this starts the page zoomed out to fit its content width on
        // screen.
        webSettings.setLoadWithOverviewMode(true);

        // setMixedContentMode exists only from API 21. Compatibility mode lets some insecure
        // subresources load inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The dialog does not block the rest of this method, so loadUrl below runs whether or not
        // the user answers.
        if (WebViewVersionChecker.currentWebViewHasCTProblem()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            // Because it is not cancelable, back and outside touches do not close the dialog, so
            // one of the two buttons must be pressed.
            alertDialogBuilder
                    .setMessage(getContext().getString(R.string.dialog_message))
                    .setCancelable(false)
                    .setPositiveButton(
                            WebViewVersionChecker.hasPlayStore(getContext()) ?
                                    getContext().getString(R.string.go_to_play_store) :
                                    getContext().getString(R.string.will_update_manually)
                            , new DialogInterface.OnClickListener() {
                                // Whichever label is shown, pressing it makes the same update
                                // call.
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    WebViewVersionChecker.invokePlayStoreToUpdateWebView(getContext());
                                }
                            }
                    )
                    .setNegativeButton(
                            getContext().getString(R.string.cancel)
                            , new DialogInterface.OnClickListener() {
                                // AlertDialog buttons dismiss the dialog themselves, so this only
                                // closes it.
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    return;
                                }
                            }
                    );

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        binding.webView.loadUrl(WEB_TOON_URL);
    }

    private String getWebPageData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n")
                .append("<html lang=\"ko\">\n")
                .append("<body>\n")
                .append("<head>")
                .append("<style>\n")
                .append(" iframe {\n")
                .append(" width: 1px;\n")
                .append(" min-width: 100%;\n")
                .append(" *width: 100%;\n")
                .append(" }\n")
                .append("</style>")
                .append("</head>")
                .append("<div>")
                .append("<!—Desktop Web의 경우에만 width pixel 지정-->")
                .append("<iframe id=\"toomics\" name=\"toomics\" frameborder=\"0\"\n")
                .append("scrolling=\"no\" src=\"" + WEB_TOON_URL + "\">\n")
                .append("</iframe>\n")
                .append("</div>")
                .append("</body>\n")
                .append("</html>");
        return sb.toString();
    }

    @NonNull
    private Map<String, String> getHttpHeaders() {
        Map<String, String> extraHeaders = new HashMap<>();
        VodPreferences vodPreferences = VodPreferences.getInstance(getActivity());
        extraHeaders.put("app-id", vodPreferences.getAppId());
        if (vodPreferences.isLoggedIn()) {
            UserModel userModel = vodPreferences.getUserModel();
            if (userModel != null) {
                String accessToken = userModel.getAccessToken();
                extraHeaders.put("accessToken", accessToken);
            }
        }
        return extraHeaders;
    }

    /**
     * Returns true when it consumed the back press by stepping back in history. It returns false
     * before onCreateView has run or when there is no history, so the caller handles back itself.
     */
    public boolean onBackPressed() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }
}
