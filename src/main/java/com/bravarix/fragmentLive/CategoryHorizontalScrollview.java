package com.bravarix.fragmentLive;

import android.content.Context;
import android.util.AttributeSet;

import com.bravarix.commonUI.CenterLockHorizontalScrollview;
import com.bravarix.fragmentLive.adapter.CategoryScrollViewAdapter;

/**
 * The live categories' strip: one row per category, rebuilt on each call (the adapter colours the
 * selected row and reaches the others through the strip's layout by index).
 */
public class CategoryHorizontalScrollview extends CenterLockHorizontalScrollview {

    public CategoryHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategoryScrollViewAdapter(Context context, CategoryScrollViewAdapter adapter) {
        fill(adapter);
    }
}
