/*
 * Exposes the application's advertising id, its tracking-disabled flag and its default analytics
 * tracker through BravaRixInterface by delegating each call to the running BravaRixApplication.
 */
package com.bravarix;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bravarix.hcnvod.BravaRixInterface;
import com.google.android.gms.analytics.Tracker;

public class ApplicationConnector implements BravaRixInterface {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static ApplicationConnector INSTANCE = new ApplicationConnector();

    public static ApplicationConnector getInstance() {
        return INSTANCE;
    }

    private ApplicationConnector() {

    }

    /**
     * Each method returns null when the context is not an BravaRixApplication.
     */
    @Override
    @Nullable
    public String getGoogleADID() {
        // The context is looked up on every call rather than cached, and it is handed back to the
        // application's own method as its argument.
        Context context = BravaRixApplication.getContext();
        if (context instanceof BravaRixApplication) {
            return ((BravaRixApplication) context).getGoogleADID(context);
        }

        return null;
    }

    @Override
    @Nullable
    public Boolean isGoogleADIDTrackingDisabled() {
        Context context = BravaRixApplication.getContext();
        if (context instanceof BravaRixApplication) {
            return ((BravaRixApplication) context).isGoogleADIDTrackingDisabled(context);
        }

        return null;
    }

    @Override
    @Nullable
    public Tracker getDefaultTracker() {
        Context context = BravaRixApplication.getContext();
        if (context instanceof BravaRixApplication) {
            return ((BravaRixApplication) context).getDefaultTracker();
        }

        return null;
    }
}
