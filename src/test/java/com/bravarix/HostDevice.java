package com.bravarix;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's part of the device the app runs on (robolectric.properties names it for every test):
 * Settings.Secure answers an ANDROID_ID, as a device does, unless a test sets its own; and the
 * network (the stand-ins, StandIns) is up before BravaRixApplication is attached, which reads the
 * id there and calls servers in its onCreate.
 */
@Implements(Settings.Secure.class)
public class HostDevice extends ShadowSettings.ShadowSecure {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    static {
        StandIns.start();
    }

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
