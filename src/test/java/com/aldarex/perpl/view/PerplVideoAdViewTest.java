/*
 * Drives PerplVideoAdView end to end under Robolectric. setUp prepares the ad server's request log
 * and the shadow media player. requestAd starts the view with a listener that records events and
 * starts playback once the ad loads. play alternates advancing the main looper with real sleeps
 * until a condition holds, and tracking pings are read back from the server's request log. The
 * tests cover a full play to the complete ping, the sizing of a 16:9 ad on a 1080-pixel-wide
 * screen, and ending the ad with the skip button.
 */
package com.aldarex.perpl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import com.bravarix.StandIns;
import com.bravarix.hcnvod.player.PerplListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class PerplVideoAdViewTest {
    /**
     * Prefix of tracking-ping requests. pings() strips it, along with the ad query, to leave just
     * the event name.
     */
    private static final String PINGS = "POST http://adserver.example/t/perpl/";
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServer server;
    private PerplVideoAdView view;

    @Before
    public void setUp() throws Exception {
        server = StandIns.ads();
        // Clearing the log means each test sees only its own requests.
        server.requests().clear();
        // The device's player knows the ad file's length and reports its picture size once prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://adserver.example/media/perpl15.mp4"),
                new ShadowMediaPlayer.MediaInfo(15000, 100));
        // Every created player reports 1280x720, which the view uses to size the ad. The ad file
        // above reports 15000 ms.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PerplVideoAdView(activity);
        activity.setContentView(view);
    }

    private void requestAd() {
        ContentValues params = new ContentValues();
        params.put("setMediaId", "PERPL_MEDIA_ID_PLACEHOLDER");
        params.put("setSlotId", "PERPL_SLOT_ID_PLACEHOLDER");
        // As ClipPlayActivity: start the ad once it is loaded, resume content when it ends.
        view.setTimeout(10);
        view.initPerpl(params, new PerplListener() {
            @Override public void onAdStart() { events.add("start"); view.start(); }
            @Override public void onAdCompleted() { events.add("completed"); }
            @Override public void onAdClick() { }
            @Override public void onAdSkipStateChange(String adId) { events.add("skippable " + adId); }
        });
    }

    /** Lets the ad play: the player's clock moves on, the view's timers tick in real time. */
    private void play(BooleanSupplier until) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time and a 20 ms sleep, about 30 s of player time
        // and 6 s of wall time, before the assertion fails.
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the view's timers time to run, since only the main looper's
            // clock is advanced by idleFor.
            Thread.sleep(20);
        }
        assertTrue("ad did not get there", until.getAsBoolean());
    }

    private List<String> pings() {
        List<String> pings = new ArrayList<>();
        for (String request : server.requests()) {
            // Requests outside the prefix are dropped, and the rest keep only the event, e.g.
            // "start?ad=PP-1001" becomes "start".
            String ping = request.startsWith(PINGS) ? request.substring(PINGS.length()).replace("?ad=PP-1001", "") : null;
            if (ping != null && !pings.contains(ping)) {
                pings.add(ping); // HttpURLConnection may send a POST again when its answer is slow
            }
        }
        return pings;
    }

    @Test
    public void playsTheAdFromRequestToTheCompletePing() throws Exception {
        requestAd();
        // First waits for the ad request carrying the slot id, then for the completion callback.
        play(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST http://adserver.example/pp?m=")
                && r.contains("s=PERPL_SLOT_ID_PLACEHOLDER")));
        play(() -> events.contains("completed"));
        // After duplicates are removed, each ping must appear once and in this order.
        assertEquals("[start, firstQuartile, midpoint, charge, thirdQuartile, complete]", pings().toString());
        assertEquals("[start, skippable PP-1001, completed]", events.toString());
        // The info icon image must have been fetched from the server during play.
        assertTrue(server.requests().contains("GET http://adserver.example/img/perpl/info.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void a16By9AdFillsTheWidthOfA1080PixelScreen() throws Exception {
        requestAd();
        // The xxhdpi qualifier makes 360 dp equal 1080 px. The 1280x720 video scaled to 1080 wide
        // is 720 × 1080 / 1280 = 607.5, truncated to 607.
        play(() -> events.contains("start") && view.adPlayer.getVideoSize().getWidth() == 1080);
        assertEquals(607, view.adPlayer.getVideoSize().getHeight());
    }

    @Test
    public void skipButtonEndsTheAdWithTheSkipPing() throws Exception {
        requestAd();
        // Waits until the skip button shows, before the ad would complete on its own.
        play(() -> view.mSkipButton.getVisibility() == View.VISIBLE);
        assertFalse(events.contains("completed"));
        view.mSkipButton.performClick();
        // The click completes the ad at once, with no looper advance in between.
        assertEquals("[start, skippable PP-1001, completed]", events.toString());
        play(() -> pings().contains("skip"));
        // A skipped ad sends the skip ping but not the complete ping.
        assertFalse(pings().contains("complete"));
    }
}
