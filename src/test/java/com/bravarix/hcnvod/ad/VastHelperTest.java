/*
 * Drives VastHelper.requestVastUrl against the ad server from StandIns.ads() and records which
 * OnAdBridgeListener callback each VAST answer reaches, as one string per call in calls. dispatch
 * clears that list, makes the request and waits for the first entry, so each check sees only its
 * own answer, while server.requests() shows which URLs the helper fetched along the way. The
 * Bratanor test feeds the XML from one dispatch into playBratanor, whose error path asks for the
 * last wrapper's ad tag URI through the same bridge.
 */
package com.bravarix.hcnvod.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.BratanorVideoAd;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.player.BratanorAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VastHelperTest {
    private static final String VAST = "http://vad.example/vast/app/";
    /**
     * Callbacks append to this list while StandIns.await polls it, so a copy-on-write list keeps
     * each read consistent whichever thread the callback runs on.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final VastHelper.OnAdBridgeListener bridge = new VastHelper.OnAdBridgeListener() {
        // The greedy leading .* with (?s) spans line breaks and keeps only the id of the last Ad
        // element, so an answer holding <Ad id="IN-2001"> is recorded as "inline IN-2001".
        @Override public void onNormalAd(String xml) { calls.add("inline " + xml.replaceAll("(?s).*<Ad id=\"(.+?)\".*", "$1")); }
        @Override public void onBratanorAd(String slotId, String xml) { calls.add("bratanor " + slotId + " " + xml); }
        @Override public void onPerplAd() { calls.add("no ad"); }
        @Override public void onError() { calls.add("error"); }
    };

    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.ads();
    }

    /** Asks for a VAST URL and returns the callback its answer leads to. */
    private String dispatch(String url) {
        calls.clear();
        VastHelper.requestVastUrl(url, bridge);
        StandIns.await(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void dispatchesEachKindOfAnswer() {
        assertEquals("inline IN-2001", dispatch(VAST + "FVOD/FVOD@FVOD?c.len=3600"));
        assertEquals("inline IN-2001", dispatch(VAST + "CLIP/CLIP@CLIP?c.x.clip=1"));
        // Besides the tag asked for, the helper also fetched a URL on vast.example carrying
        // from=WR-3003, so the inline ad was reached by following a further request.
        assertTrue(server.requests().contains("GET http://vast.example/vast/app/FVOD/FVOD@FVOD?from=WR-3003"));
        // A LIVE tag on another host ends in onPerplAd, recorded as "no ad".
        assertEquals("no ad", dispatch("http://vad.adserver.example/NetInsight/vast/tvservice/LIVE/LIVE@LIVE?"));
        assertEquals("error", dispatch(VAST + "NONE/NONE@NONE"));
        // A Bratanor answer passes the slot id and the whole XML, so only the prefix is checked
        // here.
        assertTrue(dispatch(VAST + "HVOD/HVOD@HVOD?c.len=5400").startsWith("bratanor BRS1001 "));
    }

    /** Plays a Bratanor slot as MediaPlayerActivity does: on failure it asks for the last wrapper's URI. */
    private String playBratanor(String slotId, final String vastXml) throws Exception {
        calls.clear();
        final BratanorVideoAd view = new BratanorVideoAd(RuntimeEnvironment.getApplication());
        String options = new JSONObject().put("adslotid", slotId).put("userdata", "USERDATA").put("videotimeout", 10000).toString();
        view.initAd(options, new BratanorAdListener(view) {
            @Override public void onAdCompleted() { calls.add("completed"); }
            @Override public void onAdError() { VastHelper.requestVastUrl(VastHelper.parseVASTAdTagURILast(vastXml), bridge); }
            @Override public void onAdClick() { }
        });
        StandIns.await(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void bratanorAdRunsToCompletionOrFallsBackToTheLastWrapper() throws Exception {
        // Cutting the prefix leaves exactly the XML that onBratanorAd received.
        String xml = dispatch(VAST + "HVOD/HVOD@HVOD").substring("bratanor BRS1001 ".length());
        assertEquals("completed", playBratanor("BRS1001", xml));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET http://adserver.example/req?os=")
                && r.contains("&sid=BRS1001&ud=USERDATA")));

        // An unknown slot makes the ad fail, so onAdError requests the last wrapper's URI and the
        // bridge resolves it to the inline ad.
        assertEquals("inline IN-2001", playBratanor("BRS9999", xml));
        assertTrue(server.requests().contains("GET http://vad.example/vast/app/FVOD/FVOD@FVOD?from=WR-3002"));
    }
}
