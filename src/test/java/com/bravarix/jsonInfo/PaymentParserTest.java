/*
 * Checks PaymentParser on a list of two paid channels, where each test gives or leaves out the
 * second channel's end_datetime through the helper.
 */
package com.bravarix.jsonInfo;

import static org.junit.Assert.*;

import com.bravarix.jsonInfo.paymentInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /channel/payment (PaymentParser): the channels the user has paid for. */
@RunWith(RobolectricTestRunner.class)
public class PaymentParserTest {
    private static PaymentListInfo parse(String end12) {
        // The second channel's ch_id is a JSON number and is expected back as the string "12".
        return new PaymentParser().parsingPaymentListInfo("{'error_code':0,'show_channel':2,'channels':[{'ch_id':'11',"
                + "'start_datetime':'20180701000000','end_datetime':'20180801000000'},{'ch_id':12,"
                + "'start_datetime':'20180701000000'" + end12 + "}]}");
    }

    @Test
    public void answerGivesPaidChannels() {
        PaymentListInfo info = parse(",'end_datetime':'20180801000000'");

        assertEquals(0, info.getErrorCode());
        // The count comes from show_channel, not from the length of the list.
        assertEquals(2, info.getChannelCount());
        assertEquals("11", info.getPayChannelInfos().get(0).getChannelId());
        assertEquals("12", info.getPayChannelInfos().get(1).getChannelId());
    }

    @Test
    public void errorKeepsCodeWithNoChannels() {
        // An error_code of 300 on its own keeps the code and gives an empty channel list.
        PaymentListInfo info = new PaymentParser().parsingPaymentListInfo("{'error_code':300}");

        assertEquals(300, info.getErrorCode());
        assertTrue(info.getPayChannelInfos().isEmpty());
    }

    @Test
    public void channelWithoutEndKeepsEarlierOnes() {
        // Without the second channel's end_datetime, only the first channel is kept.
        PaymentListInfo info = parse("");

        assertEquals(1, info.getPayChannelInfos().size());
        assertEquals("11", info.getPayChannelInfos().get(0).getChannelId());
    }
}
