/*
 * Data-binding click handlers for footer links. The terms and privacy handlers open an in-app web
 * view at fixed pages, titled with the clicked view's text. The how-to-use handler launches an
 * activity by class name.
 */
package com.bravarix.hcnvod.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;

public class BottomViewModel {
    private static final String PRIVACY_URL = "http://www.vodservice.example/m_privacy/m_join2.etv";
    private static final String SERVICE_PRIVACY_URL = "http://www.vodservice.example/m_privacy/m_join1.etv";

    public void onClickTerms(View v) {
        // The clicked view must be a TextView, because its label becomes the web view title.
        TextView text = (TextView) v;
        startWebViewActivity(v.getContext(), SERVICE_PRIVACY_URL, text.getText().toString());
    }

    public void onClickPrivacy(View v) {
        TextView text = (TextView) v;
        startWebViewActivity(v.getContext(), PRIVACY_URL, text.getText().toString());
    }

    public void onClickHowToUse(View v) {
        Intent intent = new Intent();
        // Any failure to start the activity, such as the class not existing, is printed and
        // ignored.
        try {
            intent.setClassName(v.getContext(), "com.everyon.fragmentMain.HowToUseActivity");
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWebViewActivity(Context context, String url, String title) {
        context.startActivity(VodWebViewActivity.createIntent(context, url, title));
    }
}
