package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.*;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.homeInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /menu/home (HomeParser) and /menu/intro_banner (IntroBannerParser). */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerParserTest {
    private static HomeInfo home(String newChannel) {
        return new HomeParser().parsingHomeInfo("{'error_code':0,'home_banner':{'show_banner':2,'banners':["
                + with(banner("1"), "'param2':'p2'") + "," + banner("2") + "]},'livetv_recomm':{'show_channel':6,'channels':["
                + pair("20") + "]},'livetv_mych':{'login_id':'kim@example.com','show_channel':'3','channels':[" + pair("30")
                + "]},'home_mid_banner2':{'show_banner':1,'banners':[" + banner("3") + "]},'livetv_new':{'show_channel':5,"
                + "'channels':[" + newChannel + "]},'clip_menu1':{'show_clip':4,'clips':[" + clip("1") + "]},"
                + "'clip_menu2':{'show_clip':8,'clips':[" + clip("2") + "]}}");
    }

    @Test
    public void homeAnswerGivesEverySection() {
        HomeInfo info = home(pair("40"));

        assertEquals(0, info.getErrorCode());
        assertEquals("2|6|3|1|5|4|8", j(info.getTopBannerShowCount(), info.getRecommChannelShowCount(),
                info.getMyChannelShowCount(), info.getMidBannerShowCount(), info.getNewChannelShowCount(),
                info.getTopClipShowCount(), info.getNewClipShowCount()));
        assertBanner("1", info.getTopBannerInfos().get(0));
        assertEquals("p2", info.getTopBannerInfos().get(0).getBannerParam2());
        assertBanner("2", info.getTopBannerInfos().get(1));
        assertEquals("", info.getTopBannerInfos().get(1).getBannerParam2());
        assertPair("20", info.getRecommChannelInfos());
        assertEquals("kim@example.com", info.getMyLoginId());
        assertPair("30", info.getMyChannelInfos());
        assertBanner("3", info.getMidBannerInfos().get(0));
        assertPair("40", info.getNewChannelInfos());
        assertClip("1", info.getTopCLipInfos().get(0));
        assertClip("2", info.getNewClipInfos().get(0));
    }

    @Test
    public void homeErrorKeepsCodeWithEmptySections() {
        HomeInfo info = new HomeParser().parsingHomeInfo("{'error_code':7}");

        assertEquals(7, info.getErrorCode());
        assertTrue(info.getTopBannerInfos().isEmpty());
        assertTrue(info.getRecommChannelInfos().isEmpty());
    }

    @Test
    public void newChannelWithoutWatermarkKeepsWhatCameBefore() throws Exception {
        HomeInfo info = home(ch("40") + "," + without(ch("41"), "watermark_image"));

        assertEquals(2, info.getTopBannerInfos().size());
        assertEquals(2, info.getRecommChannelInfos().size());
        assertEquals(2, info.getMyChannelInfos().size());
        assertEquals(1, info.getMidBannerInfos().size());
        assertEquals(1, info.getNewChannelInfos().size());
        assertEquals(0, info.getTopClipShowCount());
        assertTrue(info.getTopCLipInfos().isEmpty());
    }

    @Test
    public void introAnswerGivesBanners() {
        IntroBannerInfo info = new IntroBannerParser().parsingIntroBannerInfo(
                "{'error_code':0,'intro_banner':{'banners':[" + banner("1") + "," + banner("2") + "]}}");

        assertEquals(0, info.getErrorCode());
        assertBanner("1", info.getIntroBanners().get(0));
        assertBanner("2", info.getIntroBanners().get(1));
    }
}
