/*
 * Runs every clip parser over answers built from Fx.clip, whose values all derive from the clip
 * id, so assertClip catches a key put in the wrong field. The four menu-list parsers share one
 * lenient clip list, each wrapped under its own section key. The home, custom-category, theme, CP
 * and play-view parsers read headers and sections of full clips, while the menu and media parsers
 * return plain names, titles and URLs. The missing-key tests show where a parser stops and what it
 * keeps.
 */
package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.*;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo.*;
import com.bravarix.jsonInfo.clipInfo.clipCategoryInfo.*;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.*;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.*;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.*;
import com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo.*;
import com.bravarix.jsonInfo.clipInfo.playClipViewInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * /menu/clip, /menu/clip_1807, /menu/clip_menu and /clip/media. "Lenient" list parsers need only
 * custom_category_ids in a clip, "strict" ones every clip key.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipParserTest {
    /** A full clip, then one with only its id and category ids. */
    private static final String LENIENT = "'clips':[" + clip("1") + ",{'clip_id':'2','custom_category_ids':[]}]}";

    /**
     * The second lenient clip has only an id and an empty id array. Its missing title and image
     * are expected as empty strings, which gives "2||".
     */
    private static void assertLenient(ClipMenuInfo info) {
        assertEquals(0, info.getErrorCode());
        assertClip("1", info.getClipMenuList().get(0));
        ClipInfo bare = info.getClipMenuList().get(1);
        assertEquals("2||", j(bare.getClipId(), bare.getClipTitle(), bare.getClipImage()));
    }

    @Test
    public void lenientListsReadTheirOwnSection() {
        // Each call wraps the same clips under a different section name. A parser that read the
        // wrong section would give an empty list and fail at the first get.
        assertLenient(new ClipList_Parser().parsingClipList("{'error_code':0,'clip_home':{" + LENIENT + "}"));
        assertLenient(new ClipMenu1_Parser().parsingClipMenu1_Info("{'error_code':0,'clip_menu1':{" + LENIENT + "}"));
        assertLenient(new ClipMenu2_Parser().parsingClipMenu2_Info("{'error_code':0,'clip_menu2':{" + LENIENT + "}"));
        // The CP home section adds paging counts next to the clips, and they are checked after the
        // shared clip asserts.
        ClipMenuInfo cp = new ClipList2Depth_Parser().parsingClipList(
                "{'error_code':0,'clip_cp_home':{'total_clip':41,'page':2,'total_page':3," + LENIENT + "}");
        assertLenient(cp);
        assertEquals("41|2|3", j(cp.getTotalClip(), cp.getPage(), cp.getTotalPage()));
    }

    @Test
    public void lenientClipWithoutCategoryIdsEndsTheList() throws Exception {
        // Clip 2 lacks custom_category_ids, the one key lenient parsers need. So only clip 1 is
        // expected, and clip 3, after the gap, is lost.
        ClipMenuInfo info = new ClipMenu1_Parser().parsingClipMenu1_Info("{'error_code':0,'clip_menu1':{'clips':["
                + clip("1") + "," + without(clip("2"), "custom_category_ids") + "," + clip("3") + "]}}");

        assertEquals(1, info.getClipMenuList().size());
        assertClip("1", info.getClipMenuList().get(0));
    }

    @Test
    public void clipHomeGivesHotClipThemesAndThreeCustomCategories() {
        // The third custom category has clips but no id or title. Those header fields are expected
        // as empty strings, which shows as "|" after the join.
        ClipHomeInfo info = new ClipHomeMenuParser().parsingClipHomeMenuInfo("{'error_code':0,'clip_home_todayhot':" + clip("1")
                + ",'clip_home_themes':{'themes':[{'theme_id':'t1','theme_name':'Fun','theme_image':'th1'},"
                + "{'theme_id':'t2','theme_name':'Pets','theme_image':'th2'}]},"
                + "'clip_home_custom_category1':{'custom_category_id':'cc1','custom_category_title':'Best','clips':[" + clip("2") + "]},"
                + "'clip_home_custom_category2':{'custom_category_id':'cc2','custom_category_title':'Music','clips':[" + clip("3") + "]},"
                + "'clip_home_custom_category3':{'clips':[" + clip("4") + "]}}");

        assertEquals(0, info.getErrorCode());
        assertClip("1", info.getClipHomeTodayHot());
        assertEquals("th2", info.getClipThemeInfoArrayList().get(1).getThemeImage());
        ClipCustomInfo c1 = info.getClipCustomList1(), c2 = info.getClipCustomList2(), c3 = info.getClipCustomList3();
        assertEquals("cc1|Best", j(c1.getCustomCategoryId(), c1.getCustomCategoryTitle()));
        assertClip("2", c1.getClipCustomList().get(0));
        assertEquals("cc2|Music", j(c2.getCustomCategoryId(), c2.getCustomCategoryTitle()));
        assertClip("3", c2.getClipCustomList().get(0));
        assertEquals("|", j(c3.getCustomCategoryId(), c3.getCustomCategoryTitle()));
        assertClip("4", c3.getClipCustomList().get(0));
    }

    @Test
    public void customCategoryGivesBannerAndClips() {
        // The id, title and banner sit at the top level beside the clip section, not inside it.
        ClipCustomCategoryInfo info = new ClipCustomCategoryParser().parsingClipCustomCategoryInfo("{'error_code':0,"
                + "'clip_home2_custom_category_id':'cc1','clip_home2_custom_category_title':'Best',"
                + "'clip_home2_custom_category_banner':{'banner_image':'ban','banner_title':'BT','banner_contents':'BC'},"
                + "'clip_home2_custom_category':{'clips':[" + clip("1") + "," + clip("2") + "]}}");
        CustomCategoryBannerInfo b = info.getBannerInfo();

        assertEquals(0, info.getErrorCode());
        assertEquals("cc1|Best", j(info.getCategoryId(), info.getCategoryTitle()));
        assertEquals("ban|BT|BC", j(b.getBannerUrl(), b.getBannerTitle(), b.getBannerContents()));
        assertClip("1", info.getInCategoryClips().get(0));
        assertClip("2", info.getInCategoryClips().get(1));
    }

    @Test
    public void themeListGivesHeaderAndClips() {
        ClipThemeListInfo info = new ClipThemeParser().parsingClipThemeInfo("{'error_code':0,'clip_home2_theme':{"
                + "'clip_home2_theme_id':'t1','clip_home2_theme_title':'Fun','clip_home2_theme_image':'th1','clips':[" + clip("1") + "]}}");

        assertEquals(0, info.getErrorCode());
        assertEquals("t1|Fun|th1", j(info.getThemeId(), info.getThemeTitle(), info.getThemeImageUrl()));
        assertClip("1", info.getThemeClips().get(0));
    }

    private static ClipCPListInfo cp(String third) {
        // Only the third clip varies per test. The header and the first two clips stay fixed, so a
        // bad third clip shows what is kept.
        return new ClipCpParser().parsingClipCpInfo("{'error_code':0,'clip_home2_cp':{'clip_home2_cp_id':'cp9',"
                + "'clip_home2_cp_title':'Studio','clip_home2_cp_image':'cp9','clips':[" + clip("1") + "," + clip("2") + "," + third + "]}}");
    }

    @Test
    public void cpListGivesHeaderAndClips() {
        ClipCPListInfo info = cp(clip("3"));

        assertEquals(0, info.getErrorCode());
        assertEquals("cp9|Studio|cp9", j(info.getCPId(), info.getCPTitle(), info.getCPImageUrl()));
        assertClip("3", info.getCPClips().get(2));
    }

    @Test
    public void strictClipWithoutCpNameKeepsEarlierClips() throws Exception {
        // Clip 3 lacks cp_name, which strict parsers need. The header is still read and the two
        // earlier clips are kept, while the failing clip is dropped.
        ClipCPListInfo info = cp(without(clip("3"), "cp_name"));

        assertEquals("Studio", info.getCPTitle());
        assertEquals(2, info.getCPClips().size());
        assertClip("2", info.getCPClips().get(1));
    }

    @Test
    public void playViewGivesPlayClipThemeAndCpClips() {
        // play_clip is a single clip object, while the theme and CP sections each hold a clips
        // array.
        ClipPlayViewInfo info = new ClipPlayViewParser().parsingClipPlayViewInfo("{'error_code':0,'play_clip':" + clip("1")
                + ",'clip_play_theme':{'clips':[" + clip("2") + "]},'clip_play_cp':{'clips':[" + clip("3") + "]}}");

        assertEquals(0, info.getErrorCode());
        assertClip("1", info.getPlayClipInfo());
        assertClip("2", info.getClipPlayCustomCategorys().get(0));
        assertClip("3", info.getClipPlayCpClips().get(0));
    }

    @Test
    public void menusGiveNamesAndTitles() {
        ClipCategoryListInfo info = new ClipMenuParser().parsingClipMenuInfo(
                "{'error_code':0,'clip_menu':{'menus':[{'name':'home','title':'Home'},{'name':'menu1','title':'TOP 50'}]}}");

        assertEquals(0, info.getErrorCode());
        // Checking the second menu, with both its name and its title, shows that the menus are
        // read in order and not only the first one.
        assertEquals("menu1|TOP 50", j(info.getMenuInfo().get(1).getName(), info.getMenuInfo().get(1).getTitle()));
    }

    @Test
    public void mediaGivesUrlsInOrder() {
        ClipMediaInfo info = new ClipMediaParser().parsingClipMediaInfo(
                "{'error_code':0,'medias':[{'url':'http://v.example/1.mp4'},{'url':'http://v.example/1_sd.mp4'}]}");

        assertEquals(0, info.getErrorCode());
        // The URLs are compared through the list's toString, which checks their count and order in
        // one assert.
        assertEquals("[http://v.example/1.mp4, http://v.example/1_sd.mp4]", info.getClipMediaUrls().toString());
    }

    @Test
    public void mediaErrorKeepsCodeWithoutUrls() {
        // An answer with only error_code keeps that code and gives an empty URL list rather than
        // null.
        ClipMediaInfo info = new ClipMediaParser().parsingClipMediaInfo("{'error_code':404}");

        assertEquals(404, info.getErrorCode());
        assertTrue(info.getClipMediaUrls().isEmpty());
    }
}
