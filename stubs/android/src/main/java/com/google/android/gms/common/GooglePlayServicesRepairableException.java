/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException (Play
 * services): the type this project catches.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
        super(message);
    }
}
