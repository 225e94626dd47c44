package com.bravarix.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets a typeface on a TextView, or on every TextView inside a ViewGroup (a layout, a row, a
 * TabLayout). Both typefaces start null and are assigned by the Application.
 */
public class Font {
	public static Typeface notoSansCJKkr_Regular = null;
	public static Typeface notoSansCJKkr_Medium = null;

	public static void setFont_notoSansCJKkr_Regualar(View v) {
		setFont(v, notoSansCJKkr_Regular);
	}

	public static void setFont_notoSansCJKkr_Medium(View v) {
		setFont(v, notoSansCJKkr_Medium);
	}

	private static void setFont(View v, Typeface typeface) {
		if (v instanceof TextView) {
			((TextView) v).setTypeface(typeface);
			((TextView) v).setIncludeFontPadding(false);
		} else if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				setFont(group.getChildAt(i), typeface);
			}
		}
	}
}
