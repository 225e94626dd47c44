/*
 * Runs MediaPlayerActivity end to end. setUp resets the server, logs in and loads the detail of
 * item M1002, which both tests pass to createIntent. RxJava's computation scheduler is replaced by
 * a TestScheduler, so the periodic position report fires only when the test advances the clock,
 * and tearDown restores the hooks. One test plays open content to the end and reads the result
 * intent; the other opens the item without the resume arguments and expects a licence refusal
 * toast and a finishing screen.
 */
package com.bravarix.hcnvod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.bravarix.R;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.model.detail.ContentsDetailModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.vod.VodServer;

/** The VOD player screen with the VOD, ad, licence and content stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {
    private static final String ITEM = "M1002";
    private VodServer vod;
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private ContentsDetailModel item;

    @Before
    public void setUp() throws Exception {
        vod = VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        VodStandIn.login("viewer@vodservice.example", "watch1234");
        item = VodStandIn.value(DataManager.getInstance(app).getContentsDetail(ITEM)).getDetails();
        // The 10-second position report runs on this clock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Without the reset, the TestScheduler hook would stay in place for later tests and their
        // computation work would never run.
        RxJavaHooks.reset();
    }

    @Test
    public void playsUnprotectedContentToTheEndReportingItsPosition() throws Exception {
        // The play-start call returns a request timestamp, which the screen must hand back
        // unchanged in its result intent.
        String stamp = VodStandIn.value(DataManager.getInstance(app).postPlayStart(ITEM)).getReqTimeStamp();
        String content = "https://media.vodservice.example/vod/04/preview/" + ITEM + ".mp4";
        // The last argument is the resume position in seconds: 30 here becomes the 30 000 ms start
        // position checked below.
        ActivityController<MediaPlayerActivity> screen = Robolectric.buildActivity(MediaPlayerActivity.class,
                MediaPlayerActivity.createIntent(app, item, true, stamp, 30)).setup();
        final MediaVideoView videoView = screen.get().findViewById(R.id.video_view);
        // The ad comes first, then the DRM-info answer gives the content to the video view.
        StandIns.await(() -> shadowOf(videoView).getVideoURIString() != null);
        assertEquals(content, shadowOf(videoView).getVideoURIString());
        assertEquals(View.VISIBLE, videoView.getVisibility());

        // The device's player, prepared on that URI, starts at the resume position (30 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(content), new ShadowMediaPlayer.MediaInfo(120000, 0));
        // A separate MediaPlayer, prepared on the same URI, is handed to the view's onPrepared
        // listener so the screen's start and seek logic acts on a player the test can inspect.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(content);
        player.prepare();
        // The duration the shadow view reports is what comes back as EXTRA_DURATION.
        shadowOf(videoView).setDuration(120000);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(30000, player.getCurrentPosition());

        // The seek happens before the clock moves, so the 10-second report carries 42 000 ms.
        videoView.seekTo(42000);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // The interval report is the second play event; the wait ends once both have reached the
        // server.
        StandIns.await(() -> vod.playEvents.size() == 2);
        JsonObject report = vod.playEvents.get(1);
        assertEquals("interval", report.get("type").getAsString());
        assertEquals(42000, report.get("positionMs").getAsInt());

        // Completion finishes the screen with a result: completed, offset reset to 0, the full 120
        // 000 ms duration and the original timestamp.
        shadowOf(videoView).getOnCompletionListener().onCompletion(player);
        assertTrue(screen.get().isFinishing());
        Intent result = shadowOf(screen.get()).getResultIntent();
        assertTrue(result.getBooleanExtra("EXTRA_IS_COMPLETED", false));
        assertEquals(0, result.getIntExtra("EXTRA_PLAY_OFFSET", -1));
        assertEquals(120000, result.getIntExtra("EXTRA_DURATION", -1));
        assertEquals(stamp, result.getStringExtra("EXTRA_REQ_TIME_STAMP"));
        // Running the controller through its remaining lifecycle ends the screen's work before the
        // next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void protectedContentWithoutALicenceShowsTheRefusalAndCloses() throws Exception {
        final ActivityController<MediaPlayerActivity> screen = Robolectric.buildActivity(MediaPlayerActivity.class,
                MediaPlayerActivity.createIntent(app, item, false)).setup();
        // No content is handed over; the screen closes by itself once the licence request is
        // refused.
        StandIns.await(() -> screen.get().isFinishing());
        assertTrue(StandIns.drm().requests().contains("POST http://license.example/ri/licenseRequest.do"));
        // The latest toast must carry the licence refusal message, and the video view must never
        // have received a URI.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("라이선스를 발급할 수 없습니다"));
        assertNull(shadowOf((MediaVideoView) screen.get().findViewById(R.id.video_view)).getVideoURIString());
        screen.pause().stop().destroy();
    }
}
