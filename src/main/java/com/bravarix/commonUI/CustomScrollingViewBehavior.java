package com.bravarix.commonUI;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * The main pager's behaviour while the app bar shows: laid out below the app bar (the layout's
 * own appbar_scrolling_view_behavior), restored when the player leaves fullscreen.
 */
public class CustomScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public CustomScrollingViewBehavior() {
    }

    public CustomScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
