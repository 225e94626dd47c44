/*
 * Checks SearchLiveTvParser on channel and clip search answers. Each answer fills one result list
 * and leaves the other empty, and the channels and clips come from Fx, so every field is checked
 * by id.
 */
package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.*;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.searchInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /search/channel and /search/clip, both read by SearchLiveTvParser. */
@RunWith(RobolectricTestRunner.class)
public class SearchParserTest {
    private static SearchInfo parse(String json) {
        return new SearchLiveTvParser().parsingSearchInfo(json);
    }

    @Test
    public void channelSearchGivesChannels() {
        // clip_search is an explicit JSON null here, and the clip list is still expected to be
        // empty rather than null.
        SearchInfo info = parse("{'error_code':0,'text':'news','livetv_search':{'channels':[" + pair("20") + "]},"
                + "'clip_search':null}");

        assertEquals(0, info.getErrorCode());
        assertPair("20", info.getSearchLiveTvResultList());
        assertTrue(info.getSearchClipResultList().isEmpty());
    }

    @Test
    public void clipSearchGivesClips() {
        // This answer has no livetv_search key at all, and the channel list is expected to be
        // empty.
        SearchInfo info = parse("{'error_code':0,'text':'cat','clip_search':{'clips':[" + clip("1") + "," + clip("2") + "]}}");

        assertClip("1", info.getSearchClipResultList().get(0));
        assertClip("2", info.getSearchClipResultList().get(1));
        assertTrue(info.getSearchLiveTvResultList().isEmpty());
    }

    @Test
    public void errorKeepsCodeWithNoResults() {
        SearchInfo info = parse("{'error_code':9,'text':'x'}");

        // An error code of 9 with no result sections keeps the code and leaves both lists empty.
        assertEquals(9, info.getErrorCode());
        assertTrue(info.getSearchLiveTvResultList().isEmpty());
        assertTrue(info.getSearchClipResultList().isEmpty());
    }

    @Test
    public void channelWithoutFavoriteKeepsEarlierOnes() throws Exception {
        // Channel 21 lacks favorite, so the search list is expected to end after channel 20, and
        // channel 22 is lost.
        SearchInfo info = parse("{'error_code':0,'text':'news','livetv_search':{'channels':[" + ch("20") + ","
                + without(ch("21"), "favorite") + "," + ch("22") + "]}}");

        assertEquals(1, info.getSearchLiveTvResultList().size());
        assertCh("20", info.getSearchLiveTvResultList().get(0));
    }
}
