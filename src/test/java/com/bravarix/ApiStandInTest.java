package com.bravarix;

import android.content.Context;
import android.os.Looper;

import com.bravarix.jsonInfo.authInfo.AuthInfo;
import com.bravarix.jsonInfo.authInfo.AuthParser;
import com.bravarix.jsonInfo.categoryInfo.CategoryListInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryParser;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListParser;
import com.bravarix.jsonInfo.channelInfo.MyChannelListParser;
import com.bravarix.jsonInfo.epgInfo.ChannelEPGParser;
import com.bravarix.jsonInfo.epgInfo.ScheduleInfo;
import com.bravarix.jsonInfo.searchInfo.SearchInfo;
import com.bravarix.jsonInfo.searchInfo.SearchLiveTvParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main API stand-in, called through the app's GetJsonFileAsyncTask and read by its parsers. */
@RunWith(RobolectricTestRunner.class)
public class ApiStandInTest {
    private static final String API = "http://api.tvservice.example";
    private String key;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        key = auth().getAPI_KEY();
    }

    /** Runs the app's task like a screen does and returns what its listener got on the main thread. */
    private static String call(String path, String... params) throws Exception {
        final String[] result = new String[1];
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(json -> result[0] = json);
        for (int i = 0; i < params.length; i += 2) {
            task.setParameter(params[i], params[i + 1]);
        }
        task.execute(API + path).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("listener not called", result[0]);
        return result[0];
    }

    private static AuthInfo auth() throws Exception {
        return new AuthParser().parsingAuthInfo(call("/auth", "partner", "everyon", "platform", "android",
                "device", "phone", "version", "2.0.20"));
    }

    private static List<String> ids(List<ChannelInfo> channels) {
        List<String> ids = new ArrayList<>();
        for (ChannelInfo channel : channels) {
            ids.add(channel.getChannelId());
        }
        return ids;
    }

    @Test
    public void authIssuesKeyAndManifestVersion() throws Exception {
        AuthInfo auth = auth();
        Context app = RuntimeEnvironment.getApplication();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(0, auth.getErrorCode());
        assertEquals(16, auth.getAPI_KEY().length());
        assertNotEquals(key, auth.getAPI_KEY());
        assertEquals(versionName, auth.getCurrentVersionInfo().getVersion());
        assertEquals("2.0.0", auth.getMinimumVersionInfo().getVersion());
        assertEquals("GO_MARKET", auth.getMinimumVersionInfo().getDialogInfo().getButtonInfos().get(0).getBtnAction());
    }

    @Test
    public void categoryList() throws Exception {
        CategoryListInfo list = new CategoryParser().parsingCategoryInfo(call("/menu/livetv_category", "api_key", key));
        assertEquals(0, list.getErrorCode());
        assertEquals(7, list.getCategories().size());
        assertEquals("mych", list.getCategories().get(1).getCategoryId());
        assertEquals("종편ㆍ뉴스", list.getCategories().get(2).getCategoryName());
    }

    @Test
    public void channelsOfCategory() throws Exception {
        ChannelListInfo list = new ChannelListParser().parsingChannelListInfo(call("/menu/livetv_channel",
                "api_key", key, "view", "list", "category_id", "drama", "login_id", "user1@tvservice.example"));
        assertEquals(0, list.getErrorCode());
        assertEquals("[103, 104, 109]", ids(list.getLiveAllChannels()).toString());
        assertEquals("Y", list.getLiveAllChannels().get(0).getIsMyChannel());
        assertEquals("http://img.tvservice.example/ch/103/big.png",
                list.getLiveAllChannels().get(0).getImageUrlList().get(0).getBigImageURL());
        assertTrue(!list.getLiveAllChannels().get(0).getProgramName().isEmpty());
    }

    @Test
    public void myChannelInsertListDelete() throws Exception {
        String user = "user2@tvservice.example";
        MyChannelListParser parser = new MyChannelListParser();
        assertEquals(0, new ChannelListParser().parsingChannelListInfo(call("/member/mychannel",
                "api_key", key, "mode", "insert", "login_id", user, "ch_id", "105")).getErrorCode());
        List<ChannelInfo> mine = parser.parsingMyChannelListInfo(call("/member/mychannel",
                "api_key", key, "mode", "list", "login_id", user));
        assertEquals("[105]", ids(mine).toString());
        assertEquals(151, mine.get(0).getFavoriteCount());
        assertEquals(0, new ChannelListParser().parsingChannelListInfo(call("/member/mychannel",
                "api_key", key, "mode", "delete", "login_id", user, "ch_id", "105")).getErrorCode());
        assertEquals(0, parser.parsingMyChannelListInfo(call("/member/mychannel",
                "api_key", key, "mode", "list", "login_id", user)).size());
    }

    @Test
    public void searchChannelsInOrderAsked() throws Exception {
        SearchLiveTvParser parser = new SearchLiveTvParser();
        SearchInfo byNumber = parser.parsingSearchInfo(call("/search/channel", "api_key", key, "text", "뉴스", "order_name", "number"));
        SearchInfo byViewers = parser.parsingSearchInfo(call("/search/channel", "api_key", key, "text", "뉴스", "order_name", "vrate"));
        assertEquals(0, byNumber.getErrorCode());
        assertEquals("[101, 102]", ids(byNumber.getSearchLiveTvResultList()).toString());
        assertEquals("[102, 101]", ids(byViewers.getSearchLiveTvResultList()).toString());
    }

    @Test
    public void scheduleOfChannelAndDate() throws Exception {
        List<ScheduleInfo> day = new ChannelEPGParser().parsingEPGInfo(call("/channel/epg",
                "api_key", key, "ch_id", "106", "date", "20240301")).getScheduleInfo();
        assertEquals(4, day.size());
        assertEquals("해외 축구", day.get(0).getProgramName());
        assertEquals("20240301000000", day.get(0).getStartDatetime());
        assertEquals("20240302000000", day.get(3).getEndDatetime());
    }

    @Test
    public void wrongRequestsGetErrorCodes() throws Exception {
        ChannelListParser parser = new ChannelListParser();
        assertEquals(2, parser.parsingChannelListInfo(call("/menu/livetv_channel",
                "api_key", "nokey", "view", "list", "category_id", "all")).getErrorCode());
        assertEquals(1, parser.parsingChannelListInfo(call("/menu/livetv_channel", "api_key", key, "view", "list")).getErrorCode());
        assertEquals(3, parser.parsingChannelListInfo(call("/member/mychannel",
                "api_key", key, "mode", "insert", "login_id", "user2@tvservice.example", "ch_id", "999")).getErrorCode());
    }
}
