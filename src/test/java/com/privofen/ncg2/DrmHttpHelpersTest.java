/*
 * Checks the HTTP and tag helpers of Util and UrlConnectionRequester. Each HTTP test first calls
 * StandIns.start(), reads the expected bytes straight from the same URL, and compares them with
 * what the helper returns. The expected value is never written into the test, so the checks hold
 * for whatever the URL serves.
 */
package com.privofen.ncg2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravarix.StandIns;
import com.privofen.ncg.jni.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Kit;

import java.net.URL;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The DRM layer's HTTP and header helpers, against the content stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DrmHttpHelpersTest {
    private static final String PLAYLIST = "http://media.vodservice.example/vod/04/preview/open.m3u8";
    private static final String IMAGE = "http://adserver.example/img/perpl/info.png";

    @Test
    public void aOneCharacterTagIsRead() {
        // Tests the shortest bodies between the tags: one character here and an empty body on the
        // next line.
        assertEquals("A", Util.parserTag("<sid>A</sid>", "sid"));
        assertEquals("", Util.parserTag("<sid></sid>", "sid"));
    }

    @Test
    public void httpFilesAreReadWhole() throws Exception {
        // Each HTTP test makes this call itself, so that it does not depend on another test having
        // run first.
        StandIns.start();
        String playlist = new String(Kit.readAll(new URL(PLAYLIST).openStream()), "UTF-8");
        assertEquals(playlist, Util.loadHttpFileString(PLAYLIST));
        // A header read asks for more bytes than the file has, and still comes back at once.
        Future<String> header = Executors.newSingleThreadExecutor().submit(() -> Util.readFile(PLAYLIST, 1024));
        // The five-second bound turns a read that blocks waiting for the missing bytes into a
        // failure instead of a hang. startsWith lets the result carry more after the full
        // playlist.
        assertTrue(header.get(5, TimeUnit.SECONDS).startsWith(playlist));

        // A Robolectric Activity gives the helper a Context, and openFileInput on that Context
        // reads the saved copy back from the app's private files.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Util.loadHttpImageFileAndSaved(activity, IMAGE, "info.png"));
        // The saved file must match the served image byte for byte.
        assertArrayEquals(Kit.readAll(new URL(IMAGE).openStream()), Kit.readAll(activity.openFileInput("info.png")));
    }

    @Test
    public void aGetRequestIsSentAsAGet() throws Exception {
        StandIns.start();
        String playlist = new String(Kit.readAll(new URL(PLAYLIST).openStream()), "UTF-8");
        // The expected text has its newlines removed and is trimmed before the compare, so the
        // helper's answer is checked in that flattened form.
        assertEquals(playlist.replace("\n", "").trim(), UrlConnectionRequester.sendRequestByGetMethod(PLAYLIST, "user=user1"));
        List<String> requests = StandIns.drm().requests();
        // Only the newest logged request is checked, because earlier calls may also be in the log.
        // It must read GET followed by the bare playlist URL.
        assertEquals("GET " + PLAYLIST, requests.get(requests.size() - 1));
    }
}
