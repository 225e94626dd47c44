package com.bravarix.hcnvod.ui.search;

import static com.bravarix.Screens.follow;
import static com.bravarix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.fragmentFreeVod.FragmentFreeVod;
import com.bravarix.fragmentHCNvod.FragmentVOD;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.preferences.VodPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VOD search, paid and free, as the toolbar's search opens it on the VOD tabs, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The user logs in, binds box STB-0002-BBBB, then logs in again, so the session is taken
        // with the box bound.
        VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        VodStandIn.login("viewer@vodservice.example", "watch1234");
        VodStandIn.value(UserDataManager.getInstance(app).setSecondaryAuth("1001", "STB-0002-BBBB"));
        VodStandIn.login("viewer@vodservice.example", "watch1234");
    }

    /** The search button of the main toolbar while the VOD tab shows. */
    private SearchVodActivity openFromVodTab() throws Exception {
        // Hosts the paid VOD fragment; its search handler is then called with that host, as the
        // toolbar button would.
        Activity host = Screens.host(new FragmentVOD());
        ((FragmentVOD) ((android.support.v7.app.AppCompatActivity) host).getSupportFragmentManager().getFragments().get(0)).onClickSearchBtn(host);
        // The search screen starts after a delay, so the test polls for it before follow.
        StandIns.await(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        return follow(host);
    }

    /**
     * Search runs on the keyboard's search action, not on typing, so both steps are needed.
     */
    private static void search(SearchVodActivity screen, String keyword) {
        type(screen, R.id.input_search, keyword);
        ((TextView) screen.findViewById(R.id.input_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The title of the first result. */
    private static String first(SearchVodActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Items are bound asynchronously; reading child 0 earlier would fail.
        StandIns.await(() -> grid.getChildCount() > 0);
        // The title is the second child, index 1, of each item view.
        return ((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void searchesPagesSortsAndKeepsHistory() throws Exception {
        SearchVodActivity screen = openFromVodTab();
        search(screen, "정원");
        // "22" is the result count for this keyword shown in the result header.
        Screens.await(screen.findViewById(R.id.search_result_layout), "22");
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 22 results; scrolling to the end loads the other 2.
        StandIns.await(() -> grid.getAdapter().getItemCount() == 20);
        Screens.scrollToEnd(grid);
        StandIns.await(() -> grid.getAdapter().getItemCount() == 22);

        search(screen, "주말");
        Screens.await(screen.findViewById(R.id.search_result_layout), "2");
        assertEquals("주말 축구 하이라이트", first(screen));
        ((Spinner) screen.findViewById(R.id.search_order_by)).setSelection(1);
        // Choosing the second sort entry re-runs the search, and the first result changes from the
        // football title to the cooking title.
        StandIns.await(() -> first(screen).equals("주말 요리왕"));

        // A new search screen lists the last searches; a tap searches again, "delete all" empties it.
        SearchVodActivity again = openFromVodTab();
        View history = again.findViewById(R.id.search_history_recycler_vew);
        Screens.await(history, "주말");
        // Tapping "정원" in the history searches it again, giving the same 22 results.
        Screens.tap(Screens.find(history, "정원"));
        Screens.await(again.findViewById(R.id.search_result_layout), "22");
        again = openFromVodTab();
        again.findViewById(R.id.btn_delete).performClick();
        // Delete-all clears the stored histories, not just the list on screen.
        assertTrue(VodPreferences.getInstance(app).getSearchHistories().isEmpty());
    }

    @Test
    public void searchLinkAndFreeSearch() throws Exception {
        // A link opened with ACTION_VIEW carries the keyword in its query parameter; "경계선" finds
        // one title.
        SearchVodActivity linked = Screens.open(SearchVodActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("etv://search?query=경계선")));
        Screens.await(linked.findViewById(R.id.search_result_layout), "1");
        assertEquals("마지막 경계선", first(linked));

        FragmentFreeVod free = new FragmentFreeVod();
        Activity host = Screens.host(free);
        // The free VOD fragment's search button opens the same screen, set to search free titles.
        free.onClickSearchBtn(host);
        SearchVodActivity screen = follow(host);
        search(screen, "맑음");
        Screens.await(screen.findViewById(R.id.search_result_layout), "2");
        // The header names the free VOD category.
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "'무료 VOD' 검색 결과 "));
        Screens.tap(Screens.find(screen.findViewById(R.id.recycler_view), "오늘도 맑음 1회"));
        Intent detail = Screens.started(screen);
        // The result starts the detail screen with the item number and the free flag, the same
        // extras createIntent sets.
        assertEquals("D3001", detail.getStringExtra("EXTRA_ITEM_NO"));
        assertTrue(detail.getBooleanExtra("EXTRA_IS_FREE_VOD", false));
    }
}
