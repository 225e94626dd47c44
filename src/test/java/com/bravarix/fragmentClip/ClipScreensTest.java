/*
 * Drives the clip screens that sit outside the tab bar through Robolectric: a FragmentClip added
 * over the main screen's content, the custom-category and provider/theme lists it opens, and the
 * landscape player. The list tests share one flow. showFragmentClip sets the home and clip fields,
 * and view looks up ids inside that fragment. The intent the home screen started after each tap
 * goes to open, which builds the target activity with it and settles the main looper. The player
 * test instead builds its own intent after fetching the clip's media info, and checks the result
 * the player hands back when it finishes.
 */
package com.bravarix.fragmentClip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravarix.AppHost;
import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.R;
import com.bravarix.StandIns;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.ClipMediaInfo;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.ClipMediaParser;
import com.bravarix.player.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The clip screens no tab reaches (FragmentClip with its Home/TOP50/NEW, the lists, the landscape player) as a host opens them. */
@RunWith(RobolectricTestRunner.class)
public class ClipScreensTest {
    private ActivityMainHome home;
    private FragmentClip clip;

    /**
     * Valid only after showFragmentClip has set clip and committed it, because the lookup goes
     * through that fragment's getView.
     */
    private View view(int id) {
        return clip.getView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** FragmentClip shown by a host over the main screen, its menu strip loaded. */
    private void showFragmentClip() throws Exception {
        home = AppHost.home(null).get();
        clip = new FragmentClip();
        // commitNow attaches the fragment synchronously, so its view exists when this line returns
        // and view can be called right away.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clip).commitNow();
        // The fragment counts as loaded only when its category strip reads exactly "홈", "TOP50"
        // and "최신 클립", each followed by a newline, and the hot program name is non-empty. The wait
        // therefore depends on both the menu and the home data having arrived.
        AppHost.play(() -> AppHost.texts(view(R.id.clip_category_horizontalscrollview)).equals("홈\nTOP50\n최신 클립\n")
                && ((TextView) view(R.id.clip_today_hot_program_name)).getText().length() > 0);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup takes the activity through create, start and resume before AppHost.settle runs, so
        // the returned screen is already in the foreground.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    @Test
    public void homeTop50AndNewListsOpenTheirClips() throws Exception {
        showFragmentClip();
        assertEquals("버라이어티 쇼 웃음 폭탄", ((TextView) view(R.id.clip_today_hot_program_name)).getText().toString());
        AppHost.tap(view(R.id.clip_category_horizontalscrollview), "TOP50");
        RecyclerView top50 = (RecyclerView) view(R.id.clip_top50_recyclerview);
        // The TOP50 list fills only after the tab tap, so rows are read once at least one child
        // exists.
        AppHost.play(() -> top50.getChildCount() > 0);
        assertTrue(AppHost.texts(top50.getChildAt(0)).contains("버라이어티 쇼 웃음 폭탄\n"));
        // The second row (index 1) is clicked, not the first. Its intent carries Menu "menu1" and
        // the clip titled "축구 생중계 골 모음", while the first row only had to contain the hot program's
        // title.
        top50.getChildAt(1).performClick();
        Intent opened = AppHost.started(home);
        assertEquals("menu1", opened.getStringExtra("Menu"));
        assertEquals("축구 생중계 골 모음", ((ClipInfo) opened.getParcelableExtra("SelectedClipInfo")).getClipTitle());
        AppHost.tap(view(R.id.clip_category_horizontalscrollview), "최신 클립");
        RecyclerView latest = (RecyclerView) view(R.id.clip_new_recyclerview);
        AppHost.play(() -> latest.getChildCount() > 0);
        latest.getChildAt(0).performClick();
        ClipInfo newest = AppHost.started(home).getParcelableExtra("SelectedClipInfo");
        assertEquals("e스포츠 결승 하이라이트", newest.getClipTitle());
    }

    @Test
    public void customCategoryAndProviderAndThemeLists() throws Exception {
        showFragmentClip();
        view(R.id.clip_custom_category_1_title_layout).performClick();
        // The intent the home screen started for the first custom category is reused to build
        // CustomCategoryActivity, so the screen receives exactly the extras the fragment supplied.
        CustomCategoryActivity category = open(CustomCategoryActivity.class, AppHost.started(home));
        assertEquals("지금 뜨는 클립", text(category, R.id.activity_clip_custom_category_toolbar_title));
        assertEquals("지금 가장 많이 보는 클립", text(category, R.id.activity_clip_custom_category_title));
        RecyclerView clips = category.findViewById(R.id.activity_clip_custom_category_recyclerview);
        assertTrue(clips.getAdapter().getItemCount() > 0);

        view(R.id.clip_today_hot_cp_layout).performClick();
        ThemeCpClipListActivity provider = open(ThemeCpClipListActivity.class, AppHost.started(home));
        assertEquals("버라이어티 TV 클립", text(provider, R.id.clip_cp_theme_list_cp_theme_title));
        RecyclerView list = provider.findViewById(R.id.clip_cp_theme_list_recyclerview);
        // Captures the text of every row before the spinner changes. The wait below compares
        // against it, so the test continues only once a different ordering is on screen.
        String newestFirst = AppHost.texts(list);
        ((Spinner) provider.findViewById(R.id.clip_cp_theme_list_spinner)).setSelection(1);
        AppHost.play(() -> !AppHost.texts(list).equals(newestFirst));
        // After re-sorting, the hot program's title must still be among the rows, and the count
        // label must start with "클립수 ".
        assertTrue(AppHost.texts(list).contains("버라이어티 쇼 웃음 폭탄\n") && text(provider, R.id.clip_cp_theme_list_cp_theme_count).startsWith("클립수 "));

        // Built from a bare intent carrying only ThemeId "t2", so ThemeCpClipListActivity takes
        // its theme path without any provider.
        ThemeCpClipListActivity theme = open(ThemeCpClipListActivity.class,
                new Intent(home, ThemeCpClipListActivity.class).putExtra("ThemeId", "t2"));
        assertEquals("드라마 명장면", text(theme, R.id.clip_cp_theme_list_toolbar_title));
    }

    @Test
    public void landscapePlayerPlaysTheClipAndHandsBackItsState() throws Exception {
        AppHost.freshProcess();
        AppHost.splash(null);
        ClipInfo clip = new ClipInfo();
        clip.setClipId("5001");
        ClipMediaInfo[] media = new ClipMediaInfo[1];
        // media is a one-element array because a lambda cannot assign a local variable. The
        // callback parses the server's JSON into media[0], and StandIns.await polls until that
        // slot is non-null.
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(result -> media[0] = new ClipMediaParser().parsingClipMediaInfo(result));
        task.setParameter("api_key", BravaRixApplication.API_KEY);
        task.setParameter("clip_id", "5001");
        task.execute(BravaRixApplication.CLIP_MEDIA_GET_SERVER_URL);
        StandIns.await(() -> media[0] != null);
        // The player receives the clip with only its id set, the fetched media info, and extras
        // saying the clip is playing, the ad has already played and playback should seek to 3000.
        ClipLandPlayActivity player = Robolectric.buildActivity(ClipLandPlayActivity.class,
                new Intent().putExtra("selectedClipInfo", clip).putExtra("clipMediaInfo", media[0])
                        .putExtra("isPlaying", true).putExtra("AdPlayed", true).putExtra("seekToPlsition", 3000)).setup().get();
        UniversalVideoView video = player.findViewById(R.id.land_livetv_videoView);
        AppHost.surfaces(player.getWindow().getDecorView());
        AppHost.play(video::isPlaying);
        // mMediaPlayer is a private field of UniversalVideoView, read by reflection. The shadow's
        // data source shows the player opened the stream URL for clip 5001.
        assertEquals(DataSource.toDataSource("http://media.tvservice.example/clip/5001.mp4"),
                shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(video, "mMediaPlayer")).getDataSource());
        // Leaving full screen finishes the activity with RESULT_OK and returns AdPlayed, isPlaying
        // and a clip with the same id as extras.
        player.findViewById(R.id.land_player_full_screen_btn).performClick();
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(result.getBooleanExtra("AdPlayed", false) && result.getBooleanExtra("isPlaying", false));
        assertEquals("5001", ((ClipInfo) result.getParcelableExtra("selectedClipInfo")).getClipId());
    }
}
