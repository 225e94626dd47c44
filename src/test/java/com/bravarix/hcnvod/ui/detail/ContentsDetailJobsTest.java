/*
 * Robolectric tests drive the content detail screen the way a card opens it, through createIntent
 * with an item number and a free flag, against the VodServer that VodStandIn.start() returns. The
 * helper open rebuilds the activity, keeps its controller and root view in fields, and waits for
 * the title before any taps. The tests seed the server's ownedItems to change what the screen
 * offers. They read back ratings, ownership and the server's recorded playEvents to check what
 * each tap sent.
 */
package com.bravarix.hcnvod.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.player.MediaPlayerActivity;
import com.bravarix.hcnvod.widget.pin.PinView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.vod.VodServer;

/** The detail screen as a card opens it: series, rating, preview, play, and purchase while nothing is owned. */
@RunWith(RobolectricTestRunner.class)
public class ContentsDetailJobsTest {
    private Application app;
    private VodServer vod;
    /**
     * Kept so a later step can hand the screen a new intent through controller.newIntent, as the
     * payment result does.
     */
    private ActivityController<ContentsDetailActivity> controller;
    /**
     * The inflated layout, the first child of android.R.id.content; text lookups and waits search
     * from here.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        // The returned server is used by the play and purchase tests: they add to ownedItems and
        // count playEvents.
        vod = VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        VodStandIn.login("viewer@vodservice.example", "watch1234");
    }

    /**
     * Each call replaces controller and root, so after a second open every lookup refers to the
     * newest screen only.
     */
    private ContentsDetailActivity open(String itemNo, boolean free, String title) {
        // setup() runs create, start and resume, so loading begins before the wait below.
        controller = Robolectric.buildActivity(ContentsDetailActivity.class, ContentsDetailActivity.createIntent(app, itemNo, free)).setup();
        root = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Loading is asynchronous; without this wait the text lookups that follow could run
        // against an empty layout.
        Screens.await(root, title);
        return controller.get();
    }

    @Test
    public void seriesRatingAndPreview() throws Exception {
        // D2005 is not owned by the logged-in user, so the screen offers purchase ("구매") and no
        // play ("재생").
        ContentsDetailActivity screen = open("D2005", false, "바람의 정원 5회");
        assertNotNull(Screens.find(root, "구매"));
        assertNull(Screens.find(root, "재생"));
        RecyclerView episodes = screen.findViewById(R.id.series_recycler_view);
        // The episode list fills on its own; waiting for "5" makes sure it is bound before
        // scrolling.
        Screens.await(episodes, "5");
        Screens.scrollToEnd(episodes);
        // "22" only binds after scrolling to the end, which shows that the list reaches a 22nd
        // episode.
        Screens.reveal(episodes, "22");
        // Tapping episode 3 reloads this screen with that episode, which is why its title is
        // awaited next.
        Screens.tap(Screens.reveal(episodes, "3"));
        Screens.await(root, "바람의 정원 3회");

        Screens.click(screen, "평점 주기");
        ((RatingBar) Screens.dialog("별점을 입력해 주세요").findViewById(R.id.rating_bar)).setRating(4f);
        Screens.clickInDialog("확인");
        Screens.toast("평점 입력을 완료 했습니다.");
        // The rating lands on D2003, the episode now shown, not on D2005, which was opened: four
        // stars set on the bar read back as "8".
        assertEquals("8", VodStandIn.value(DataManager.getInstance(app).getRating("D2003")));

        Screens.click(screen, "미리보기");
        // Preview starts the player directly, not for a result, with EXTRA_IS_PREVIEW set.
        Intent preview = Screens.started(screen);
        assertEquals(MediaPlayerActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("EXTRA_IS_PREVIEW", false));
    }

