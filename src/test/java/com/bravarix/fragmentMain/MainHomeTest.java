/*
 * Drives the app's main screen under Robolectric through AppHost, which builds the screen, logs
 * in, reads dialogs and returns the intents a screen started, while AppHost.play is given a
 * condition to wait for. Each test acts through real views or the application object and then
 * checks the live tab's now-playing label, the pager's current page, a shown dialog, or a started
 * intent. Several checks read static fields of ActivityMainHome and FragmentTV, so they rely on
 * those fields pointing at the screen and fragment built in the same test.
 */
package com.bravarix.fragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravarix.AppHost;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.jsonInfo.authInfo.ButtonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen: tabs, drawer, exit, pushed channels and links, as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    /**
     * Reads the channel label on the live fragment's player; it throws if FragmentTV.fragmentTV or
     * its view is still null, which is why the pushed-channel test checks both before calling it.
     */
    private static String playing() {
        return ((TextView) FragmentTV.fragmentTV.getView().findViewById(R.id.play_channel_cp_name)).getText().toString();
    }

    @Test
    public void tabsShowLiveClipsAndTheVodNotice() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        // Tab 1 lists clips, so the wait ends once the clip adapter holds at least one item.
        ActivityMainHome.mainTabLayout.getTabAt(1).select();
        RecyclerView clips = home.findViewById(R.id.clip_recyclerview);
        AppHost.play(() -> clips.getAdapter().getItemCount() > 0);
        // Selecting tab 2 is expected to raise a notice dialog rather than show a page.
        ActivityMainHome.mainTabLayout.getTabAt(2).select();
        assertTrue(AppHost.dialog().contains("일시 중지"));
        AppHost.tapDialog("확인");
        // After the notice is confirmed the pager must be back on page 0, not on the tab that was
        // selected.
        assertEquals(0, ActivityMainHome.mainViewPager.getCurrentItem());
    }

    @Test
    public void drawerMyChannelsPlayOnTheLiveTab() throws Exception {
        // The controller is kept, not only the activity, so the screen can be paused and resumed
        // after the login.
        ActivityController<ActivityMainHome> home = AppHost.home(null);
        AppHost.login("user1@tvservice.example", "19900101");
        ActivityMainHome.mainViewPager.setCurrentItem(1);
        // The login happens after the screen was created, so it is cycled through pause and resume
        // before the drawer list is read; the account is expected to have two channels.
        home.pause().resume();
        RecyclerView mine = home.get().findViewById(R.id.user_info_my_channel_recylclerview);
        AppHost.play(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) home.get().findViewById(R.id.user_info_my_channel_count)).getText().toString());
        // Settles pending work so the list has a child view at position 0 to click.
        AppHost.idle();
        mine.getChildAt(0).performClick();
        AppHost.play(() -> playing().equals("CH5. 드라마채널"));
        // Playing a channel from the drawer also moves the pager back to the live page 0.
        assertEquals(0, ActivityMainHome.mainViewPager.getCurrentItem());
    }

    @Test
    public void chooseMyChannelsOpensTheLiveMyChannelCategory() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        ActivityMainHome.mainViewPager.setCurrentItem(1);
        home.findViewById(R.id.user_info_choice_my_channel_text).performClick();
        // Advances the main looper's clock by 300 ms so work the click posted with a delay runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, ActivityMainHome.mainViewPager.getCurrentItem());
        // Category index 1 is expected to be the my-channel category, which shows its login prompt
        // when nobody is logged in.
        assertEquals(1, FragmentTV.selectedCategoryIndex);
        assertTrue(FragmentTV.fragmentTV.getView().findViewById(R.id.my_channel_need_login).isShown());
    }

    @Test
    public void backOpensTheExitScreenWithItsAd() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        home.onBackPressed();
        // The back press must have started ClosingAdActivity rather than finishing the screen
        // outright.
        Intent intent = AppHost.started(home);
        assertEquals(ClosingAdActivity.class.getName(), intent.getComponent().getClassName());
        // The exit screen is built from the same intent, so it receives whatever extras the main
        // screen passed.
        ClosingAdActivity exit = Robolectric.buildActivity(ClosingAdActivity.class, intent).setup().get();
        // Waits until at least one ad view has been added to the container.
        AppHost.play(() -> ((android.view.ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount() > 0);
        exit.findViewById(R.id.closng_ad_left_btn).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void pushedChannelPlaysAndDeepLinkOpens() throws Exception {
        // Starts from a fresh process and runs the splash to get the intent it starts for the main
        // screen; each launch below copies that intent and adds one extra.
        AppHost.freshProcess();
        Intent main = AppHost.splash(null);
        AppHost.noIntroBannerToday();
        // A channelNumber extra of "5" is expected to make the live tab play channel 5.
        Robolectric.buildActivity(ActivityMainHome.class, new Intent(main).putExtra("channelNumber", "5")).setup();
        // The static fragment and its view may still be null when the condition is first checked,
        // so both are tested before the label is read.
        AppHost.play(() -> FragmentTV.fragmentTV != null && FragmentTV.fragmentTV.getView() != null && playing().equals("CH5. 드라마채널"));
        ActivityMainHome linked = Robolectric.buildActivity(ActivityMainHome.class,
                new Intent(main).putExtra("deepLink", "http://www.tvservice.example/event")).setup().get();
        // The started intent's data must be the deepLink extra unchanged.
        assertEquals("http://www.tvservice.example/event", AppHost.started(linked).getDataString());
    }

    @Test
    public void linkActionsOpenChannelsPagesAndTheDialer() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        BravaRixApplication app = (BravaRixApplication) RuntimeEnvironment.getApplication();
        // Showing channel "101" with "all" is expected to reveal a promotion banner whose click
        // switches playback to channel 9.
        app.showChannelPlay("101", "all");
        View banner = FragmentTV.fragmentTV.getView().findViewById(R.id.play_channel_promotion_banner);
        AppHost.play(() -> banner.isShown());
        banner.performClick();
        AppHost.play(() -> playing().equals("CH9. 스포츠 라이브"));
        // A ButtonInfo drives linkAction: CALL turns the param into a tel: URI, and
        // RUN_INNER_BROWSER starts WebviewActivity.
        ButtonInfo call = new ButtonInfo();
        call.setBtnAction("CALL");
        call.setBtnParam("080-000-0000");
        app.linkAction(call);
        // The number is prefixed with "tel:" as given, dashes kept.
        assertEquals("tel:080-000-0000", AppHost.started(home).getDataString());
        // The same ButtonInfo is reused with only its action and param changed.
        call.setBtnAction("RUN_INNER_BROWSER");
        call.setBtnParam("http://www.tvportal.example/");
        app.linkAction(call);
        assertEquals("com.bravarix.commonUI.WebviewActivity", AppHost.started(home).getComponent().getClassName());
    }

    @Test
    public void howToUseShowsTheGuidePagesTheServerNames() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        // The tap on the footer's guide entry must succeed for the guide screen to be started.
        assertTrue(AppHost.tap(FragmentTV.fragmentTV.getView().findViewById(R.id.livetv_footer), "이용방법"));
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class, AppHost.started(home)).setup().get();
        ViewPager pages = howTo.findViewById(R.id.how_to_use_viewpager);
        // The guide's pager must hold exactly three pages.
        assertEquals(3, pages.getAdapter().getCount());
    }
}
