/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Play-services analytics, not
 * served at a version that goes with support 28): the members this project calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker for a configuration resource (res/xml); hits go nowhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
