/*
 * Fragment that shows one URL in the layout's web view. newInstance stores the URL in the
 * arguments, onCreate copies it into webUrl, and onCreateView inflates the binding and runs
 * initWebView, which permits two hosts, installs the clients, sets the page-fitting and
 * mixed-content settings, may warn about the installed WebView, and loads the page with headers.
 * The load therefore depends on onCreate having run first. onBackPressed lets the host walk back
 * through web history before leaving.
 */
package com.bravarix.hcnvod.widget.webview;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.databinding.LayoutWebFragmentBinding;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ChannelWebViewFragment extends BaseFragment {

    private static final String TAG = ChannelWebViewFragment.class.getSimpleName();
    public static final String NAME = "AndroidApp";

    private LayoutWebFragmentBinding binding;
    private String webUrl;

    public static ChannelWebViewFragment newInstance(String webUrl) {
        Bundle args = new Bundle();
        // The key must match the one read in initData.
        args.putString("EXTRA_WEB_URL", webUrl);

        ChannelWebViewFragment fragment = new ChannelWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_web_fragment, container, false);
        initWebView();
        return binding.getRoot();
    }

    private void initData() {
        // Requires creation through newInstance; without arguments getArguments() returns null.
        webUrl = getArguments().getString("EXTRA_WEB_URL");
    }

    private void initWebView() {
        // the url may carry login credentials as a query parameter, so it is not logged
        Log.d(TAG, "loadUrl");
        // Registers the host of the web base URL and the API host with the library's hostname
        // list, which decides which links count as in-app.
        binding.webview.addPermittedHostname(Uri.parse(VodDefines.getWebBaseUrl()).getHost());
        binding.webview.addPermittedHostname(Uri.parse("https://api.vod-provider.example/").getHost());

        binding.webview.setWebViewClient(new ChannelWebViewClient(getActivity()));
        binding.webview.setWebChromeClient(new ChannelWebChromeClient());

        WebSettings webSettings = binding.webview.getSettings();
        // Wide viewport plus overview mode make the page honor its viewport meta tag and open
        // zoomed out to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The dialog cannot be dismissed by tapping outside it; both positive labels, Play Store
        // or manual update, run the same update call, and cancel only closes it. It does not block
        // the page load below.
        if (WebViewVersionChecker.currentWebViewHasCTProblem()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getContext().getString(R.string.dialog_message))
                    .setCancelable(false)
                    .setPositiveButton(WebViewVersionChecker.hasPlayStore(getContext()) ? getContext().getString(R.string.go_to_play_store) : getContext().getString(R.string.will_update_manually),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    WebViewVersionChecker.invokePlayStoreToUpdateWebView(getContext());
                                }
                            })
                    .setNegativeButton(getContext().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // The extra headers go with this initial request.
        binding.webview.loadUrl(webUrl, getHttpHeaders());
    }

    @NonNull
    private Map<String, String> getHttpHeaders() {
        Map<String, String> httpHeaders = new HashMap<>();
        VodPreferences preferences = VodPreferences.getInstance(getActivity());
        // app-id is sent on every load; accessToken is added only for a logged-in user whose
        // stored model is present.
        httpHeaders.put("app-id", preferences.getAppId());
        if (preferences.isLoggedIn()) {
            UserModel userModel = preferences.getUserModel();
            if (userModel != null) {
                String accessToken = userModel.getAccessToken();
                httpHeaders.put("accessToken", accessToken);
            }
        }
        return httpHeaders;
    }

    /**
     * @return if web view is going back, return true, if not, return false
     */
    public boolean onBackPressed() {
        boolean isGoingBack = false;
        // The null check covers a back press before onCreateView has created the binding.
        if (binding != null && binding.webview.canGoBack()) {
            binding.webview.goBack();
            isGoingBack = true;
        }
        return isGoingBack;
    }
}
