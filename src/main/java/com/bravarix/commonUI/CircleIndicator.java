/*
 * Draws one dot per page of the attached pager's adapter, centred along the view, and redraws
 * whenever a page is selected. The count and the current item are read from the pager at draw
 * time, so a changed adapter shows on the next draw.
 */
package com.bravarix.commonUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. setViewPager may be
 * called again (after the pages change); it then follows that pager alone.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4dp in pixels: at density 2.0 that is 8px, and the spacing between dots, four radii, is
     * 32px.
     */
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(listener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(listener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // x is the first dot's centre, chosen so the row is centred: with width 200, gap 32 and 3
        // dots, x = (200 - 64) / 2 = 68, giving centres 68, 100 and 132. With no pager or no
        // adapter the count is 0 and nothing is drawn.
        float gap = radius * 4, x = (getWidth() - gap * (count - 1)) / 2, y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
