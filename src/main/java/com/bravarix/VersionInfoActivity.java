/*
 * Shows a version-information screen with a toolbar and back button and the installed app's
 * version name. An update button opens this app's store listing, and a service-information button
 * opens an in-app web page. All views are bound and all listeners are set in onCreate. The other
 * lifecycle methods only call through to the superclass.
 */
package com.bravarix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravarix.commonUI.WebviewActivity;

public class VersionInfoActivity extends Activity {

    private static final String TAG = VersionInfoActivity.class.getCanonicalName();

    private Context mContext = null;

    private TextView toolbarTitle;
    private ImageButton backBtn;
    private TextView versionText;
    private Button updateBtn;

    private Button serviceInfoBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_version_info);

        // These casts must match the view types in activity_version_info, or onCreate throws
        // ClassCastException.
        toolbarTitle = (TextView) findViewById(R.id.version_info_toolbar_title);
        backBtn = (ImageButton) findViewById(R.id.version_info_toolbar_backBtn);

        toolbarTitle.setText(getString(R.string.version_info));

        versionText = (TextView) findViewById(R.id.current_version_text);
        // Stays empty if the package lookup fails, so the label then shows only the prefix
        // followed by a space.
        String version = "";
        try {
            // Flag 0 requests no optional package details; versionName is part of the basic
            // PackageInfo.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionText.setText(getString(R.string.current_version_info) + " " + version);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateBtn = (Button) findViewById(R.id.version_info_update_btn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Points the store at this app's own package id through a market URI.
                final Uri uri = Uri.parse("market://details?id=com.bravarix");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // The activity is started from the application context, which is not an Activity,
                // so Android requires FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getApplicationContext().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // When no installed app handles market URIs, the tap does nothing beyond
                    // printing the stack trace.
                    e.printStackTrace();
                }
            }
        });

        serviceInfoBtn = (Button) findViewById(R.id.version_info_service_btn);
        serviceInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(getApplicationContext(), WebviewActivity.class);
                // The web page title is taken from the button's own label, so the two always
                // match.
                webIntent.putExtra("WebviewTitle", serviceInfoBtn.getText().toString());
                webIntent.putExtra("WebviewURL", "http://www.tv-portal.example/m_privacy/m_service.etv");
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(webIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
