package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.bravarix.commonUI.CenterLockHorizontalScrollview;

/**
 * The clip menus' strip (Home, TOP50, NEW): one row per menu, rebuilt on each call (the adapter
 * colours the selected row and reaches the others through the strip's layout by index).
 */
public class ClipCategoryHorizontalScrollview extends CenterLockHorizontalScrollview {

    public ClipCategoryHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategoryScrollViewAdapter(Context context, ClipCategoryScrollViewAdapter adapter) {
        fill(adapter);
    }
}
