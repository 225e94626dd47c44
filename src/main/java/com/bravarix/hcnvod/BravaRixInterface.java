package com.bravarix.hcnvod;

import android.support.annotation.Nullable;

import com.google.android.gms.analytics.Tracker;

/**
 * Host-supplied hooks for the advertising id, its tracking opt-out flag and the analytics Tracker;
 * each may return null.
 */
public interface BravaRixInterface {

    @Nullable
    String getGoogleADID();

    @Nullable
    Boolean isGoogleADIDTrackingDisabled();

    @Nullable
    Tracker getDefaultTracker();

}
