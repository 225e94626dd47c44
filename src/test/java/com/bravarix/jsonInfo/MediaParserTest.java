/*
 * Checks MediaParser on a semedia answer with two streams and CloudFront cookie fields. The helper
 * lets each test give program_id as a raw JSON value and add or leave out the signature.
 */
package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.j;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.mediaInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /mobile_app/channel/semedia (MediaParser): stream URLs and the CloudFront cookie. */
@RunWith(RobolectricTestRunner.class)
public class MediaParserTest {
    private static MediaListInfo parse(String programId, String signature) {
        return new MediaParser().parsingMediaListInfo("{'error_code':0,'ch_id':'11','program_id':" + programId
                + ",'total_media':2,'medias':[{'definition':'HD','width':1280,'height':720,'url':'http://cdn.example/hd'},"
                + "{'definition':'SD','width':640,'height':360,'url':'http://cdn.example/sd'}],'cookie_data':"
                + "{'CloudFront-Key-Pair-Id':'KP','CloudFront-Policy':'PO'" + signature + "}}");
    }

    @Test
    public void answerGivesStreamsAndCookie() {
        // program_id is passed as raw JSON, here a quoted string.
        MediaListInfo info = parse("'PRG7'", ",'CloudFront-Signature':'SI'");

        assertEquals(0, info.getErrorCode());
        assertEquals("11|PRG7|2", j(info.getChannelId(), info.getProgramId(), info.getMediaCount()));
        assertEquals("http://cdn.example/hd", info.getMediaInfo().get(0).getUrl());
        assertEquals("http://cdn.example/sd", info.getMediaInfo().get(1).getUrl());
        assertEquals("KP|PO|SI", j(info.getCookieId(), info.getCookiePolicy(), info.getCookieSignature()));
    }

    @Test
    public void errorKeepsCodeWithoutStreamsOrCookie() {
        MediaListInfo info = new MediaParser().parsingMediaListInfo("{'error_code':401}");

        assertEquals(401, info.getErrorCode());
        assertTrue(info.getMediaInfo().isEmpty());
        // When the answer has no cookie_data, the cookie fields stay null, not empty.
        assertNull(info.getCookieId());
    }

    @Test
    public void cookieWithoutSignatureLeavesEveryCookieFieldNull() {
        // Here program_id is a JSON null and the cookie lacks its signature. The program id is
        // expected as an empty string and the streams are still read. The key-pair id and policy
        // are present but expected to be null, so the cookie is taken all or nothing.
        MediaListInfo info = parse("null", "");

        assertEquals("", info.getProgramId());
        assertEquals(2, info.getMediaInfo().size());
        assertNull(info.getCookieId());
        assertNull(info.getCookiePolicy());
    }
}
