/*
 * Converts the dp spacing to pixels once, at construction, and gives every item the same inset on
 * each side. Two neighbouring items therefore end up one full space apart, while the list's outer
 * edges get half a space.
 */
package com.bravarix.hcnvod.widget.recyclerview;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between items, in dp: half of each space on both sides of every item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfHorizontal;
    private final int halfVertical;

    public SpacesItemDecoration(float space) {
        this(space, space);
    }

    public SpacesItemDecoration(float horizontalSpace, float verticalSpace) {
        // Uses the system density, not the view's own context. For example, 8 dp at density 2
        // gives 16 px, halved to an 8 px inset on each side.
        float density = Resources.getSystem().getDisplayMetrics().density;
        halfHorizontal = Math.round(horizontalSpace * density / 2);
        halfVertical = Math.round(verticalSpace * density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfHorizontal, halfVertical, halfHorizontal, halfVertical);
    }
}
