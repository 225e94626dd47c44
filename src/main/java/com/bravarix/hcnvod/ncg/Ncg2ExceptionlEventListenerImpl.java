/*
 * One shared listener, reached through getInstance, sends the agent's events to the log under a
 * single tag: exceptions go out at error level with their stack trace, and plain messages at info
 * level.
 */
package com.bravarix.hcnvod.ncg;

import android.util.Log;

import com.privofen.ncg2.Ncg2Agent;

/** Writes the DRM agent's exceptional events (rooting, screen recorders, failures) to the log. */
public class Ncg2ExceptionlEventListenerImpl implements Ncg2Agent.NcgExceptionalEventListener {
    private static final String TAG = "Ncg2Event";
    private static final Ncg2ExceptionlEventListenerImpl INSTANCE = new Ncg2ExceptionlEventListenerImpl();

    public static Ncg2ExceptionlEventListenerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void logException(Exception e) {
        Log.e(TAG, "NCG exception", e);
    }

    @Override
    public void log(String log) {
        Log.i(TAG, log);
    }
}
