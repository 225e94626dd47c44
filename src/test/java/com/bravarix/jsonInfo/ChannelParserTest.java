/*
 * Checks the three channel parsers against hand-built answers whose channels come from Fx.ch and
 * Fx.pair, so assertCh and assertPair verify every channel field by id. ChannelListParser fills a
 * top list and an all list, and MyChannelListParser returns a bare list. PlayChannelParser reads a
 * play channel with extra keys, banners and three titled lists. Error answers that carry only
 * error_code are expected to give empty lists, not null.
 */
package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.*;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.authInfo.ButtonInfo;
import com.bravarix.jsonInfo.channelInfo.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /menu/livetv_channel view=list and view=play, /member/mychannel mode=list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelParserTest {
    private static ChannelListInfo list(String top) {
        // The all list is always the pair from 30. A test that breaks the top list can therefore
        // also see whether livetv_all, which comes after it, survives.
        return new ChannelListParser().parsingChannelListInfo("{'error_code':0,'view':'list','livetv_top':{'channels':["
                + top + "]},'livetv_all':{'channels':[" + pair("30") + "]}}");
    }

    @Test
    public void listAnswerGivesTopAndAllChannels() {
        ChannelListInfo info = list(pair("20"));

        assertEquals(0, info.getErrorCode());
        assertEquals("list", info.getViewType());
        assertPair("20", info.getLiveTopChannels());
        assertPair("30", info.getLiveAllChannels());
    }

    @Test
    public void errorKeepsCodeWithEmptyLists() {
        // Also the mychannel insert/delete answer, of which only error_code is read.
        ChannelListInfo info = new ChannelListParser().parsingChannelListInfo("{'error_code':3}");

        assertEquals(3, info.getErrorCode());
        assertTrue(info.getLiveTopChannels().isEmpty());
        assertTrue(info.getLiveAllChannels().isEmpty());
    }

    @Test
    public void topChannelWithoutFavoriteKeepsEarlierTopOnes() throws Exception {
        // Channel 21 sits between two full channels and lacks favorite. Only channel 20 stays in
        // the top list, and the all list is expected to be empty too. So a missing key ends the
        // parse of everything after it in the answer.
        ChannelListInfo info = list(ch("20") + "," + without(ch("21"), "favorite") + "," + ch("22"));

        assertEquals(1, info.getLiveTopChannels().size());
        assertTrue(info.getLiveAllChannels().isEmpty());
    }

    @Test
    public void myChannelsGivesAll() {
        List<ChannelInfo> list = new MyChannelListParser().parsingMyChannelListInfo("{'error_code':0,'livetv_mych':"
                + "{'channels':[" + pair("20") + "]}}");

        assertPair("20", list);
    }

    @Test
    public void myChannelErrorGivesEmptyListNotNull() {
        // An error answer gives an empty list rather than null.
        assertTrue(new MyChannelListParser().parsingMyChannelListInfo("{'error_code':2}").isEmpty());
    }

    @Test
    public void playAnswerGivesPlayChannelBannersAndThreeLists() {
        // with appends the play-only keys to a normal channel. The second button has only an id,
        // so its missing title is expected to read as an empty string, which gives "link|" after
        // the join.
        String playCh = with(ch("11"), "'program_time_f':'09:00 ~ 10:00','chatting':'Y','share_url':'http://s.example/11',"
                + "'homeshopping_button':[{'id':'ars','title':'ARS','action':'CALL','param':'080'},{'id':'link'}]");
        PlayChannelInfo info = new PlayChannelParser().parsingPlayChannelInfo("{'error_code':0,'view':'play',"
                + "'category_id':'recomm_new','play_channel':" + playCh + ",'livetv_promotion_banner':{'banners':[" + banner("1") + "]},"
                + "'livetv_recomm':{'title':'Recommended','channels':[" + pair("20") + "]},"
                + "'livetv_new':{'title':'New','channels':[" + pair("30") + "]},"
                + "'livetv_all':{'title':'All','channels':[" + pair("40") + "]}}");

        assertEquals(0, info.getErrorCode());
        assertEquals("play|recomm_new", j(info.getViewType(), info.getCategoryId()));
        ChannelInfo p = info.getPlayChannel();
        assertCh("11", p);
        assertEquals("09:00 ~ 10:00|Y|http://s.example/11", j(p.getProgramTime_f(), p.getIsChatting(), p.getShareUrl()));
        ButtonInfo ars = p.getHomeShoppingBtns().get(0), link = p.getHomeShoppingBtns().get(1);
        assertEquals("ars|ARS|CALL|080", j(ars.getBtnId(), ars.getBtnText(), ars.getBtnAction(), ars.getBtnParam()));
        assertEquals("link|", j(link.getBtnId(), link.getBtnText()));
        assertBanner("1", info.getPromotionBanners().get(0));
        // Each title comes from the title key of its own section, read apart from that section's
        // channels.
        assertEquals("Recommended|New|All", j(info.getLiveRecommendChTitle(), info.getLiveNewChTitle(), info.getLiveAllChTitle()));
        assertPair("20", info.getLiveRecommendChannels());
        assertPair("30", info.getLiveNewChannels());
        assertPair("40", info.getLiveAllChannels());
    }
}
