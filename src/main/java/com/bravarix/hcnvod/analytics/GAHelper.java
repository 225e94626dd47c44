/*
 * Sends analytics events through the default tracker that the application's interface object
 * supplies. Each Event constant fixes a category, a label and an action template. sendEvent fills
 * each "ARGS" mark in the template from its arguments in order. It then skips the three banner
 * impression events and sends and logs every other event. The tracker is looked up again on every
 * send.
 */
package com.bravarix.hcnvod.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.BravaRixInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAHelper {

    private static final String TAG = GAHelper.class.getSimpleName();

    /**
     * Synchronized on the class, so concurrent senders take turns fetching the tracker. It may
     * return null, and sendEvent checks for that before sending.
     */
    @Nullable private static synchronized Tracker getDefaultTracker() {
        BravaRixInterface bravaRixInterface = BaseApplication.getBravaRixInterface();
        return bravaRixInterface.getDefaultTracker();
    }

    public enum Event {

        /**
         * The constructor takes (category, label, action), so "Impression" or "Click" becomes the
         * label and the ARGS string becomes the action template.
         */
        HCN_Main_Banner_Impression("HCN_Main", "Impression", "HCN_Main_Banner_ARGS"),
        HCN_Main_Banner_Click("HCN_Main", "Click", "HCN_Main_Banner_ARGS"),
        HCN_Movie_Banner_Impression("HCN_Movie", "Impression", "HCN_Movie_Banner_ARGS"),
        HCN_Movie_Banner_Click("HCN_Movie", "Click", "HCN_Movie_Banner_ARGS"),
        HCN_Drama_Click("HCN_Drama", "Click", "HCN_Drama_ARGS"),
        HCN_Kids_Click("HCN_Kids", "Click", "HCN_Kids_ARGS"),
        HCN_Ani_Click("HCN_Ani", "Click", "HCN_Ani_ARGS"),
        HCN_Adult_Banner_Impression("HCN_Adult", "Impression", "HCN_Adult_Banner_ARGS"),
        HCN_Adult_Banner_Click("HCN_Adult", "Click", "HCN_Adult_Banner_ARGS");

        Event(@NonNull String category, @NonNull String label, @NonNull String action) {
            this.category = category;
            this.label = label;
            this.action = action;
        }

        private final String category;
        private final String label;
        private final String action;    // "ARGS" placeholders are replaced by sendEvent arguments
    }

    /**
     * Each argument must be non-null because toString is called on it. Example:
     * sendEvent(HCN_Drama_Click, "abc") gives the action "HCN_Drama_abc". Any arguments beyond the
     * number of ARGS marks change nothing, because replaceFirst no longer finds a match.
     */
    public static void sendEvent(@NonNull Event event, Object... args) {
        String action = event.action;

        if (args != null) {
            for (Object arg : args) {
                action = action.replaceFirst("ARGS", arg.toString());
            }
        }

        if (event == Event.HCN_Main_Banner_Impression ||
                event == Event.HCN_Movie_Banner_Impression ||
                event == Event.HCN_Adult_Banner_Impression) {
            // impression events are not sent
        } else {
            Tracker tracker = GAHelper.getDefaultTracker();
            // With no tracker the hit is dropped, and only a debug line records it.
            if (tracker == null) {
                Log.d(TAG, "sendEvent: tracker = null");
                return;
            }
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(event.category)
                    .setLabel(event.label)
                    .setAction(action)
                    .build());

            Log.d(TAG, "sendEvent() category : " + event.category + ", label : " + event.label + ", action " + action);
        }
    }
}
