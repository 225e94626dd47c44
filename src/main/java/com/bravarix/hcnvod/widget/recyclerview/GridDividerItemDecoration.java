/*
 * Reserves and draws grid dividers sized by the two drawables' intrinsic dimensions:
 * getItemOffsets makes room to the right of and below each cell, and onDraw paints into that room
 * for each child now laid out.
 */
package com.bravarix.hcnvod.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of a grid: the horizontal one under every cell, the vertical one right of every cell
 * but the last of its row.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable horizontalDivider;
    private final Drawable verticalDivider;
    private final int spanCount;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int spanCount) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Finds the last column from the adapter position, which holds for cells of one span each:
        // with spanCount 3, positions 2, 5 and 8 end their rows and get no right offset.
        boolean lastColumn = (parent.getChildAdapterPosition(view) + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : verticalDivider.getIntrinsicWidth(), horizontalDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom();
            // Stretches the horizontal divider past the cell by the vertical divider's width, so
            // the two meet at the corner without a gap.
            horizontalDivider.setBounds(child.getLeft(), bottom, child.getRight() + verticalDivider.getIntrinsicWidth(), bottom + horizontalDivider.getIntrinsicHeight());
            horizontalDivider.draw(c);
            // Uses the same last-column test as getItemOffsets, so a vertical divider is drawn
            // only where room was reserved for it.
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount != 0) {
                int right = child.getRight();
                verticalDivider.setBounds(right, child.getTop(), right + verticalDivider.getIntrinsicWidth(), bottom);
                verticalDivider.draw(c);
            }
        }
    }
}
