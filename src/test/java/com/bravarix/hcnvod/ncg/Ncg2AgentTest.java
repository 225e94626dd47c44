/*
 * Exercises the DRM agent that Ncg2SdkWrapper creates, and the player library built on it, with
 * StandIns.start() supplying the licence and media servers. initAgent builds an activity, grants
 * READ_PHONE_STATE and initialises the wrapper before each test, so every test starts from an
 * initialised agent, and releaseAgent tears it down afterwards. The tests cover licence refusal
 * for protected content, the agent's local web server relaying an open HLS playlist and its
 * segments, and Ncg2Player preparing open MP4 content through Robolectric's ShadowMediaPlayer,
 * including playing again after an error and a reset.
 */
package com.bravarix.hcnvod.ncg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bravarix.StandIns;
import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2InvalidLicenseException;
import com.privofen.ncg2.Ncg2ServerResponseErrorException;
import com.privofen.ncg2.playerlib.Ncg2Player;
import com.privofen.ncg2.playerlib.Ncg2PlayerLibFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The DRM agent as the VOD player sets it up, against the licence and content stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class Ncg2AgentTest {
    private static final String PROTECTED = "http://media.vodservice.example/vod/04/hls/1001.mp4";
    private static final String OPEN_HLS = "http://media.vodservice.example/vod/04/preview/open.m3u8";
    private static final String OPEN_MP4 = "http://media.vodservice.example/vod/04/preview/1001.mp4";

    private Ncg2Agent agent;

    @Before
    public void initAgent() {
        StandIns.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Any error the wrapper reports during init fails the test at once through this listener.
        Ncg2SdkWrapper.getInstance().init(activity, new Ncg2SdkWrapper.Ncg2SdkWrapperListener() {
            @Override
            public void onError(String message) {
                fail(message);
            }
        });
        agent = Ncg2SdkWrapper.getInstance().getNcgAgent();
        assertTrue(agent.isInitialized());
    }

    // Released after each test; the next test's init must set the agent up again.
    @After
    public void releaseAgent() {
        Ncg2SdkWrapper.getInstance().release();
    }

    @Test
    public void protectedContentGetsNoLicenceAndIsNotServed() throws Exception {
        assertTrue(agent.isNcgContent(PROTECTED));
        // No licence is stored yet, so the check reports NotExistLicense before any licence
        // request is made.
        assertEquals(Ncg2Agent.LicenseValidation.NotExistLicense, agent.checkLicenseValid(PROTECTED));
        try {
            // The licence server refuses with server code 5003, which surfaces as
            // Ncg2ServerResponseErrorException; the request log checked next shows the POST really
            // reached it.
            agent.acquireLicenseByPath(PROTECTED, "user1", "");
            fail("licence issued");
        } catch (Ncg2ServerResponseErrorException e) {
            assertEquals(5003, e.getServerErrorCode());
        }
        assertTrue(StandIns.drm().requests().contains("POST http://license.example/ri/licenseRequest.do"));
        try {
            // Without a licence the local server refuses to register the protected file for
            // progressive playback and throws error code 10006.
            agent.getLocalWebServer().addProgressiveDownloadUrlForPlayback(PROTECTED);
            fail("protected content registered without a licence");
        } catch (Ncg2InvalidLicenseException e) {
            assertEquals(10006, e.getErrorCode());
        }
    }

    @Test
    public void unprotectedStreamPassesThroughTheLocalServer() throws Exception {
        // Registering the open playlist returns a loopback URL that the agent's local server
        // answers.
        String local = agent.getLocalWebServer().addHttpLiveStreamUrlForPlayback(OPEN_HLS);
        assertTrue(local, local.startsWith("http://127.0.0.1:"));
        String playlist = new String(read(local), "UTF-8");
        String segment = null;
        // Takes the first absolute URL in the relayed playlist as a segment; the assertion below
        // requires it to point at the loopback server as well.
        for (String line : playlist.split("\n")) {
            if (segment == null && line.startsWith("http")) {
                segment = line;
            }
        }
        assertTrue(playlist, segment.startsWith("http://127.0.0.1:"));
        // The segment fetched through the local server must match, byte for byte, the same segment
        // fetched straight from the media host.
        assertArrayEquals(read("http://media.vodservice.example/vod/04/preview/seg0.ts"), read(segment));

        // Once the URLs are cleared, the earlier loopback URL must no longer be served, so read
        // has to throw IOException.
        agent.getLocalWebServer().clearPlaybackUrls();
        try {
            read(local);
            fail("a cleared URL is still served");
        } catch (IOException expected) {
        }
    }

    @Test
    public void playerLibraryPlaysOpenContentDirectlyAndRefusesProtected() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ncg2PlayerLibFactory factory = new Ncg2PlayerLibFactory(activity, new FrameLayout(activity), "user1");
        Ncg2Player player = factory.createNcg2PlayerByPath(OPEN_MP4);
        final List<Ncg2Player> prepared = new ArrayList<Ncg2Player>();
        player.setOnPreparedListener(new Ncg2Player.OnPreparedListener() {
            @Override
            public void onPrepared(Ncg2Player mp) {
                prepared.add(mp);
            }
        });
        player.init();
        // ShadowMediaPlayer prepares only data sources it has media info for; this registers a 60
        // 000 ms duration before setDataSource is called.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OPEN_MP4), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.setDataSource(OPEN_MP4, null, 0);
        player.prepareAsync();
        // Idling the main looper delivers the result of prepareAsync, so onPrepared has run
        // exactly once when the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prepared.size());
        assertEquals(60000, player.getDuration());

        try {
            // Creating a player for the protected path succeeds, but setDataSource without a
            // licence throws Ncg2InvalidLicenseException.
            factory.createNcg2PlayerByPath(PROTECTED).setDataSource(PROTECTED, null, 0);
            fail("protected content played without a licence");
        } catch (Ncg2InvalidLicenseException expected) {
        }
    }

    @Test
    public void playerPlaysAgainAfterAnErrorAndReset() throws Exception {
        final List<ShadowMediaPlayer> shadows = new ArrayList<ShadowMediaPlayer>();
        // Records each ShadowMediaPlayer as it is created, so the test can raise an error on the
        // MediaPlayer behind the Ncg2Player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadows.add(shadow));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ncg2Player player = new Ncg2PlayerLibFactory(activity, new FrameLayout(activity), "user1").createNcg2PlayerByPath(OPEN_MP4);
        player.init();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OPEN_MP4), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.setDataSource(OPEN_MP4, null, 0);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        // Simulates a playback failure on the first MediaPlayer created after the player was
        // prepared.
        shadows.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        player.reset();
        player.setDataSource(OPEN_MP4, null, 0);
        // After reset and a new data source the duration reads 0 until the player is prepared
        // again; the second prepare brings back 60 000 ms.
        assertEquals(0, player.getDuration());
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, player.getDuration());
    }

    /**
     * Reads the whole body of a URL into memory and stops when read returns -1 at end of stream; a
     * URL that is no longer served throws IOException.
     */
    private static byte[] read(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
