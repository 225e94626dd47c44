/*
 * Checks the intro banner activity that the main screen starts, built from the intent AppHost
 * recorded as AppHost.introBanner. open brings up the main screen, confirms that intent targets
 * IntroBannerActivity, builds the activity from it and returns its controller. The tests cover
 * automatic sliding, and the "don't show today" checkbox being stored as today's date. They also
 * check that a later main screen that day starts nothing, and what a tap on each banner does.
 */
package com.bravarix.fragmentHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravarix.AppHost;
import com.bravarix.R;
import com.bravarix.StandIns;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The intro banner popup the main screen opens over itself, with the server's banners. */
@RunWith(RobolectricTestRunner.class)
public class IntroBannerTest {
    private ActivityMainHome home;

    private ActivityController<IntroBannerActivity> open() throws Exception {
        home = AppHost.home(null).get();
        assertEquals(IntroBannerActivity.class.getName(), AppHost.introBanner.getComponent().getClassName());
        return Robolectric.buildActivity(IntroBannerActivity.class, AppHost.introBanner).setup();
    }

    /**
     * Pages are matched by the BannerInfo kept in each child's tag rather than by child position,
     * since a pager's children need not follow adapter order. A missing title fails with that
     * title as the message.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((BannerInfo) pager.getChildAt(i).getTag()).getBannerTitle().equals(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void bannersSlideAndDontShowTodayIsRemembered() throws Exception {
        ActivityController<IntroBannerActivity> popup = open();
        ViewPager pager = popup.get().findViewById(R.id.intro_banner_viewpager);
        // The server supplies two banners, and the pager moves to the second one without any
        // touch.
        assertEquals(2, pager.getAdapter().getCount());
        AppHost.play(() -> pager.getCurrentItem() == 1);
        popup.get().findViewById(R.id.intro_banner_no_show_today_cbx).performClick();
        popup.get().findViewById(R.id.intro_banner_notice_close_btn).performClick();
        // The popup runs the rest of its lifecycle before the stored preference is read.
        popup.pause().stop().destroy();
        // The value under "showIntroBanner" must be today's date formatted as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()),
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("showIntroBanner", null));
        // The main screen opened again that day loads its channels and shows no popup.
        FragmentTV.fragmentTV = null;
        ActivityMainHome again = Robolectric.buildActivity(ActivityMainHome.class, home.getIntent()).setup().get();
        StandIns.await(() -> FragmentTV.fragmentTV != null && FragmentTV.fragmentTV.getView() != null
                && !FragmentTV.fragmentTV.getView().findViewById(R.id.livetv_ad_progressbar_layout).isShown());
        // The second main screen starts no activity, so the banner is not opened again that day.
        assertNull(AppHost.started(again));
    }

    @Test
    public void bannersSlideOnAfterThePopupComesBack() throws Exception {
        ActivityController<IntroBannerActivity> popup = open();
        ViewPager pager = popup.get().findViewById(R.id.intro_banner_viewpager);
        // Pausing and resuming must not stop the automatic slide.
        popup.pause().resume();
        AppHost.play(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void bannerLinksOpenTheBrowserAndPlayTheChannel() throws Exception {
        IntroBannerActivity popup = open().get();
        ViewPager pager = popup.findViewById(R.id.intro_banner_viewpager);
        page(pager, "새로워진 앱").performClick();
        Intent browser = AppHost.started(popup);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The first banner opens its link with ACTION_VIEW.
        assertEquals("http://www.tvservice.example/", browser.getDataString());
        // Switching to page 1 precedes the second tap. That banner plays channel 1 in the Live
        // tab, which is item 0 of the main pager.
        pager.setCurrentItem(1);
        page(pager, "뉴스와이드 보기").performClick();
        AppHost.play(() -> "CH1. 뉴스와이드".equals(((TextView) FragmentTV.fragmentTV.getView().findViewById(R.id.play_channel_cp_name)).getText().toString()));
        assertEquals(0, ActivityMainHome.mainViewPager.getCurrentItem());
    }
}
