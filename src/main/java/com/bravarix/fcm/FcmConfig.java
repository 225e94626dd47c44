/*
 * Holds the data keys that push messages carry and a shared flag that the notification code reads
 * when it picks which screen a tap opens.
 */
package com.bravarix.fcm;

public class FcmConfig {
    public static final String CHANNEL_NUMBER = "channelNumber";
    public static final String DEEP_LINK = "deepLink";

    public static boolean mainActivityOnTop = false;
}