    /** Owned or free, play goes to the player; coming back from most of a paid title asks for a rating and reports the stop. */
    @Test
    public void playHandsOverToThePlayer() throws Exception {
        // The entry joins user number 1001, the logged-in viewer, and the item number, so M1002
        // counts as owned.
        vod.ownedItems.add("1001:M1002");
        ContentsDetailActivity owned = open("M1002", false, "마지막 경계선");
        // Owned, so the purchase button is gone.
        assertNull(Screens.find(root, "구매"));
        Screens.click(owned, "재생");
        // Play is started for a result, and the start happens after a delay, so the test polls
        // until the intent appears.
        StandIns.await(() -> shadowOf(owned).peekNextStartedActivityForResult() != null);
        Intent play = shadowOf(owned).getNextStartedActivityForResult().intent;
        // The request carries a time stamp; the result below sends the same stamp back.
        String stamp = play.getStringExtra("EXTRA_REQ_TIME_STAMP");
        assertNotNull(stamp);
        // Offset 90000 of duration 100000 is 90% of the title, enough to bring up the rating
        // dialog; 90000 ms also comes back as 90 in getLatestPositionSec.
        shadowOf(owned).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PLAY_OFFSET", 90000)
                .putExtra("EXTRA_DURATION", 100000).putExtra("EXTRA_REQ_TIME_STAMP", stamp));
        Screens.dialog("별점을 입력해 주세요");
        // The second recorded play event is the stop that this result reports.
        StandIns.await(() -> vod.playEvents.size() == 2);
        assertEquals("stop", vod.playEvents.get(1).get("type").getAsString());
        assertEquals(90, VodStandIn.value(DataManager.getInstance(app).hasOwn("M1002")).getLatestPositionSec());

        // Opened with the free flag, D3001 plays at once although nothing was added to ownedItems.
        ContentsDetailActivity free = open("D3001", true, "오늘도 맑음 1회");
        Screens.click(free, "재생");
        assertEquals(MediaPlayerActivity.class.getName(), Screens.started(free).getComponent().getClassName());
    }

    /** Mobile payment opens the payment page; the set-top box asks for a four-digit PIN; the title stays not owned. */
    @Test
    public void purchaseGoesToThePaymentPageAndPin() throws Exception {
        // Binds box STB-0001-AAAA to user 1001; the login after it is done with the box already in
        // place.
        VodStandIn.value(UserDataManager.getInstance(app).setSecondaryAuth("1001", "STB-0001-AAAA"));
        VodStandIn.login("viewer@vodservice.example", "watch1234");
        ContentsDetailActivity screen = open("M1001", false, "강철 추격자");
        Screens.click(screen, "구매");
        // The first dialog shows the price, 3,500원; confirming it leads to the payment-method
        // dialog.
        Screens.dialog("3,500원");
        Screens.clickInDialog("확인");
        Screens.dialog("셋톱박스 결제 (TV 요금 합산)");
        // "다음" without picking an option goes to the web payment page, not to the PIN.
        Screens.clickInDialog("다음");
        Activity web = Screens.follow(screen);
        Uri page = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("/webview/payment/orderDev", page.getPath());
        assertEquals("M1001", page.getQueryParameter("itemNo"));
        // The page is loaded with the item number and an access token as query parameters.
        assertNotNull(page.getQueryParameter("accessToken"));
        // The payment page answers with its result link, which comes back to this screen.
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "etv://paymentResult/failed");
        // The web screen starts an intent back to the detail screen; newIntent delivers it so the
        // failure toast can show.
        controller.newIntent(Screens.started(web));
        Screens.toast("구매를 실패 하였습니다.");

        // The PIN goes to the server only with four characters: "12" is refused here, "1234" by the server.
        for (String typed : new String[]{"12", "1234"}) {
            Screens.click(screen, "구매");
            Screens.clickInDialog("확인");
            // In the loop the set-top-box option is tapped first, so "다음" leads to the PIN dialog
            // this time.
            Screens.tap(Screens.find(Screens.dialog("다음").getWindow().getDecorView(), "셋톱박스 결제 (TV 요금 합산)"));
            Screens.clickInDialog("다음");
            ((PinView) Screens.dialog("결제 비밀번호 4자리를 입력해 주세요.").findViewById(R.id.pin_view)).setPin(typed);
            Screens.clickInDialog("확인");
        }
        assertNull(Screens.dialog("결제 비밀번호 4자리를 입력해 주세요.").findViewById(R.id.pin_view));
        Screens.toast("결제를 진행할 수 없습니다.");
        // After both refusals the purchase button is still there and ownership stays false.
        assertNotNull(Screens.find(root, "구매"));
        assertTrue(!VodStandIn.value(DataManager.getInstance(app).hasOwn("M1001")).isPurchased());
    }
}
