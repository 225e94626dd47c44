/*
 * Tests the VOD catalogue fragment, FragmentVOD, hosted by Screens. Before every test, VodStandIn
 * is started and an account holding a set-top box is logged in. tab hosts the fragment once per
 * test, clicks a tab by its label and returns the view of the child fragment that reports itself
 * visible, so later finds and taps are scoped to that page. Tests cover the recommend tab's event
 * popup and rows, each menu tab's titles, the adult tab, the login and box gate, the webtoon page,
 * category browsing with paging, and the grid fragment of one menu.
 */
package com.bravarix.fragmentHCNvod;

import static com.bravarix.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.model.gnb.GnbType;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryActivity;
import com.bravarix.hcnvod.ui.detail.ContentsDetailActivity;
import com.bravarix.hcnvod.ui.gridcontents.GridContentsFragment;
import com.bravarix.hcnvod.ui.login.LoginActivity;
import com.bravarix.hcnvod.ui.signup.SetTopBoxAuthActivity;
import com.bravarix.hcnvod.widget.EventDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The VOD tab's catalogue, shown by a host as the app's pager would show the tab. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    private Application app;
    private FragmentVOD vod;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Started first because the login and box calls in loginWithBox go through it.
        VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        loginWithBox("viewer@vodservice.example", "watch1234", "1001");
    }

    /**
     * Logs in, registers the set-top box for userNo through setSecondaryAuth, then logs in again,
     * so the session in force begins after the box registration.
     */
    private void loginWithBox(String email, String password, String userNo) throws Exception {
        VodStandIn.login(email, password);
        VodStandIn.value(UserDataManager.getInstance(app).setSecondaryAuth(userNo, "STB-0002-BBBB"));
        VodStandIn.login(email, password);
    }

    /** Shows the VOD tab, and the tab named (as a tap on it does); returns that tab's page. */
    private View tab(String name) {
        // vod is null only on the first call in a test; later calls reuse the same hosted fragment
        // and only switch tabs.
        if (vod == null) {
            vod = new FragmentVOD();
            host = Screens.host(vod);
            // The tab labels come from the server, so waiting for "스포츠" ensures the tabs exist
            // before one is clicked.
            Screens.await(host.getWindow().getDecorView(), "스포츠");
        }
        Screens.click(host, name);
        // A one-element array lets the polled lambda keep what it found. The loop keeps the view
        // of the last child fragment whose user-visible hint is true, and the wait ends once that
        // view is non-null.
        View[] page = new View[1];
        StandIns.await(() -> {
            for (Fragment each : vod.getChildFragmentManager().getFragments()) {
                page[0] = each.getUserVisibleHint() ? each.getView() : page[0];
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void tabsFromTheServerRecommendRowsAndTheEventPopup() {
        View page = tab("추천");
        // The popup of the day, until "don't show today" is ticked.
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof EventDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.chk_not_see_today).performClick();
        popup.findViewById(R.id.btn_close).performClick();
        StandIns.await(() -> VodPreferences.getInstance(app).isNotSeeToday());

        Screens.await(page, "최신 영화");
        assertNotNull(Screens.find(page, "인기 영화"));
        Screens.tap(Screens.reveal(page, "꼬마 기차 뚜뚜"));
        Intent detail = Screens.started(host);
        // The kids title reached through the recommend rows opens its detail with item number
        // K5001.
        assertEquals("K5001", detail.getStringExtra("EXTRA_ITEM_NO"));
    }

    @Test
    public void menuTabsListTheirContents() throws Exception {
        // Each pair is a tab label and a title that must appear on that tab's page.
        String[][] tabs = {{"드라마/오락", "오늘도 맑음 1회"}, {"키즈", "꼬마 기차 뚜뚜"}, {"애니", "별빛 수호대"},
                {"스포츠", "주말 축구 하이라이트"}, {"기타", "우리 동네 소식"}};
        for (String[] each : tabs) {
            Screens.await(tab(each[0]), each[1]);
        }
        View movies = tab("영화");
        Screens.await(movies, "극장동시");
        assertNotNull(Screens.reveal(movies, "무료영화"));
        Screens.tap(Screens.reveal(movies, "극장동시"));
        // The screen started from the "극장동시" row must show "강철 추격자" but not "해 질 녘의 총성".
        Activity doubleFeature = follow(host);
        Screens.await(doubleFeature.getWindow().getDecorView(), "강철 추격자");
        assertNull(Screens.find(doubleFeature.getWindow().getDecorView(), "해 질 녘의 총성"));
        Screens.click(host, "영화 전체 보기");
        // Each menu's "all" button passes its menu id: 101000000 for movies here, and 106000000
        // for the adult menu below.
        assertEquals("101000000", Screens.started(host).getStringExtra("EXTRA_MENU_ID"));
    }

    /** The adult tab's rows (its age check is the login and set-top-box gate of the tab; see the free grid for free titles). */
    @Test
    public void adultList() throws Exception {
        View adult = tab("성인");
        Screens.tap(Screens.reveal(adult, "붉은 달"));
        assertEquals("X8002", Screens.started(host).getStringExtra("EXTRA_ITEM_NO"));
        Screens.tap(Screens.reveal(adult, "TOP 20"));
        Activity top = follow(host);
        Screens.await(top.getWindow().getDecorView(), "붉은 달");
        // The adult TOP 20 screen lists exactly three titles.
        assertEquals(3, ((RecyclerView) top.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Screens.click(host, "성인 전체 보기");
        assertEquals("106000000", Screens.started(host).getStringExtra("EXTRA_MENU_ID"));
    }

    /** Logged out, the tab shows its login guide and asks to log in; without a set-top box, to authenticate. */
    @Test
    public void tabIsGatedByLoginAndSetTopBox() throws Exception {
        // Logging out before the host is built makes the tab ask for login, and "예" in that dialog
        // starts LoginActivity.
        VodPreferences.getInstance(app).logout();
        Activity shown = Screens.host(new FragmentVOD());
        Screens.clickInDialog("예");
        assertEquals(LoginActivity.class.getName(), Screens.started(shown).getComponent().getClassName());

        // This account logs in without a set-top box, so the new host asks for authentication
        // instead, and "인증하기" starts SetTopBoxAuthActivity.
        VodStandIn.login("family@vodservice.example", "family5678");
        Activity again = Screens.host(new FragmentVOD());
        Screens.clickInDialog("인증하기");
        assertEquals(SetTopBoxAuthActivity.class.getName(), Screens.started(again).getComponent().getClassName());
    }

    /** The webtoon tab's page. */
    @Test
    public void webtoonPage() {
        Activity shown = Screens.host(new com.bravarix.fragmentWebtoon.FragmentWebToon());
        android.webkit.WebView page = shown.findViewById(com.bravarix.R.id.web_view);
        assertEquals("http://www.tvapp.example/mobile_v2/toomics-webview.html", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /** From a menu's "all" button: the whole menu page by page, then three category levels, paging within the third. */
    @Test
    public void browsesCategoriesWithPaging() throws Exception {
        tab("드라마/오락");
        Screens.click(host, "드라마/오락 전체 보기");
        ContentsCategoryActivity browse = follow(host);
        RecyclerView grid = browse.findViewById(R.id.recycler_view);
        // The first page holds 20 titles; scrolling to the end adds the next page, for 25 in
        // total.
        StandIns.await(() -> grid.getAdapter().getItemCount() == 20);
        Screens.scrollToEnd(grid);
        StandIns.await(() -> grid.getAdapter().getItemCount() == 25);

        browse.findViewById(R.id.txt_category1).performClick();
        Screens.clickInDialog("드라마");
        Screens.await(browse.getWindow().getDecorView(), "주말 미니시리즈");
        StandIns.await(() -> grid.getAdapter().getItemCount() == 20);
        Screens.scrollToEnd(grid);
        // The second page is the third level's (21 titles), not the second level's (22).
        StandIns.await(() -> grid.getAdapter().getItemCount() > 20);
        assertEquals(21, grid.getAdapter().getItemCount());
    }

    /** The grid of one menu (GridContentsFragment), a grid of its own. */
    @Test
    public void gridOfAMenu() {
        // A GnbModel for the kids menu is built by hand, so the fragment runs without the tab
        // pager.
        GnbModel kids = new GnbModel.Builder().setMenuNm("키즈").setMenuId(GnbType.KIDS.getMenuId()).setGnbType(GnbType.KIDS).build();
        Fragment grid = GridContentsFragment.newInstance(kids);
        assertEquals(GridContentsFragment.class, grid.getClass());
        Screens.await(Screens.host(grid).getWindow().getDecorView(), "꼬마 기차 뚜뚜");
    }
}
