/*
 * Watches the device's displays through DisplayManager: init() stores the context and registers
 * one static listener, and release() removes it. While the static detecting flag is on, an added
 * or removed display triggers checkScreenRecorderRunning(), and a true result makes the listener
 * report error 1005 to the local playback web server and clear its playback URLs. When more than
 * one display exists and none is a digital-pen or HDMI display, checkScreenRecorderRunning() sends
 * a list of every display name to the agent's exception listener. The most recent display name
 * seen is kept for the getters' text.
 */
package com.privofen.ncg2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

@SuppressLint("NewApi")
public class ScreenRecorderDetectorByDisplayManager implements ScreenRecorderDetectInterface {

	private static String TAG = "ScreenRecorderDetectorJellybeanOrHigher";
	/**
	 * All state is static, so every instance shares one context, DisplayManager and listener; a
	 * second init() replaces the context and calls registerDisplayListener again with the same
	 * listener.
	 */
	private static Context mContext = null;
	private static DisplayManager mDisplayManager = null;
	/**
	 * Holds the last name resolved by a listener callback; it is "Unknown" until one fires, or
	 * when the id no longer resolves to a display.
	 */
	private static String mDisplayName = "Unknown";

	static DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
		@Override
		public void onDisplayChanged(int displayId) {
			Log.d(TAG, "onDisplayChanged() ++ : displayId : " + displayId);

			// getDisplay returns null for an id that is not currently valid, hence the fallback to
			// "Unknown".
			Display display = mDisplayManager.getDisplay(displayId);
			if (display != null) {
				mDisplayName = display.getName();
				Log.d(TAG, "[onDisplayChanged] mDisplayName : " + mDisplayName);
				Log.d(TAG, "[onDisplayChanged] display.toString() : " + mDisplayName);
				Log.d(TAG, display.toString());
			} else {
				Log.d(TAG, "Display object is null.");
				mDisplayName = "Unknown";
			}
			Log.d(TAG, "onDisplayChanged() --");
		}

		@Override
		public void onDisplayAdded(int displayId) {
			Log.d(TAG, "onDisplayAdded() : displayId : " + displayId);

			// Display events are ignored until
			// ScreenRecorderDetector.enableScreenRecorderDetecting(true) has been called.
			if (ScreenRecorderDetector.IsScreenRecorderOn()) {
				Log.d(TAG, "onDisplayAdded() ++ : displayId : " + displayId);

				if (checkScreenRecorderRunning()) {
					PlaybackWebServer localWebServer = (PlaybackWebServer) Ncg2AgentImpl.getInstance()
							.getLocalWebServer();
					localWebServer.reportError(1005,
							"Screen Recorder app is running : " + displayId);
					localWebServer.clearPlaybackUrls();
				}

				// The name is captured only after the check, so the log built inside
				// checkScreenRecorderRunning shows the previous display name, not the one just
				// added.
				Display display = mDisplayManager.getDisplay(displayId);
				if (display != null) {
					mDisplayName = display.getName();
					Log.d(TAG, display.toString());
				} else {
					Log.d(TAG, "Display object is null.");
					mDisplayName = "Unknown";
				}
				Log.d(TAG, "onDisplayAdded() --");
			}
		}

