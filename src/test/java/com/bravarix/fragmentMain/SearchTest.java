/*
 * Opens the search screen from the main screen's toolbar on a chosen tab and checks how a query is
 * handled there. The helpers type a query and fire the keyboard's search action, and the tests
 * wait on the result count text before reading the result list. Live results play a channel and
 * close search, clip results start a clip player carrying the chosen clip, and the query history
 * keeps only a bounded, newest-first list.
 */
package com.bravarix.fragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravarix.AppHost;
import com.bravarix.R;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Live and clip search from the main screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The main screen on the tab given, and its search screen opened. */
    private static ActivitySearch open(int tab) throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        // The tab selected before opening search decides the kind of results: 0 gives live
        // channels, 1 gives clips.
        ActivityMainHome.mainTabLayout.getTabAt(tab).select();
        home.findViewById(R.id.main_toolbar_searchBtn).performClick();
        // The search screen is rebuilt from the intent the toolbar button started, so any extra
        // the main screen set reaches it.
        Intent intent = AppHost.started(home);
        return Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
    }

    private static void search(ActivitySearch search, String text) {
        EditText input = search.findViewById(R.id.search_editText);
        input.setText(text);
        // Fires the search the way the keyboard's search key would, using the text just set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String count(ActivitySearch search) {
        return ((TextView) search.findViewById(R.id.livetv_search_result_count)).getText().toString();
    }

    @Test
    public void liveSearchSortsAndPlaysTheChannel() throws Exception {
        ActivitySearch search = open(0);
        search(search, "뉴스");
        // This query is expected to match exactly two live channels.
        AppHost.play(() -> count(search).equals("2"));
        RecyclerView results = search.findViewById(R.id.livetv_search_result_recyclerview);
        ((Spinner) search.findViewById(R.id.livetv_search_result_spinner)).setSelection(1);
        // AppHost.texts gives the list's item texts one per line, as the history check shows, so
        // indexOf compares where each name appears.
        AppHost.play(() -> AppHost.texts(results).indexOf("24시 뉴스") < AppHost.texts(results).indexOf("뉴스와이드"));
        results.getChildAt(0).performClick();
        AppHost.play(() -> ((TextView) FragmentTV.fragmentTV.getView().findViewById(R.id.play_channel_cp_name))
                .getText().toString().equals("CH2. 24시 뉴스"));
        // Playing a channel from the results also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void clipSearchOpensTheClip() throws Exception {
        ActivitySearch search = open(1);
        search(search, "뉴스");
        // The clip count is not fixed, so the wait only needs a count that is neither empty nor
        // "0".
        AppHost.play(() -> !count(search).isEmpty() && !count(search).equals("0"));
        RecyclerView results = search.findViewById(R.id.livetv_search_result_recyclerview);
        // Settles pending layout so the first result row exists before it is clicked.
        AppHost.idle();
        results.getChildAt(0).performClick();
        Intent clip = AppHost.started(search);
        assertEquals("com.bravarix.fragmentClip.ClipPlayActivity", clip.getComponent().getClassName());
        // The SelectedClipInfo extra must be the clicked clip, whose title contains the query.
        assertTrue(((ClipInfo) clip.getParcelableExtra("SelectedClipInfo")).getClipTitle().contains("뉴스"));
    }

    @Test
    public void historyKeepsTheFiveLatestPerTab() throws Exception {
        ActivitySearch search = open(0);
        // Six searches on the live tab; only the five newest should remain, so "1" is dropped.
        for (String text : new String[]{"1", "2", "5", "6", "8", "9"}) {
            search(search, text);
        }
        AppHost.settle();
        // The clear button is what brings the history list up here.
        search.findViewById(R.id.search_clear_Btn).performClick();
        RecyclerView history = search.findViewById(R.id.search_history_recyclerview);
        AppHost.play(() -> AppHost.texts(history).length() > 0);
        assertEquals(5, history.getAdapter().getItemCount());
        // Newest first: 9, 8, 6, 5, 2.
        assertEquals("9\n8\n6\n5\n2\n", AppHost.texts(history));
        search.findViewById(R.id.search_history_delete).performClick();
        // The delete control empties the history at once, with no wait needed.
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
