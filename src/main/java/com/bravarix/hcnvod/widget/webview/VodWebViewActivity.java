/*
 * Activity that reads a URL and title from its intent, adds an encoded login parameter for a
 * logged-in user, and shows the page in a ChannelWebViewFragment placed in contents_view. Back
 * presses move through the page's history before closing the activity.
 */
package com.bravarix.hcnvod.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.ActivityVodWebviewBinding;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;

public class VodWebViewActivity extends BaseActivity {

    public static final String CHAT_BOT_URL = "http://203.0.113.10/CHATBOT_ID?cmod=vod";

    private ChannelWebViewFragment webViewFragment;
    private String title;
    private String webUrl;

    public static Intent createIntent(Context context, String webUrl, String title) {
        Intent intent = new Intent(context, VodWebViewActivity.class);
        intent.putExtra("EXTRA_WEB_URL", webUrl);
        intent.putExtra("EXTRA_TITLE_TEXT", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVodWebviewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_vod_webview);
        // initData must run first because it fills the title that initTitle shows.
        initData();
        initTitle();
    }

    private void initTitle() {
        setTitle(title);
        setHomeButtonEnabled();
    }

    private void initData() {
        this.webUrl = getIntent().getStringExtra("EXTRA_WEB_URL");
        this.title = getIntent().getStringExtra("EXTRA_TITLE_TEXT");

        VodPreferences preferences = VodPreferences.getInstance(this);
        if (preferences.isLoggedIn()) {
            // The parameter is added after any existing query, so page?a=1 becomes
            // page?a=1&loginEnc=… ; this path needs a non-null URL extra.
            webUrl = Uri.parse(webUrl).buildUpon()
                    .appendQueryParameter("loginEnc", preferences.getEncIdAndPw())
                    .build().toString();
        }

        // replace also swaps out any fragment restored after recreation, so webViewFragment always
        // refers to the fragment committed here.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        webViewFragment = ChannelWebViewFragment.newInstance(webUrl);
        fragmentTransaction.replace(R.id.contents_view, webViewFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns false when there is no web history or no view yet, and only then
        // does the default handling close the activity.
        if (!webViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
