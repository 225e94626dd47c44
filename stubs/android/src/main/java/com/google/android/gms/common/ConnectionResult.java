/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Play services): the code this
 * project compares with. Play services cannot answer under Robolectric, which has no Play-services
 * package, so the availability checks are stand-ins that answer as a device that has them.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
