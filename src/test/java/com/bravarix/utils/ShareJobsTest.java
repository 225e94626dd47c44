/*
 * Checks each way of sharing a live channel from the ShareHelper sheet. Setup fetches a play
 * answer for one channel through GetJsonFileAsyncTask and parses its play channel, so the expected
 * URL, channel name and program name all come from that answer. Each share call opens the sheet,
 * clicks one label and returns the intent that was started, which the test then inspects. Copying
 * the link is checked through the clipboard and a toast instead.
 */
package com.bravarix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.PlayChannelParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a live channel from its share sheet, each way. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private Application app;
    private Activity screen;
    private ChannelInfo channel;

    /** The channel the live tab plays (view=play, as FragmentTV asks), from the main API stand-in. */
    @Before
    public void setUp() throws Exception {
        // VodStandIn is started and given its key before the request below is made.
        VodStandIn.start();
        VodStandIn.apiKey();
        app = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda store the answer, since a captured local
        // must be effectively final.
        String[] json = new String[1];
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(answer -> json[0] = answer);
        task.setParameter("api_key", VodDefines.API_KEY_EVERYON);
        task.setParameter("view", "play");
        task.setParameter("category_id", "drama");
        task.setParameter("ch_id", "103");
        task.execute("http://api.tvservice.example/menu/livetv_channel");
        // Waits until the callback has stored the answer, so the parser never receives null.
        StandIns.await(() -> json[0] != null);
        channel = new PlayChannelParser().parsingPlayChannelInfo(json[0]).getPlayChannel();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Opens the sheet as the player's share button does and taps one way. */
    private Intent share(String way) {
        ShareHelper.shareText(screen, channel);
        Screens.clickInDialog(way);
        // Each started intent is taken off the shadow application's queue, so every call returns
        // the intent from its own click.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void sharesEachWay() {
        String url = channel.getShareUrl();
        Intent kakao = share("카카오톡");
        String template = Uri.parse(kakao.getDataString()).getQueryParameter("template_json");
        // template_json holds JSON, so the quotes around the program name appear escaped with a
        // backslash inside it.
        assertTrue(template, template.contains("현재 \\\"" + channel.getProgramName() + "\\\" 프로그램이 방송 중입니다.") && template.contains(url));

        // The loop's app array hides the application field within the loop, but share still reads
        // the field.
        for (String[] app : new String[][]{{"페이스북", "com.facebook.katana"}, {"밴드", "com.nhn.android.band"}}) {
            Intent send = share(app[0]);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(app[1], send.getPackage());
            assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertEquals(url, Uri.parse(share("트위터").getDataString()).getQueryParameter("url"));
        String sms = share("문자").getStringExtra("sms_body");
        // Only the tail of the message is checked: the channel, the program and the URL after the
        // closing bracket.
        assertTrue(sms, sms.endsWith("]\n" + channel.getChannelName() + ", " + channel.getProgramName() + "\n " + url));

        share("링크 복사");
        Screens.toast("복사 되었습니다.");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutKakaoTalkTheShareFails() {
        // With activity checking on, starting an intent that no activity resolves throws. The
        // share is expected to turn that into the failure toast.
        shadowOf(app).checkActivities(true);
        share("카카오톡");
        Screens.toast("공유를 하지 못했습니다.");
    }
}