		@Override
		public void onDisplayRemoved(int displayId) {
			Log.d(TAG, "onDisplayRemoved() : displayId : " + displayId);

			if (ScreenRecorderDetector.IsScreenRecorderOn()) {
				Log.d(TAG, "onDisplayRemoved() ++ : displayId : " + displayId);

				// Unlike onDisplayAdded, this callback leaves mDisplayName unchanged.
				if (checkScreenRecorderRunning()) {
					PlaybackWebServer localWebServer = (PlaybackWebServer) Ncg2AgentImpl.getInstance()
							.getLocalWebServer();
					localWebServer.reportError(1005,
							"Screen Recorder app is running : " + displayId);
					localWebServer.clearPlaybackUrls();
				}

				Log.d(TAG, "onDisplayRemoved() --");
			}
		}
	};

	@Override
	public void init(Context ctx) {
		Log.d(TAG, "ScreenRecorderDetectorByDisplayManager Enabled!");
		mContext = ctx;
		registerActionReceiver();
	}

	@Override
	public void release() {
		unregisterActionReceiver();
	}

	@Override
	public boolean detect() {
		return checkScreenRecorderRunning();
	}

	@Override
	public String getDetectedAppPackageName() {
		// This check has no package to name, so both getters return the same text built from the
		// last display name, for example "DisplayCount is abnormal(Unknown)".
		return "DisplayCount is abnormal(" + mDisplayName + ")";
	}

	@Override
	public String getDetectedAppName() {
		return "DisplayCount is abnormal(" + mDisplayName + ")";
	}

	@SuppressLint("NewApi")
	private static void registerActionReceiver() {
		// With a null Handler, DisplayManager delivers callbacks on the Looper of the thread that
		// calls init().
		mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
		mDisplayManager.registerDisplayListener(mDisplayListener, null);
	}

	@SuppressLint("NewApi")
	private static void unregisterActionReceiver() {
		// The guard covers release() called before init(), when no manager has been fetched yet.
		if (mDisplayManager != null) {
			mDisplayManager.unregisterDisplayListener(mDisplayListener);
		}
	}

	private static void logDisplayInfo(Display display) {
		Log.d(TAG, String.format("ID: %d, Name: %s", display.getDisplayId(), display.getName()));
		int flags = display.getFlags();
		if ((flags & Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) == Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) {
			Log.d(TAG, "    Flag: FLAG_SUPPORTS_PROTECTED_BUFFERS");
		}

		if ((flags & Display.FLAG_SECURE) == Display.FLAG_SECURE) {
			Log.d(TAG, "    Flag: FLAG_SECURE");
		}

		if ((flags & Display.FLAG_PRIVATE) == Display.FLAG_PRIVATE) {
			Log.d(TAG, "    Flag: FLAG_PRIVATE");
		}

		if ((flags & Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) {
			Log.d(TAG, "    Flag: FLAG_PRESENTATION");
		}

		if ((flags & Display.FLAG_ROUND) == Display.FLAG_ROUND) {
			Log.d(TAG, "    Flag: FLAG_ROUND");
		}
	}

	@SuppressLint({ "NewApi", "DefaultLocale" })
	public static boolean checkScreenRecorderRunning() {
		final boolean isScreenRecorderRunning = false;

		// Nothing is logged before init() has fetched the DisplayManager.
		if (null != mDisplayManager) {
			Display[] displays = mDisplayManager.getDisplays();

			// A single display builds no report. For example, displays "Built-in Screen" and
			// "Overlay #1" produce a two-line list that is sent to the listener, while any name
			// containing "Digital Pen off-screen display", or "HDMI" in any letter case, returns
			// immediately with nothing logged.
			if (displays.length > 1) {
				String log = String.format("DisplayName : [%s]\n", mDisplayName);
				for (int nIndex = 0; nIndex < displays.length; nIndex++) {
					log += String.format("\tIndex : [%d] : Name [%s]\n", nIndex, displays[nIndex].getName());

					// Ignore non problem displays.
					String displayName = displays[nIndex].getName();
					if (displayName.contains("Digital Pen off-screen display")) {
						return isScreenRecorderRunning;
					}
					if (displayName.toUpperCase().contains("HDMI")) {
						return isScreenRecorderRunning;
					}
				}

				log += "\n";

				// The report goes out as a plain Exception, and only when the agent has an
				// exceptionalEventListener set.
				Ncg2AgentImpl ncg2 = Ncg2AgentImpl.getInstance();
				if (ncg2.exceptionalEventListener != null) {
					ncg2.exceptionalEventListener.logException(new Exception(log));
				}
			}
		}

		return isScreenRecorderRunning;
	}
}
