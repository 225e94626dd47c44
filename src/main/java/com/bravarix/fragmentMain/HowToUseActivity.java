/*
 * Full-screen guide screen that pages through the image list held in the application's
 * SettingInfo. onCreate builds a pager adapter over that list, binds a circle indicator to the
 * pager and starts on the first page. The lifecycle overrides only call their super methods.
 */
package com.bravarix.fragmentMain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.commonUI.CircleIndicator;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class HowToUseActivity extends Activity {

    private static final String TAG = HowToUseActivity.class.getCanonicalName();
    private Context mContext;
    private ViewPager noticeViewPager;
    private howToUsePagerAdapter adapter;
    private ArrayList<String> urlList = new ArrayList<>();
    private int AdCount = 0;
    private int currentAdPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        // FLAG_LAYOUT_IN_SCREEN lets the window lay out over the whole screen area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // This replaces the empty list created with the field, and size() is called on it at once,
        // so the list must not be null.
        urlList = BravaRixApplication.SettingInfo.getHowToUseImageUrlList();
        LogUtil.LogError(TAG, "urlList = " + urlList.size());

        noticeViewPager = (ViewPager) findViewById(R.id.how_to_use_viewpager);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.how_to_use_viewpager_indicator);

        adapter = new howToUsePagerAdapter(getApplicationContext(), urlList);
        noticeViewPager.setAdapter(adapter);
        // The adapter is set before the indicator is bound to the pager.
        indicator.setViewPager(noticeViewPager);
        noticeViewPager.setCurrentItem(0);
        // currentAdPage records the starting page index, which is 0.
        currentAdPage = noticeViewPager.getCurrentItem();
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
