/*
 * Flags a screen recorder by looking up a fixed list of package names with the PackageManager, and
 * also watches for newly added packages. init() fills the list and then registers a broadcast
 * receiver on the given context; release() unregisters it. detect() walks the list and, on the
 * first installed match, stores its label and package name for the getters and logs a
 * Ncg2DetectedScreenRecorder event. When the static detecting flag is on, the receiver reports
 * error 1005 to the local playback web server and clears its playback URLs if a listed package is
 * added.
 */
package com.privofen.ncg2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashSet;

public class ScreenRecorderDetectorByBlackList implements ScreenRecorderDetectInterface {

	private static String TAG = "ScreenRecorderDetectorIcsOrLower";
	private Context mContext = null;
	private HashSet<String> mBlackList = null;
	/**
	 * mAppPackageName changes only on a hit; mAppName is overwritten on every lookup that finds
	 * the package, including one with an empty label.
	 */
	private String mAppPackageName = "";
	private String mAppName = "";

	private BroadcastReceiver mPackageManagerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Does nothing unless ScreenRecorderDetector.enableScreenRecorderDetecting(true) has
			// been called.
			if (ScreenRecorderDetector.IsScreenRecorderOn()) {
				String action = intent.getAction();
				// The intent data is a package: URI, so its scheme-specific part is the bare
				// package name.
				String packageName = intent.getData().getSchemeSpecificPart();
				String appName = "";
				// If the label lookup fails, the name stays empty and is only used in the error
				// text.
				try {
					appName = getApplicationName(mContext, packageName, PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException e) {
				}

				Log.d(TAG, "onReceive() : " + packageName);

				// PACKAGE_INSTALL is registered as well, but only PACKAGE_ADDED can lead to a
				// report.
				if (action.equals("android.intent.action.PACKAGE_ADDED")) {
					boolean isScreenRecorder = mBlackList.contains(packageName);
					if (isScreenRecorder) {
						PlaybackWebServer localWebServer = (PlaybackWebServer) Ncg2AgentImpl.getInstance()
								.getLocalWebServer();
						localWebServer.reportError(1005,
								"Screen Recorder app is instaled : " + packageName + " " + appName);
						localWebServer.clearPlaybackUrls();
					}
				}
			}
		}
	};

	@Override
	public void init(Context ctx) {
		Log.d(TAG, "ScreenRecorderDetectorByBlackList Enabled!");

		mContext = ctx;
		// A set gives fast membership tests in the receiver and drops duplicate entries.
		mBlackList = new HashSet<String>();

		// Package names of known screen recorder apps
		String[] blackList = {
				"com.nll.screenrecorder",
				"com.iwobanas.screenrecorder.noroot.free",
				"com.iwobanas.screenrecorder.free2",
				"com.iwobanas.screenrecorder.pro",
				"com.rivulus.screenrecording",
				"com.spectrl.rec",
				"us.capturevideo.screenrecorder",
				"org.mistygames.screenrecord",
				"uk.org.invisibility.recordablefree",
				"com.hecorat.screenrecorder.free",
				"com.iscreenrecorder",
				"com.rsupport.mvagent",
				"com.oxa7.shou",
				"com.alicunadev.screen.recorder.hdplus.free",
				"com.record.screen",
				"com.fikonsoft.screen.recorder.capture.free",
				"com.kunyasoft.screen.recorder.hd.pro",
				"com.ms.screencastfree",
				"com.ms.screencast",
				"com.screenrecnoroot",
				"com.zeronoiseapps.secretvideorecorder",
				"com.sylkat.Ascrecorder",
				"com.suzyapp.screen.rec.hd.pro",
				"com.zeronoiseapps.onetouchvideorecorder",
				"com.appdoodle.tools.capturescreenplus",
				"com.brianco.screenrecord",
				"com.secret.video",
				"uk.org.invisibility.recordable",
				"com.icos.ilos.uploader",
				"com.slimdroid.screenrecoder",
				"com.bugunsoft.disrecpreview",
				"com.nll.screenrecorder.license",
				"com.ggames.hiddenrecorder",

				"com.rsupport.mobizen.sec",
				"com.rsupport.mobizen.bignote",
				"com.rsupport.mobizen.lg"
		};

		for (String blackListItem : blackList) {
			mBlackList.add(blackListItem);
		}

		// Registration comes after the set is filled, so the receiver never reads a null
		// blacklist.
		registerActionReceiver();
	}

	@Override
	public void release() {
		unregisterActionReceiver();
	}

	@Override
	public boolean detect() {
		return isBlackListAppInstalled();
	}

	@Override
	public String getDetectedAppPackageName() {
		return getDetectedScreenRecorderPackageName();
	}

	@Override
	public String getDetectedAppName() {
		return mAppName;
	}

	public String getDetectedScreenRecorderPackageName() {
		return mAppPackageName;
	}

	/**
	 * Throws NameNotFoundException when the package is not installed; callers treat that as "not
	 * present" and move on.
	 */
	private String getApplicationName(Context ctx, String appPkgName, int flag) throws PackageManager.NameNotFoundException {
		PackageManager packageManager = ctx.getPackageManager();
		ApplicationInfo packageInfo = packageManager.getApplicationInfo(appPkgName, flag);
		String appName = "";
		if (packageInfo != null) {
			appName = (String) packageManager.getApplicationLabel(packageInfo);
		}

		return appName;
	}

	/**
	 * HashSet iteration order is unspecified, so when several listed apps are installed, which one
	 * gets reported is not fixed. A package whose label is empty does not count as a hit.
	 */
	public boolean isBlackListAppInstalled() {
		for (String blackListItem : mBlackList) {
			try {
				mAppName = getApplicationName(this.mContext, blackListItem, PackageManager.GET_META_DATA);
				if (null != mAppName && mAppName.length() > 0) {
					mAppPackageName = blackListItem;
					String msg = String.format("Detected a screen recorder app, AppName : [%s] AppPackageName : [%s]",
							mAppName, mAppPackageName);

					// The event is logged only when the agent has an exceptionalEventListener;
					// detection still returns true without one.
					Ncg2AgentImpl ncg2 = Ncg2AgentImpl.getInstance();
					if (ncg2.exceptionalEventListener != null) {
						ncg2.exceptionalEventListener.logException(new Ncg2DetectedScreenRecorder(msg));
					}

					return true;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		return false;
	}

	/**
	 * Skipped when init() received a null context, and unregisterActionReceiver skips for the same
	 * reason.
	 */
	private void registerActionReceiver() {
		if (null != mContext) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
			intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
			intentFilter.addDataScheme("package");
			mContext.registerReceiver(mPackageManagerReceiver, intentFilter);
		}
	}

	private void unregisterActionReceiver() {
		if (null != mContext) {
			try {
				// Unregistering a receiver that is not registered throws; the exception is caught
				// and logged so release() does not propagate it.
				mContext.unregisterReceiver(mPackageManagerReceiver);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, e.getMessage());
			}
		}
	}
}
