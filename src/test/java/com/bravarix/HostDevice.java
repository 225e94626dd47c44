package com.bravarix;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's part of the device the app runs on (robolectric.properties names it for every test):
 * Settings.Secure answers an ANDROID_ID, as a device does, unless a test sets its own; Play
 * services are installed (WithPlayServices); and the network (the stand-ins, StandIns) is up before
 * BravaRixApplication is attached, which reads the id there and calls servers in its onCreate.
 */
@Implements(Settings.Secure.class)
public class HostDevice extends ShadowSettings.ShadowSecure {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";
    public static final String PLAY_SERVICES = "com.google.android.gms";

    static {
        StandIns.start();
    }

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }

    /**
     * The device has Play services: their package is installed when the app's process starts
     * (robolectric.properties names this too). A test of a device without them removes it.
     */
    @Implements(Application.class)
    public static class WithPlayServices extends ShadowApplication {
        @RealObject
        private Application application;

        @Implementation
        protected void onCreate() {
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = PLAY_SERVICES;
            Shadows.shadowOf(application.getPackageManager()).installPackage(playServices);
        }
    }
}
