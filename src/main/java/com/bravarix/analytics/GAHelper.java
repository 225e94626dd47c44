/*
 * Wraps Google Analytics in static helpers. init stores the GoogleAnalytics instance, and
 * getDefaultTracker lazily builds one shared Tracker from R.xml.global_tracker. sendEvent and
 * sendScreen send their hits through that tracker. init must run before the first hit, because the
 * tracker is built from the stored instance.
 */
package com.bravarix.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bravarix.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAHelper {
    private static final String TAG = GAHelper.class.getSimpleName();

    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;

    public static void init(Context context) {
        googleAnalytics = GoogleAnalytics.getInstance(context);
    }

    @NonNull
    public synchronized static Tracker getDefaultTracker() {
        // Synchronized so that concurrent first calls create only one tracker; before init,
        // googleAnalytics is null and this throws.
        if (tracker == null) {
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    public static void sendEvent(@NonNull Event event, Object... args) {
        String action = event.action;
        if (args != null) {
            for (Object arg : args) {
                // replaceFirst treats ARGS as a regex and the argument text as a replacement
                // template in which $ and backslash are special. Each argument fills the next
                // ARGS, so Intro_Banner_Click with 3 gives Intro_Banner_3. Every action holds one
                // ARGS, so extra arguments change nothing. A null argument throws.
                action = action.replaceFirst("ARGS", arg.toString());
            }
        }

        // The three banner impression events still build their action but send no hit.
        if (event != Event.Hom_Banner_Impression && event != Event.Intro_Banner_Impression && event != Event.Middle_Banner_Impression) {
            Tracker tracker = GAHelper.getDefaultTracker();
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(event.category)
                    .setLabel(event.label)
                    .setAction(action)
                    .build());
        }
    }

    public static void sendScreen(@NonNull String screenName) {
        Tracker tracker = getDefaultTracker();
        // The screen name stays set on the shared tracker, so it also applies to later hits.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendScreen(@NonNull ScreenName screenName) {
        GAHelper.sendScreen(screenName.screenName);
    }

    public enum ScreenName {
        HOME("메인(홈) 화면"),
        LIVE_TV("Live TV 화면"),
        CLIP("Clip 화면"),
        FREE_VOD("무료 VOD 화면"),
        VOD("HCN 전용관 화면");

        @NonNull
        private String screenName;

        ScreenName(@NonNull String screenName) {
            this.screenName = screenName;
        }
    }

    public enum Event {
        Intro_Banner_Impression("Intro_Banner", "Impression", "Intro_Banner_ARGS"),
        Intro_Banner_Click("Intro_Banner", "Click", "Intro_Banner_ARGS"),
        Hom_Banner_Impression("Home_Banner", "Impression", "Home_Banner_ARGS"),
        Hom_Banner_Click("Home_Banner", "Click", "Home_Banner_ARGS"),
        Middle_Banner_Impression("Middle_Banner", "Impression", "Middle_Banner_ARGS"),
        Middle_Banner_Click("Middle_Banner", "Click", "Middle_Banner_ARGS"),
        Live_Hot_Click("Live_Hot", "Click", "Live_Hot_ARGS"),
        Live_New_Click("Live_New", "Click", "Live_New_ARGS");

        private final String category;
        private final String action;

        private final String label;

        /**
         * The second argument is the label, so Impression and Click become labels and the third
         * argument is the action template.
         */
        Event(String category, String label, String action) {
            this.category = category;
            this.label = label;
            this.action = action;
        }
    }
}
