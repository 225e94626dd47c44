/*
 * Starts the main screen through AppHost and drives the Live tab, reached through the static
 * FragmentTV.fragmentTV. Most tests open a channel with row, which taps a list position and waits
 * until the play view shows the expected channel name. They then check playback and ads,
 * categories, my channel, previous and next, full screen, paid channels, the schedule, chat,
 * sharing and footer links. Login goes through AppHost.login. Several tests clear the recorded ad
 * requests just before the step whose requests they check.
 */
package com.bravarix.fragmentLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravarix.AppHost;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.StandIns;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.player.UniversalVideoView;
import com.github.nkzawa.socketio.client.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/** The Live tab (FragmentTV) through the app as it starts, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * Kept as a controller so tests can pause, resume and reconfigure the main screen.
     */
    private ActivityController<ActivityMainHome> home;

    /**
     * Reads the static field, so it reflects the most recently assigned FragmentTV.
     */
    private View live() {
        return FragmentTV.fragmentTV.getView();
    }

    private String text(int id) {
        return ((TextView) live().findViewById(id)).getText().toString();
    }

    private void start() throws Exception {
        home = AppHost.home(null);
    }

    /** Taps a row of the channel list and waits for its play view. */
    private void row(int position, String channel) throws Exception {
        RecyclerView list = live().findViewById(R.id.tab_live_channel_list_recyclerview);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so position
        // must be a row already on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.play(() -> text(R.id.play_channel_cp_name).equals(channel));
        // After the name matches, the live view is passed to AppHost.surfaces before any playback
        // check.
        AppHost.surfaces(live());
    }

    private UniversalVideoView video() {
        return live().findViewById(R.id.livetv_videoView);
    }

    @Test
    public void channelPlaysAfterItsAd() throws Exception {
        start();
        // Cleared right before the row tap, so the VAST and completion requests found below were
        // sent after this channel was chosen.
        StandIns.ads().requests().clear();
        row(0, "CH1. 뉴스와이드");
        AppHost.play(() -> video().isPlaying());
        MediaPlayer player = ReflectionHelpers.getField(video(), "mMediaPlayer");
        // CH1 plays the SD stream of channel id 101.
        assertEquals(DataSource.toDataSource("http://media.tvservice.example/live/101/sd.mp4"), shadowOf(player).getDataSource());
        assertTrue(StandIns.ads().requests().stream().anyMatch(r -> r.contains("/vast/tvservice/LIVE/")));
        // A request containing "/t/perpl/complete" shows the ad reached its completion call.
        assertTrue(StandIns.ads().requests().stream().anyMatch(r -> r.contains("/t/perpl/complete")));
        // The expand icon opens the program detail area under the player.
        live().findViewById(R.id.play_channel_program_epg_expend_icon).performClick();
        assertTrue(live().findViewById(R.id.play_channel_detail_expend_layout).isShown());
    }

    @Test
    public void categoryChangeGridAndRefresh() throws Exception {
        start();
        AppHost.tap(live().findViewById(R.id.category_horizontalscrollview), "종편ㆍ뉴스");
        // The "종편ㆍ뉴스" category lists two channels.
        AppHost.play(() -> text(R.id.tab_live_category_list_count).equals("2"));
        assertEquals("종편ㆍ뉴스", text(R.id.tab_live_category_list_title));
        ((ToggleButton) live().findViewById(R.id.open_channel_btn)).setChecked(true);
        RecyclerView grid = live().findViewById(R.id.channel_category_recyclerview);
        AppHost.idle();
        // The fourth tile (index 3) is "드라마ㆍ영화", which holds three channels.
        grid.getChildAt(3).performClick();
        AppHost.play(() -> text(R.id.tab_live_category_list_count).equals("3"));
        assertEquals("드라마ㆍ영화", text(R.id.tab_live_category_list_title));
        SwipeRefreshLayout swipe = live().findViewById(R.id.fragment_livetv_swipeContainer);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        AppHost.play(() -> !swipe.isRefreshing());
    }

    @Test
    public void myChannelCategoryAsksForLoginThenRecommends() throws Exception {
        start();
        AppHost.tap(live().findViewById(R.id.category_horizontalscrollview), "내채널");
        AppHost.idle();
        // While logged out, the my-channel category shows a login prompt, and its button starts
        // the VOD login activity.
        assertTrue(live().findViewById(R.id.my_channel_need_login).isShown());
        live().findViewById(R.id.livetv_my_channel_need_login_btn).performClick();
        assertEquals("com.bravarix.hcnvod.ui.login.LoginActivity", AppHost.started(home.get()).getComponent().getClassName());
        AppHost.login("viewer@vodservice.example", "19850315");
        // After login, the fragment's setSelectedChannelInfo(1) is called; the list then shows
        // "내채널 추천" with six channels.
        FragmentTV.fragmentTV.setSelectedChannelInfo(1);
        AppHost.play(() -> text(R.id.tab_live_category_list_title).equals("내채널 추천"));
        assertEquals("6", text(R.id.tab_live_category_list_count));
    }

    @Test
    public void myChannelAddAndRemove() throws Exception {
        start();
        AppHost.login("viewer@vodservice.example", "19850315");
        row(0, "CH1. 뉴스와이드");
        // The same button first adds, then removes the channel. The first dialog must be confirmed
        // with "확인" before the second press.
        live().findViewById(R.id.play_channel_add_my_channel).performClick();
        AppHost.play(() -> AppHost.dialog().contains("내 채널에 CH.뉴스와이드을 추가하였습니다."));
        AppHost.tapDialog("확인");
        live().findViewById(R.id.play_channel_add_my_channel).performClick();
        AppHost.play(() -> AppHost.dialog().contains("내 채널에 CH.뉴스와이드을 삭제하였습니다."));
    }

    @Test
    public void previousAndNextChannel() throws Exception {
        start();
        row(0, "CH1. 뉴스와이드");
        live().findViewById(R.id.player_next_btn).performClick();
        // Next from CH1 goes to CH2, and previous comes back to CH1.
        AppHost.play(() -> text(R.id.play_channel_cp_name).equals("CH2. 24시 뉴스"));
        live().findViewById(R.id.player_pre_btn).performClick();
        AppHost.play(() -> text(R.id.play_channel_cp_name).equals("CH1. 뉴스와이드"));
        // Previous from CH1 does not stay on CH1. It lands on the channel at index 8 of the "all"
        // category's live channel list.
        live().findViewById(R.id.player_pre_btn).performClick();
        AppHost.play(() -> !text(R.id.play_channel_cp_name).startsWith("CH1."));
        assertTrue(text(R.id.play_channel_cp_name).startsWith("CH" + BravaRixApplication.ChannelListbyCategory.get("all")
                .getLiveAllChannels().get(8).getChannelNumber() + "."));
    }

    @Test
    public void fullscreenHidesTheBarsAndBackLeavesIt() throws Exception {
        start();
        row(0, "CH1. 뉴스와이드");
        live().findViewById(R.id.player_full_screen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.get().getRequestedOrientation());
        // The landscape request does not change resources by itself. The qualifier change plus
        // configurationChange deliver the rotated configuration, after which the app bar is
        // hidden.
        RuntimeEnvironment.setQualifiers("+land");
        home.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        AppHost.idle();
        assertFalse(home.get().findViewById(R.id.main_appbar).isShown());
        // Back while in full screen restores portrait and starts no activity, so the main screen
        // stays.
        home.get().onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.get().getRequestedOrientation());
        assertEquals(null, AppHost.started(home.get()));
    }

    @Test
    public void paidChannelNeedsLoginThenPurchase() throws Exception {
        start();
        ((BravaRixApplication) RuntimeEnvironment.getApplication()).showChannelPlay("104", "all");
        AppHost.play(() -> AppHost.dialog().contains("로그인 후 이용해 주세요."));
        AppHost.tapDialog("아니오");
        AppHost.login("viewer@vodservice.example", "19850315");
        // When logged in without a purchase, pressing play asks to buy.
        live().findViewById(R.id.player_play_btn).performClick();
        AppHost.play(() -> AppHost.dialog().contains("구매 후 이용해 주세요."));
        // Refused: no stream starts, neither now nor with the media refresh minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        AppHost.surfaces(live());
        assertFalse(video().isPlaying());
        live().findViewById(R.id.play_channel_buy_btn).performClick();
        Intent buy = AppHost.started(home.get());
        // The buy button opens the premium page as the intent's data URL.
        assertEquals("http://www.tvservice.example/mobile/m_premium.etv", buy.getDataString());
    }

    @Test
    public void boughtChannelPlaysAfterItsAd() throws Exception {
        start();
        AppHost.login("user1@tvservice.example", "19900101");
        home.pause().resume();
        ((BravaRixApplication) RuntimeEnvironment.getApplication()).showChannelPlay("104", "all");
        AppHost.play(() -> AppHost.dialog().contains("구매 후 이용해 주세요."));
        AppHost.tapDialog("아니오");
        AppHost.surfaces(live());
        // A purchase record for user1 on channel 104, with a validity window spanning the present.
        Map<String, String> bought = new HashMap<>();
        bought.put("login_id", "user1@tvservice.example");
        bought.put("ch_id", "104");
        bought.put("start_datetime", "20240101000000");
        bought.put("end_datetime", "20991231235959");
        // The record is added only inside try and removed in finally, so it does not remain after
        // this test even when an assertion fails.
        StandIns.api().payments.add(bought);
        try {
            home.pause().resume();
            StandIns.ads().requests().clear();
            live().findViewById(R.id.player_play_btn).performClick();
            AppHost.play(() -> video().isPlaying());
            // Once bought, the channel plays and its LIVE ad request is sent.
            assertTrue(StandIns.ads().requests().stream().anyMatch(r -> r.contains("/vast/tvservice/LIVE/")));
        } finally {
            StandIns.api().payments.remove(bought);
        }
    }

    @Test
    public void videoAreaIsSizedWhenAChannelOpensInPortrait() throws Exception {
        start();
        row(0, "CH1. 뉴스와이드");
        AppHost.idle();
        View area = live().findViewById(R.id.video_layout);
        assertTrue(area.getHeight() > 0);
        // The height must equal width × 202 / 360, within 1 pixel, using integer division. For
        // example, width 360 gives 202, and width 1080 gives 606.
        assertEquals(area.getWidth() * 202 / 360, area.getHeight(), 1);
    }

    @Test
    public void adultMeansMoreThanTwentyYearsOfDays() {
        AppHost.freshProcess();
        BravaRixApplication app = (BravaRixApplication) RuntimeEnvironment.getApplication();
        // With no login, and again with an empty birth date, isAdultAge is false.
        assertFalse(app.isAdultAge());
        AppHost.login("viewer@vodservice.example", "");
        assertFalse(app.isAdultAge());
        LocalDate today = LocalDate.now();
        // Adult means more than 20 × 365 = 7300 days since birth: 7301 days ago is adult and
        // exactly 7300 is not, while 21 years ago is adult and 19 years ago is not. Because 20
        // calendar years include leap days, someone 7301 days old counts as adult before their
        // twentieth birthday.
        for (Object[] birth : new Object[][]{{today.minusYears(21), true}, {today.minusDays(365 * 20 + 1), true},
                {today.minusDays(365 * 20), false}, {today.minusYears(19), false}}) {
            // The birth date goes in yyyyMMdd form (BASIC_ISO_DATE) as the second argument of
            // AppHost.login.
            AppHost.login("viewer@vodservice.example", ((LocalDate) birth[0]).format(DateTimeFormatter.BASIC_ISO_DATE));
            assertEquals(birth[0].toString(), birth[1], app.isAdultAge());
        }
    }

    @Test
    public void scheduleOfTheChannelByDay() throws Exception {
        start();
        row(0, "CH1. 뉴스와이드");
        live().findViewById(R.id.play_channel_show_epg).performClick();
        Intent intent = AppHost.started(home.get());
        // The schedule opens for channel id 101, the id behind CH1.
        assertEquals("101", intent.getStringExtra("ChannelID"));
        TVScheduleActivity epg = Robolectric.buildActivity(TVScheduleActivity.class, intent).setup().get();
        RecyclerView schedule = epg.findViewById(R.id.epg_schedule_recyclerView);
        AppHost.play(() -> schedule.getAdapter().getItemCount() > 0);
        String today = ((TextView) epg.findViewById(R.id.epg_schedule_date)).getText().toString();
        // The right arrow moves to another day, and the schedule loads again for it.
        epg.findViewById(R.id.epg_schedule_right_btn).performClick();
        assertFalse(today.equals(((TextView) epg.findViewById(R.id.epg_schedule_date)).getText().toString()));
        AppHost.play(() -> schedule.getAdapter().getItemCount() > 0);
        epg.findViewById(R.id.epg_schedule_close_btn).performClick();
        assertTrue(epg.isFinishing());
    }

    @Test
    public void chatNeedsLoginThenJoinsSendsAndLeaves() throws Exception {
        start();
        row(0, "CH1. 뉴스와이드");
        live().findViewById(R.id.player_chat_btn).performClick();
        // While logged out, the chat button only shows a login dialog.
        assertTrue(AppHost.dialog().contains("로그인"));
        AppHost.login("user1@tvservice.example", "19900101");
        live().findViewById(R.id.player_chat_btn).performClick();
        Intent intent = AppHost.started(home.get());
        LiveTvChattingActivity chat = Robolectric.buildActivity(LiveTvChattingActivity.class, intent).setup().get();
        AppHost.play(() -> chat.findViewById(R.id.livetv_chatting_notice2).isShown());
        TextView input = chat.findViewById(R.id.livetv_chatting_edittext);
        input.setText("안녕하세요");
        // onEditorAction sends the typed text. It then appears under the account's nickname
        // "별빛시청자", alongside a "운영공지" notice.
        input.onEditorAction(0);
        View messages = chat.findViewById(R.id.livetv_chatting_recyclerView);
        AppHost.play(() -> AppHost.texts(messages).contains("별빛시청자\n안녕하세요"));
        assertTrue(AppHost.texts(messages).contains("운영공지"));
        chat.findViewById(R.id.livetv_chatting_close_btn).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void chatLeftByBackDisconnects() throws Exception {
        start();
        AppHost.login("user1@tvservice.example", "19900101");
        row(0, "CH1. 뉴스와이드");
        live().findViewById(R.id.player_chat_btn).performClick();
        ActivityController<LiveTvChattingActivity> chat = Robolectric.buildActivity(LiveTvChattingActivity.class,
                AppHost.started(home.get())).setup();
        AppHost.play(() -> chat.get().findViewById(R.id.livetv_chatting_notice2).isShown());
        // The private mSocket is captured before leaving, so its state can still be checked after
        // the activity is destroyed.
        Socket socket = ReflectionHelpers.getField(chat.get(), "mSocket");
        chat.get().onBackPressed();
        // Back is followed by pause, stop and destroy, after which the socket must end up
        // disconnected.
        chat.pause().stop().destroy();
        AppHost.play(() -> !socket.connected());
    }

    @Test
    public void homeShoppingCallAndShareButtons() throws Exception {
        start();
        ((BravaRixApplication) RuntimeEnvironment.getApplication()).showChannelPlay("108", "all");
        // Channel 108 is CH20, a home shopping channel with share and shopping buttons.
        AppHost.play(() -> text(R.id.play_channel_cp_name).equals("CH20. 홈쇼핑 라이브"));
        live().findViewById(R.id.player_share_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_kakao).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        live().findViewById(R.id.player_shopping_btn).performClick();
        live().findViewById(R.id.player_homeshopping_btn_1).performClick();
        Intent call = AppHost.started(home.get());
        // The first shopping button dials its number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:080-000-0000", call.getDataString());
    }

    @Test
    public void footerLinks() throws Exception {
        start();
        live().findViewById(R.id.livetv_footer_terms_of_service).performClick();
        Intent terms = AppHost.started(home.get());
        // The terms link opens the in-app web view, passing the URL as the WebviewURL extra.
        assertEquals("http://www.tvservice.example/m_privacy/m_service.etv", terms.getStringExtra("WebviewURL"));
        live().findViewById(R.id.livetv_footer_how_to_use).performClick();
        Intent howTo = AppHost.started(home.get());
        assertEquals("com.bravarix.fragmentMain.HowToUseActivity", howTo.getComponent().getClassName());
    }
}
