package com.bravarix.commonUI;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main pager's behaviour while the app bar is hidden (the player in fullscreen, landscape):
 * the pager fills the whole CoordinatorLayout.
 */
public class CustomHorizontalBehavior extends CoordinatorLayout.Behavior<View> {

    public CustomHorizontalBehavior() {
    }

    public CustomHorizontalBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        child.layout(0, 0, parent.getWidth(), parent.getHeight());
        return true;
    }
}
