/*
 * Shows or hides the soft keyboard for a focused view, or for whichever view has focus in an
 * activity that is neither finishing nor destroyed.
 */
package com.bravarix.hcnvod.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImeUtil {
	public static void hideKeyBoard(Activity activity) {
		if (activity != null && !isDestroyed(activity)) {
			View view = activity.getCurrentFocus();
			hideKeyBoard(view);
		}
	}

	public static void hideKeyBoard(View view) {
		// Does nothing unless the view holds focus, so the Activity overloads are no-ops when
		// getCurrentFocus finds nothing.
		if (view != null && view.hasFocus()) {
			InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyBoard(Activity activity) {
		if (activity != null && !isDestroyed(activity)) {
			View view = activity.getCurrentFocus();
			showKeyBoard(view);
		}
	}

	public static void showKeyBoard(View view) {
		if (view != null && view.hasFocus()) {
			InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Activity.isDestroyed exists only from API 17, so earlier releases check isFinishing alone.
	 */
	private static boolean isDestroyed(Activity activity) {
		boolean isDestroy;
		if (Build.VERSION.SDK_INT >= 17)
			isDestroy = activity.isFinishing() || activity.isDestroyed();
		else
			isDestroy = activity.isFinishing();
		return isDestroy;
	}
}
