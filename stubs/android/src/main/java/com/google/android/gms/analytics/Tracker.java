/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Play-services analytics, not served at a
 * version that goes with support 28): the member this project calls. Hits go nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
    }
}
