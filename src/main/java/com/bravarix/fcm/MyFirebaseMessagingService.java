/*
 * Shows push messages as system notifications, but only while the preference switch under
 * ENABLE_PUSH_MESSAGE is on. The switch is checked twice: in handleIntent before any dispatch, and
 * again in onMessageReceived. A message with a notification part is turned into an Intent by
 * createIntent. The link comes from the notification itself or from its data payload, and every
 * data pair is copied in as an extra. The Intent is then wrapped in a one-shot PendingIntent, and
 * sendNotification posts it under the fixed id NOTIFY_ID.
 */
package com.bravarix.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bravarix.R;
import com.bravarix.fragmentMain.ActivitySplash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A missing preference reads as false, so pushes stay off until this switch is set.
     */
    public static final String ENABLE_PUSH_MESSAGE = "switchPushMessagevisible";

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Every notification is posted under this one id, so a new one replaces the one already shown.
     */
    public static final int NOTIFY_ID = 10;


    @Override
    public void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent : " + intent);

        // PUSH 수신 기능 on/off
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean isSwitchPushMessagePreference = sharedPrefs.getBoolean(ENABLE_PUSH_MESSAGE, false);
        // When the switch is off, the intent is not passed to the base class at all.
        if (isSwitchPushMessagePreference) {
            super.handleIntent(intent);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // PUSH 수신 기능 on/off
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean isSwitchPushMessagePreference = sharedPrefs.getBoolean(ENABLE_PUSH_MESSAGE, false);
        // Data-only messages have no notification part and are dropped here.
        if (isSwitchPushMessagePreference && remoteMessage.getNotification() != null) {

            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Log.d(TAG, "Message notification body : " + notification.getBody());

            Map<String, String> data = remoteMessage.getData();

            Intent intent = null;
            // A link on the notification takes priority over anything in the data payload.
            if (notification.getLink() != null) {
                intent = createIntent(notification.getLink());
                // The splash hands the link on to the main screen only as its deepLink extra.
                intent.putExtra(FcmConfig.DEEP_LINK, notification.getLink().toString());
            } else if (data.size() > 0) {
                String channelNumber = data.get(FcmConfig.CHANNEL_NUMBER);
                String deepLink = data.get(FcmConfig.DEEP_LINK);
                // channelNumber wins over deepLink. With data {channelNumber:"5", deepLink:"x"},
                // the splash opens with no data Uri. Both values still arrive as extras through
                // the bundle below.
                if (!TextUtils.isEmpty(channelNumber)) {
                    intent = createIntent(null);
                } else if (!TextUtils.isEmpty(deepLink))  {
                    Uri uri = Uri.parse(deepLink);
                    intent = createIntent(uri);
                }
            }

            // This covers an empty payload with no link, and data that has neither key.
            if (intent == null) {
                intent = createIntent(null);
            }

            // These extras are added after the deepLink extra set above, so a data key named
            // deepLink overwrites it.
            Bundle bundle = new Bundle();
            for (String key : data.keySet()) {
                bundle.putString(key, data.get(key));
            }
            intent.putExtras(bundle);

            sendNotification(notification.getTitle(),
                    notification.getBody(),
                    getPendingIntent(intent));

        }
    }

    /**
     * Create a notification show
     */
    private void sendNotification(String title, String messageBody, PendingIntent pendingIntent) {

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(title, messageBody);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        }
    }

    private NotificationCompat.Builder createNotificationBuilder(String title, String messageBody) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);
    }

    private PendingIntent getPendingIntent(Intent intent) {
        // Request code 0 with FLAG_ONE_SHOT: the pending intent can fire only once.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the latest ones.
        return PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    private Intent createIntent(Uri link) {
        // 메인 엑티비티가 떠 있지 않거나 링크가 없으면 스플래시부터 띄운다.

        Intent intent;
        // An ACTION_VIEW intent has no component, so the system resolves it by the link Uri alone.
        if (link != null && FcmConfig.mainActivityOnTop) {
            intent = new Intent(Intent.ACTION_VIEW);
        } else {
            intent = new Intent(this, ActivitySplash.class);
        }

        intent.setData(link);

        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}
