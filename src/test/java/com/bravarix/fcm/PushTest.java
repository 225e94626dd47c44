/*
 * Tests push: the consent dialog on the first main screen, the drawer bell that flips the
 * ENABLE_PUSH_MESSAGE preference, and received pushes whose notifications open the splash and then
 * the main screen. receive runs the messaging service on a push intent and reads back the intent
 * its notification would send; tap follows that intent through splash to ActivityMainHome. Both
 * tests share the application's default preferences and notification manager.
 */
package com.bravarix.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravarix.AppHost;
import com.bravarix.R;
import com.bravarix.StandIns;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.fragmentMain.ActivitySplash;
import com.bravarix.player.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Push: the first-run consent, the drawer's switch, and a received push opening what it carries. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    /** A push as FCM delivers it to the app's service; returns what its notification opens, or null when none shows. */
    private Intent receive(Intent push) {
        // Clears earlier notifications, so a null lookup afterwards means this push showed none,
        // as when push is switched off.
        notifications.cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, push.putExtra("from", "1234567890")
                .putExtra("gcm.notification.title", "지금 방송").putExtra("gcm.notification.body", "놓치지 마세요")).create().startCommand(0, 1);
        // Looks the notification up by the service's NOTIFY_ID; the saved intent of its
        // PendingIntent is what a tap would send.
        Notification shown = shadowOf(notifications).getNotification(MyFirebaseMessagingService.NOTIFY_ID);
        return shown == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** The app opened from a tapped notification: splash, then the main screen it starts. */
    private ActivityController<ActivityMainHome> tap(Intent tapped) {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, tapped).setup().get();
        // The splash starts the main screen only after its background checks, so this waits on the
        // main looper until a start is recorded.
        StandIns.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ActivityMainHome.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void consentOnFirstRunAndTheDrawerSwitch() throws Exception {
        ActivityMainHome home = AppHost.home(null).get();
        // On a first run the main screen asks for push consent; agreeing stores the switch as on
        // and today's date, as yyyyMMdd, under bravarixPushDate.
        assertTrue(AppHost.dialog().startsWith(home.getString(R.string.msg_push_agree_title)));
        AppHost.tapDialog(home.getString(R.string.btn_push_agree));
        assertTrue(prefs.getBoolean(MyFirebaseMessagingService.ENABLE_PUSH_MESSAGE, false));
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()), prefs.getString("bravarixPushDate", null));
        ImageView bell = home.findViewById(R.id.drawer_user_alarm);
        // The bell turns the switch and its icon off; with push off, a channel 5 push shows no
        // notification.
        bell.performClick();
        assertFalse(prefs.getBoolean(MyFirebaseMessagingService.ENABLE_PUSH_MESSAGE, true));
        assertEquals(R.drawable.ic_alarm_off, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertNull(receive(new Intent().putExtra("channelNumber", "5")));
        bell.performClick();
        assertTrue(prefs.getBoolean(MyFirebaseMessagingService.ENABLE_PUSH_MESSAGE, false));
    }

    @Test
    public void pushOpensItsChannelOrItsLink() throws Exception {
        AppHost.freshProcess();
        AppHost.splash(null);
        AppHost.noIntroBannerToday();
        // Push is switched on directly and today's intro banner suppressed; a channel push then
        // opens ActivitySplash, and the main screen plays channel 5.
        prefs.edit().putBoolean(MyFirebaseMessagingService.ENABLE_PUSH_MESSAGE, true).commit();
        Intent tapped = receive(new Intent().putExtra("channelNumber", "5"));
        assertEquals(ActivitySplash.class.getName(), tapped.getComponent().getClassName());
        ActivityController<ActivityMainHome> main = tap(tapped);
        AppHost.play(() -> FragmentTV.fragmentTV != null && FragmentTV.fragmentTV.getView() != null && "CH5. 드라마채널".equals(
                ((TextView) FragmentTV.fragmentTV.getView().findViewById(R.id.play_channel_cp_name)).getText().toString()));

        String link = "http://www.tvservice.example/event";
        assertEquals(link, receive(new Intent().putExtra("gcm.notification.link", link)).getDataString());
        // The user watches the channel, after its ad, then closes the main screen.
        AppHost.surfaces(FragmentTV.fragmentTV.getView());
        AppHost.play(() -> ((UniversalVideoView) FragmentTV.fragmentTV.getView().findViewById(R.id.livetv_videoView)).isPlaying());
        // With the first main screen destroyed, a tapped link push leads through splash to a new
        // main screen, which starts an ACTION_VIEW for the link; AppHost.started also checks the
        // application's starts.
        main.pause().stop().destroy();
        ActivityMainHome home = tap(receive(new Intent().putExtra("gcm.notification.link", link))).get();
        Intent opened = AppHost.started(home);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
