/*
 * Exercises the clip page, ClipPlayActivity, opened in two ways: from the Clip tab's first row, or
 * from a hand-built ClipInfo that carries only a clip id and a provider id. open resets the
 * process and splash state and builds the page. It returns the page's controller once the video
 * plays, leaving page set for text, video and rows to read. Tests then drive the page's sort
 * button, scroll paging, switching to another clip, the end of playback, and rotation into full
 * screen and back.
 */
package com.bravarix.fragmentClip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravarix.AppHost;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.StandIns;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.player.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The Clip tab's list and a clip's page (ClipPlayActivity) with its ad and player. */
@RunWith(RobolectricTestRunner.class)
public class ClipTest {
    /**
     * Set by open or by clipFromTheListPlaysAfterItsAd; the helpers below always read views from
     * whichever page was built last.
     */
    private ClipPlayActivity page;

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private UniversalVideoView video() {
        return page.findViewById(R.id.clip_theme_2depth_videoView);
    }

    /** A clip's page as the clip list opens it, its first rows and the clip playing after its ad. */
    private ActivityController<ClipPlayActivity> open(String clipId, String cpId) throws Exception {
        AppHost.freshProcess();
        AppHost.splash(null);
        ClipInfo clip = new ClipInfo();
        clip.setClipId(clipId);
        clip.setCpId(cpId);
        // Only clipId and cpId are filled in, so the title and the media must come from the page's
        // own requests; the later title checks depend on that.
        ActivityController<ClipPlayActivity> controller = Robolectric.buildActivity(ClipPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClipPlayActivity.class).putExtra("SelectedClipInfo", clip)).setup();
        page = controller.get();
        AppHost.surfaces(page.getWindow().getDecorView());
        AppHost.play(() -> video().isPlaying());
        return controller;
    }

    private RecyclerView rows() {
        return page.findViewById(R.id.clip_theme_2depth_new_clip_recyclerview);
    }

    @Test
    public void clipFromTheListPlaysAfterItsAd() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        // Tab index 1 selects the Clip tab through the main screen's static mainTabLayout.
        ActivityMainHome.mainTabLayout.getTabAt(1).select();
        RecyclerView list = home.findViewById(R.id.clip_recyclerview);
        AppHost.play(() -> list.getChildCount() > 0);
        // Ad requests made by the main screen are cleared first, so the later anyMatch can only be
        // satisfied by a request sent after the row was clicked.
        StandIns.ads().requests().clear();
        list.getChildAt(0).performClick();
        Intent intent = AppHost.started(home);
        ClipInfo clip = intent.getParcelableExtra("SelectedClipInfo");
        page = Robolectric.buildActivity(ClipPlayActivity.class, intent).setup().get();
        AppHost.surfaces(page.getWindow().getDecorView());
        AppHost.play(() -> video().isPlaying());
        assertEquals(clip.getClipTitle(), text(R.id.clip_theme_2depth_program_title));
        MediaPlayer player = ReflectionHelpers.getField(video(), "mMediaPlayer");
        assertEquals(DataSource.toDataSource("http://media.tvservice.example/clip/" + clip.getClipId() + ".mp4"),
                shadowOf(player).getDataSource());
        assertTrue(StandIns.ads().requests().stream().anyMatch(r -> r.contains("/vast/app/CLIP/")));
        // getInstance, given the activity, returns the runtime's application object itself.
        assertSame(RuntimeEnvironment.getApplication(), BravaRixApplication.getInstance(page));
    }

    @Test
    public void providersClipsSortAndPage() throws Exception {
        open("5121", "cp5");
        // The rows first lead with the clip at "01:21" titled "뮤직 라이브 21". After the popular
        // button they lead with "01:16"/"뮤직 라이브 16", which shows the order changed.
        AppHost.play(() -> AppHost.texts(rows()).startsWith("01:21\n뮤직 라이브 21\n"));
        page.findViewById(R.id.clip_theme_2depth_popular).performClick();
        AppHost.play(() -> AppHost.texts(rows()).startsWith("01:16\n뮤직 라이브 16\n"));
        int rows = rows().getAdapter().getItemCount();
        NestedScrollView scroll = page.findViewById(R.id.clip_theme_2depth_scrollview);
        // Scrolls to the largest offset, which is content height minus viewport height (for
        // example 3000 − 1000 = 2000). Reaching the bottom is what loads further rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The next load adds exactly one row, and afterwards the more-load button must be hidden.
        AppHost.play(() -> rows().getAdapter().getItemCount() == rows + 1);
        assertFalse(page.findViewById(R.id.clip_theme_2depth_new_clip_more_load_btn).isShown());
    }

    @Test
    public void anotherClipAndTheEndOfAClip() throws Exception {
        open("5001", "cp1");
        AppHost.play(() -> text(R.id.clip_theme_2depth_program_title).equals("저녁 종합뉴스 주요 소식"));
        // Tapping a row by its title loads that clip into the same page; the wait requires both
        // the new title and playback.
        AppHost.tap(rows(), "아침 뉴스 날씨 정리");
        AppHost.play(() -> text(R.id.clip_theme_2depth_program_title).equals("아침 뉴스 날씨 정리") && video().isPlaying());
        MediaPlayer player = ReflectionHelpers.getField(video(), "mMediaPlayer");
        ShadowMediaPlayer shadow = shadowOf(player);
        // Moving the shadow's position to the duration makes the player reach its end, after which
        // the page shows its refresh button.
        shadow.setCurrentPosition(player.getDuration());
        AppHost.play(() -> page.findViewById(R.id.clip_theme_2depth_refresh).isShown());
    }

    @Test
    public void fullscreenAndBack() throws Exception {
        ActivityController<ClipPlayActivity> controller = open("5001", "cp1");
        page.findViewById(R.id.player_full_screen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // Requesting landscape does not change the emulated resources by itself. The qualifier
        // change plus configurationChange deliver the rotated configuration, after which the
        // scroll view is hidden.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertFalse(page.findViewById(R.id.clip_theme_2depth_scrollview).isShown());
        // Back while in full screen returns to portrait instead of finishing the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }
}
