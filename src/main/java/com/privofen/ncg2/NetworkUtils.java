/*
 * Keeps one process-wide instance that, once init has run, logs whether a network is connected:
 * once straight away, then on every connectivity broadcast until release. Both methods are
 * synchronized and keyed on the stored context, so a second init registers nothing and a release
 * before init does nothing.
 */
package com.privofen.ncg2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/** Logs the device's connectivity changes while the agent is initialised. */
public class NetworkUtils {
	private static final NetworkUtils INSTANCE = new NetworkUtils();

	private Context context;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			update(ctx);
		}
	};

	public static NetworkUtils getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context ctx) {
		if (context != null) {
			return;
		}
		// The application context is kept so the registration does not depend on the caller's
		// activity.
		context = ctx.getApplicationContext();
		update(context);
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public synchronized void release() {
		if (context != null) {
			context.unregisterReceiver(receiver);
			context = null;
		}
	}

	private static void update(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network is logged as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		Log.d("NCG_Agent", "network connected : " + (info != null && info.isConnected()));
	}
}
