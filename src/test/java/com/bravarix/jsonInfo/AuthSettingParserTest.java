/*
 * Robolectric tests feed JSON text to AuthParser and SettingParser and check the objects they
 * build: the API key, the minimum and current version dialogs with their buttons, the notice
 * dialog, the how-to-use images and the home channel counts. auth builds an /auth answer around
 * one button placed only in the current version's dialog. That lets a test change the current
 * version alone. The JSON is written with single quotes, which the parsers accept, and which keeps
 * the strings readable.
 */
package com.bravarix.jsonInfo;

import static com.bravarix.jsonInfo.Fx.*;
import static org.junit.Assert.*;

import com.bravarix.jsonInfo.authInfo.*;
import com.bravarix.jsonInfo.settingInfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /auth (AuthParser) and /config/mobile_app (SettingParser with its notice dialog). */
@RunWith(RobolectricTestRunner.class)
public class AuthSettingParserTest {
    /**
     * A button with text, action and param; the minimum dialog always uses it as it is.
     */
    private static final String GO = "{'text':'Go','action':'GO_MARKET','param':'market://x'}";

    /**
     * The button argument becomes the second button of the current dialog; that dialog has no body
     * key.
     */
    private static String auth(String button) {
        return "{'error_code':0,'api_key':'K1','version_update':{'mininum':{'version':'2.0.0','dialog':{'title':'Update',"
                + "'body':'Must','buttons':[" + GO + "]}},'current':{'version':'2.0.20','show_dialog':'1','dialog':{"
                + "'title':'New','buttons':[{'text':'Later','action':'GO_HOME','param':''}," + button + "]}}}}";
    }

    /**
     * Joins the three button fields in the same way as the expected strings.
     */
    private static String btn(ButtonInfo b) {
        return j(b.getBtnText(), b.getBtnAction(), b.getBtnParam());
    }

    @Test
    public void authAnswerGivesKeyAndBothVersionDialogs() {
        AuthInfo info = new AuthParser().parsingAuthInfo(auth(GO));

        assertEquals(0, info.getErrorCode());
        assertEquals("K1", info.getAPI_KEY());
        assertEquals("2.0.0", info.getMinimumVersionInfo().getVersion());
        DialogInfo min = info.getMinimumVersionInfo().getDialogInfo();
        assertEquals("Update|Must", j(min.getTitle(), min.getBody()));
        assertEquals("Go|GO_MARKET|market://x", btn(min.getButtonInfos().get(0)));
        assertEquals("2.0.20", info.getCurrentVersionInfo().getVersion());
        assertEquals(1, info.getCurrentVersionInfo().getShowDialog());
        DialogInfo cur = info.getCurrentVersionInfo().getDialogInfo();
        // The current dialog has no body, and the expected value shows it read back empty.
        assertEquals("New|", j(cur.getTitle(), cur.getBody()));
        assertEquals("Later|GO_HOME|", btn(cur.getButtonInfos().get(0)));
        assertEquals(2, cur.getButtonInfos().size());
    }

    @Test
    public void authErrorKeepsCodeAndDefaults() {
        // An error answer carries only its code.
        AuthInfo info = new AuthParser().parsingAuthInfo("{'error_code':900}");

        assertEquals(900, info.getErrorCode());
        // Missing fields come back as empty strings, not null.
        assertEquals("", info.getAPI_KEY());
        assertEquals("", info.getCurrentVersionInfo().getVersion());
    }

    @Test
    public void authButtonWithoutParamDropsCurrentVersionOnly() throws Exception {
        // Removing "param" from the current dialog's button drops the whole current version, which
        // falls back to an empty version and show-dialog 0, while the minimum version still
        // parses.
        AuthInfo info = new AuthParser().parsingAuthInfo(auth(without(GO, "param")));

        assertEquals("2.0.0", info.getMinimumVersionInfo().getVersion());
        assertEquals("", info.getCurrentVersionInfo().getVersion());
        assertEquals(0, info.getCurrentVersionInfo().getShowDialog());
    }

    @Test
    public void settingAnswerGivesImagesNoticeAndHomeChannels() {
        SettingInfo info = new SettingParser().parsingSettingInfo("{'error_code':0,'howtouse':{'images':['h1','h2']},"
                + "'notice':{'show_dialog':1,'dialog':{'title':'Notice','body':'Body','buttons':[{'text':'Close',"
                + "'action':'GO_HOME','param':0}]}},'home':{'live_ch_recomm':{'total_channel':4,'channels':[" + pair("20")
                + "]},'live_ch_new':{'total_channel':'2','channels':[" + pair("30") + "]}}}");

        assertEquals(0, info.getErrorCode());
        // The image list keeps the order of the JSON array.
        assertEquals("[h1, h2]", info.getHowToUseImageUrlList().toString());
        assertEquals(1, info.getNoticeInfo().getShowDialog());
        DialogInfo d = info.getNoticeInfo().getDialogInfo();
        assertEquals("Notice|Body", j(d.getTitle(), d.getBody()));
        assertEquals("Close|GO_HOME|0", btn(d.getButtonInfos().get(0)));
        // total_channel is the number 4 for recommended channels and the string '2' for new ones,
        // and both read back as ints.
        assertEquals(4, info.getHomeInfo().getRecommChannelShowCount());
        assertPair("20", info.getHomeInfo().getRecommChannelInfos());
        assertEquals(2, info.getHomeInfo().getNewChannelShowCount());
        assertPair("30", info.getHomeInfo().getNewChannelInfos());
    }
}
