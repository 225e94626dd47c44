/*
 * Gives the screen size in pixels from the system resources and converts dp to pixels, rounding to
 * the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
 */
package com.bravarix.hcnvod.util;

import android.content.Context;
import android.content.res.Resources;

public class UIUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
