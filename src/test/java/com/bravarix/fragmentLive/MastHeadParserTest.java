package com.bravarix.fragmentLive;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /menu/masthead (MastHeadParser): the one parser that answers null on an error. */
@RunWith(RobolectricTestRunner.class)
public class MastHeadParserTest {
    private static final String MASTHEAD = "'masthead':{'title':'Festival','content':'Tonight','landing_url':'http://e.example',"
            + "'video':'http://cdn.example/mh.mp4','logo':'http://cdn.example/logo.png'}}";

    @Test
    public void answerGivesTitleAndLogo() {
        MastHeadItem item = new MastHeadParser().parse("{'error_code':0," + MASTHEAD);

        assertEquals("Festival", item.getTitle());
        assertEquals("http://cdn.example/logo.png", item.getLogo());
    }

    @Test
    public void errorCodeNotZeroGivesNull() {
        assertNull(new MastHeadParser().parse("{'error_code':1," + MASTHEAD));
    }

    @Test
    public void missingMastheadGivesNull() {
        assertNull(new MastHeadParser().parse("{'error_code':0}"));
    }
}
