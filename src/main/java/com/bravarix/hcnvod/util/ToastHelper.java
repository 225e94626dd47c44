package com.bravarix.hcnvod.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.bravarix.hcnvod.BaseApplication;

/**
 * Short toasts through the application context, shown on the main thread from any thread.
 */
public class ToastHelper {

    public static void show(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(@StringRes int messageResId) {
        show(BaseApplication.getContext().getString(messageResId));
    }
}
