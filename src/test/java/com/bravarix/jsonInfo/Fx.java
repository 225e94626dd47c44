package com.bravarix.jsonInfo;

import static org.junit.Assert.assertEquals;

import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * CH, CLIP and BANNER objects of core-home.md §5.1 (single quotes, which org.json accepts). Every
 * value derives from the id and the Y/N flags differ between odd and even ids, so a parser that
 * puts a key into the wrong field fails assertCh/assertClip.
 */
final class Fx {
    /** play_ads, pay_channel, adult_channel, is_mych. */
    private static String flags(String id) {
        return Integer.parseInt(id) % 2 == 1 ? "YNNY" : "NYNY";
    }

    /** ch_number comes as a JSON number, favorite as a numeric string. */
    static String ch(String id) {
        String f = flags(id);
        return String.format("{'ch_id':'%1$s','ch_number':%1$s0,'ch_name':'Ch%1$s','category_ids':['c%1$s','mych'],"
                + "'favorite':'%1$s5','ch_brand_image':'b%1$s','ch_images':{'small':'s%1$s','big':'g%1$s'},"
                + "'ch_images_adult':{'normal':'a%1$s'},'watermark_image':'w%1$s','play_ads':'%2$s','pay_channel':'%3$s',"
                + "'adult_channel':'%4$s','program_name':'P%1$s','is_mych':'%5$s'}",
                id, f.charAt(0), f.charAt(1), f.charAt(2), f.charAt(3));
    }

    /** An odd and an even channel, so every flag pair differs in one of them. */
    static String pair(String id) {
        return ch(id) + "," + ch(String.valueOf(Integer.parseInt(id) + 1));
    }

    static void assertPair(String id, List<ChannelInfo> list) {
        assertEquals(2, list.size());
        assertCh(id, list.get(0));
        assertCh(String.valueOf(Integer.parseInt(id) + 1), list.get(1));
    }

    static void assertCh(String id, ChannelInfo c) {
        ImageListInfo i = c.getImageUrlList().get(0), a = c.getAdultImageUrlList().get(0);
        assertEquals(1, c.getImageUrlList().size());
        assertEquals(String.format("%1$s|%1$s0|Ch%1$s|[c%1$s, mych]|%1$s5|b%1$s|s%1$s||g%1$s||a%1$s||w%1$s|%2$s|P%1$s",
                id, flags(id)), j(c.getChannelId(), c.getChannelNumber(), c.getChannelName(), c.getCategoryIdList(),
                c.getFavoriteCount(), c.getChannelBrandImage(), i.getSmallImageURL(), i.getNormalImageURL(),
                i.getBigImageURL(), a.getSmallImageURL(), a.getNormalImageURL(), a.getBigImageURL(), c.getWaterMarkImage(),
                c.getPlayAd() + c.getPaidChannel() + c.getAdultChannel() + c.getIsMyChannel(), c.getProgramName()));
    }

    /** Every key present ("strict" parsers need them all). */
    static String clip(String id) {
        return String.format("{'clip_id':'%1$s','prg_id':'p%1$s','cp_id':'cp%1$s','theme_id':'t%1$s','clip_title':'T%1$s',"
                + "'clip_detail':'D%1$s','runtime':'%1$s000','runtime_f':'0%1$s:00','custom_category_ids':['k%1$s','x'],"
                + "'clip_image':'i%1$s','cp_name':'N%1$s','cp_logo_image':'l%1$s','publish_date':'2018.07.%1$s'}", id);
    }

    static void assertClip(String id, ClipInfo c) {
        assertEquals(String.format("%1$s|p%1$s|cp%1$s|t%1$s|T%1$s|D%1$s|%1$s000|0%1$s:00|[k%1$s, x]|i%1$s|N%1$s|l%1$s|2018.07.%1$s",
                id), j(c.getClipId(), c.getProgramId(), c.getCpId(), c.getThemeId(), c.getClipTitle(), c.getClipDetail(),
                c.getClipRuntime(), c.getClipRuntimeF(), c.getCustomCategoryIds(), c.getClipImage(), c.getCpName(),
                c.getCpImage(), c.getPublishDate()));
    }

    /** Without param2. */
    static String banner(String id) {
        return String.format("{'banner_id':'%1$s','banner_title':'BT%1$s','banner_image':'bi%1$s','action':'PLAY_CHANNEL',"
                + "'param':'%1$s'}", id);
    }

    static void assertBanner(String id, BannerInfo b) {
        assertEquals(String.format("BT%1$s|bi%1$s|PLAY_CHANNEL|%1$s", id),
                j(b.getBannerTitle(), b.getBannerImage(), b.getBannerAction(), b.getBannerParam()));
    }

    /** The values joined with "|", to compare several fields in one assert. */
    static String j(Object... values) {
        StringBuilder b = new StringBuilder(String.valueOf(values[0]));
        for (int k = 1; k < values.length; k++) {
            b.append('|').append(values[k]);
        }
        return b.toString();
    }

    static String without(String json, String key) throws Exception {
        JSONObject o = new JSONObject(json);
        o.remove(key);
        return o.toString();
    }

    /** {@code extra} is "'k':v,...". */
    static String with(String json, String extra) {
        return json.substring(0, json.length() - 1) + "," + extra + "}";
    }
}
