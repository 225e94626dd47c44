/*
 * Draws one dot per adapter item of an attached RecyclerView and fills the dot of the first fully
 * visible item. attachRecyclerView must run before the view shows anything: it stores the list,
 * listens to scrolls to move the current dot, and, if the adapter is already set, listens for
 * onChanged to measure again. onMeasure and onDraw both size the row from count(), so the measured
 * width and the drawing stay in step.
 */
package com.bravarix.hcnvod.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per item of the attached RecyclerView (a snapping pager), the current page's
 * dot filled.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the filled dot; it starts at 0 until a scroll reports another item.
     */
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (view.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION comes back when no item is fully in view, and skipping it keeps
                    // the last dot filled; the equality check avoids a redraw on every scroll
                    // event.
                    if (position != RecyclerView.NO_POSITION && position != current) {
                        current = position;
                        invalidate();
                    }
                }
            }
        });
        // Only an adapter set before this call is observed, and only onChanged is handled, so
        // item-range notifications do not resize the row.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
    }

    private int count() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Example at density 2 (radius 6 px, gap 12 px) with 4 items: 4 * 12 + 3 * 12 = 84 px plus
        // the padding; with no items the width is only the padding.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float width = count * 2 * radius + Math.max(0, count - 1) * gap;
        // Centres the row in the view, starting at the first dot's centre one radius in; dot i
        // sits i * (2 * radius + gap) further right.
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * (2 * radius + gap), y, radius, paint);
        }
    }
}
