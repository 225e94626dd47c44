/*
 * Applies two shared Noto Sans CJK KR typefaces to text views, either one view at a time or by
 * walking a whole view tree, and turns off font padding in every case.
 */
package com.bravarix.hcnvod.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtil {
	/**
	 * Both start null, and setTypeface(null) gives the default face, so these take effect only
	 * once assigned.
	 */
	public static Typeface notoSansCJKkr_Regular = null;
	public static Typeface notoSansCJKkr_Medium = null;

	public static void setFont_notoSansCJKkr_Regualar(TextView v) {
		v.setTypeface(notoSansCJKkr_Regular);
		v.setIncludeFontPadding(false);
	}

	public static void setFont_notoSansCJKkr_Medium(TextView v) {
		v.setTypeface(notoSansCJKkr_Medium);
		v.setIncludeFontPadding(false);
	}

	public static void setFont_notoSansCJKkr(ViewGroup rootView) {
		for (int i = 0; i < rootView.getChildCount(); i++) {
			View child = rootView.getChildAt(i);
			if (child instanceof TextView) {
				TextView text = (TextView) child;

				final Typeface typeface = text.getTypeface();

				// Bold text maps to Medium; everything else, including a view with no typeface,
				// maps to Regular. Buttons and edit texts count as TextView here.
				if ((typeface != null) && typeface.isBold()) {
					text.setTypeface(notoSansCJKkr_Medium);
					text.setIncludeFontPadding(false);
				} else {
					text.setTypeface(notoSansCJKkr_Regular);
					text.setIncludeFontPadding(false);
				}
			} else if (child instanceof ViewGroup) {
				setFont_notoSansCJKkr((ViewGroup) child);
			}
		}
	}
}
