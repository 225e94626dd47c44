/*
 * Keeps the Application and a BravaRixInterface in static fields. When given an application, it
 * also initialises the device id in VodPreferences and loads two Noto Sans CJK typefaces from
 * assets into FontUtil's static fields.
 */
package com.bravarix.hcnvod;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.util.FontUtil;

/**
 * A static holder, not an Application subclass. attachBaseContext must run before getContext,
 * getBravaRixInterface or the FontUtil typefaces are used.
 */
public class BaseApplication {

    private static Application baseContext;
    private static BravaRixInterface bravaRixInterface;

    public static void attachBaseContext(Application application, BravaRixInterface bravaRixInterface) {
        // The interface is stored even when application is null. In that case an earlier context
        // and earlier fonts stay as they were.
        BaseApplication.bravaRixInterface = bravaRixInterface;

        if (application != null) {
            baseContext = application;

            VodPreferences vodPreferences = VodPreferences.getInstance(application);
            vodPreferences.initDeviceId(application);

            AssetManager am = application.getAssets();
            // Fonts are loaded once here and shared through FontUtil rather than created per view.
            FontUtil.notoSansCJKkr_Medium = Typeface.createFromAsset(am, "fonts/NotoSansCJKkr-Medium.otf");
            FontUtil.notoSansCJKkr_Regular = Typeface.createFromAsset(am, "fonts/NotoSansCJKkr-Regular.otf");
        }
    }

    public static Context getContext() {
        // Null until attachBaseContext has been called with a non-null application.
        return baseContext;
    }

    public static BravaRixInterface getBravaRixInterface() {
        return bravaRixInterface;
    }
}
