/*
 * Tracks which adapter item sits at the center of an attached RecyclerView and reports changes to
 * an optional listener. attachToRecylerView registers the helper as a scroll listener, each
 * onScrolled samples the child under the view's midpoint, and the callback fires only when that
 * position differs from the last one reported.
 */
package com.bravarix.hcnvod.widget.recyclerview;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterPositionHelper extends RecyclerView.OnScrollListener {

    @Nullable
    private final OnPositionChangedListener listener;

    private RecyclerView recyclerView;
    /**
     * Starts at 0, so a first center item at position 0 does not trigger a callback.
     */
    private int lastPosition;

    public CenterPositionHelper(@Nullable OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void attachToRecylerView(RecyclerView recyclerView) {
        // Detaching from the previous view first keeps one helper from receiving scroll events
        // from two lists; passing null just detaches.
        if(this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView == null || recyclerView.getAdapter() == null ||
                !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        int position = getCurrentCenterPosition();
        // A negative result means no child was found under the midpoint, such as a gap between
        // items, so the last reported position is kept and no callback fires.
        if (position < 0) {
            position = lastPosition >= 0 ? lastPosition : 0;
        }

        if (lastPosition != position) {
            lastPosition = position;
            notifyCenterPositionChanged(lastPosition);
        }
    }

    private void notifyCenterPositionChanged(int centerPosition) {
        if (listener != null) {
            listener.onCenterPositionChanged(centerPosition);
        }
    }

    private int getCurrentCenterPosition() {
        int currentCenterPosition = -1;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int height = recyclerView.getHeight();
            int width = recyclerView.getWidth();
            // The probe point is in the view's own coordinates: a 1080 by 1920 list is sampled at
            // (540, 960).
            View centerView = recyclerView.findChildViewUnder(width / 2, height / 2);
            currentCenterPosition = recyclerView.getChildAdapterPosition(centerView);
        }
        return currentCenterPosition;
    }

    public interface OnPositionChangedListener {
        void onCenterPositionChanged(int centerPosition);
    }
}
