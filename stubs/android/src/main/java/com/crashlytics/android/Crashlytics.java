/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served): the kit this
 * project hands to Fabric. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
