package com.bravarix.commonUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter2;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter3;
import com.bravarix.fragmentLive.adapter.LiveTvNewChAdapter;
import com.bravarix.fragmentLive.adapter.LiveTvRecommendChAdapter;
import com.bravarix.fragmentLive.adapter.TopChannelAdapter;

/**
 * A horizontal strip of an adapter's rows: each setter drops the old rows and adds a fresh view
 * for every item, in order, to one horizontal LinearLayout (the adapters set their own clicks and
 * tags, and find sibling rows through that layout by index).
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {
    private final LinearLayout row;

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTopChannelAdapter(Context context, TopChannelAdapter adapter) {
        fill(adapter);
    }

    public void setLiveTVRecommendChAdapter(Context context, LiveTvRecommendChAdapter adapter) {
        fill(adapter);
    }

    public void setLiveTVNewChAdapter(Context context, LiveTvNewChAdapter adapter) {
        fill(adapter);
    }

    public void setClipCustomCategory_2_Adapter(Context context, CustomCategoryAdapter2 adapter) {
        fill(adapter);
    }

    public void setClipCustomCategory_3_Adapter(Context context, CustomCategoryAdapter3 adapter) {
        fill(adapter);
    }

    /** Rows are made with no view to reuse: an adapter may mix row types (an ad row). */
    protected void fill(Adapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}
