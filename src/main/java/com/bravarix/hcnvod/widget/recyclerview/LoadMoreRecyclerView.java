/*
 * Paging is driven from onScrolled. checkLoadMore compares the last visible position with the last
 * item of the caller's adapter and, if no guard blocks, sets loading, rebinds the footer and calls
 * the listener. The owner must then call onLoadMoreCompleted or onLoadMoreFailed; until one of
 * them runs, loading stays set and no further page is requested. The loading and failed flags and
 * the three footer ids are shared between this view and its inner FooterAdapter, which reads them
 * each time it binds the footer row.
 */
package com.bravarix.hcnvod.widget.recyclerview;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView that asks its listener for the next page when scrolled to its last item, while
 * its adapter (a LoadMoreInterface) has more and no page is being loaded. With a footer layout
 * set before the adapter, a footer row after the items shows the loading view while a page loads
 * and the failed view after a failure; paging then waits for a tap on the failed view.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Called at most once per page, because loading blocks further calls until onLoadMoreCompleted
     * or onLoadMoreFailed.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The adapter passed to setAdapter must implement this for paging to start at all; once
     * hasMore returns false, no further page is asked for.
     */
    public interface LoadMoreInterface {
        boolean hasMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when a page is requested and cleared by both outcome methods; while it is set,
     * checkLoadMore returns early.
     */
    private boolean loading;
    /**
     * Blocks paging only when a footer exists, because then the footer's failed view offers the
     * retry; without a footer, the next scroll retries.
     */
    private boolean failed;
    /**
     * Zero means no footer. setAdapter reads it only at the moment the adapter is set, so changing
     * it later does not wrap or unwrap an adapter already in place.
     */
    @LayoutRes private int layoutResId;
    @IdRes private int loadingViewId;
    @IdRes private int failedViewId;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every onScrolled event re-runs the check, whatever its direction or distance; the guards
        // in checkLoadMore stop repeated events from asking twice.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLayoutResId(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setLoadingViewId(@IdRes int loadingViewId) {
        this.loadingViewId = loadingViewId;
    }

    public void setFailedViewId(@IdRes int failedViewId) {
        this.failedViewId = failedViewId;
    }

    /**
     * Clears both flags and rebinds the footer row. The new items arrive through the caller
     * adapter's own notifications, which FooterAdapter forwards.
     */
    public void onLoadMoreCompleted() {
        loading = false;
        failed = false;
        updateFooter();
    }

    public void onLoadMoreFailed() {
        loading = false;
        failed = true;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is passed through unwrapped. After wrapping, getAdapter returns the
        // FooterAdapter, so the code here reaches the caller's adapter through itemAdapter.
        super.setAdapter(adapter != null && layoutResId != 0 ? new FooterAdapter(adapter) : adapter);
    }

    private Adapter<?> itemAdapter() {
        Adapter<?> adapter = getAdapter();
        // Unwraps the FooterAdapter so the count checkLoadMore uses leaves out the footer row.
        return adapter instanceof FooterAdapter ? ((FooterAdapter) adapter).items : adapter;
    }

    private void checkLoadMore() {
        Adapter<?> adapter = itemAdapter();
        // Goes on only when no load is running, no failure awaits a tap, a listener is set, the
        // adapter implements LoadMoreInterface and has more, and the layout manager is a
        // LinearLayoutManager or a subclass such as GridLayoutManager.
        if (loading || (failed && getAdapter() instanceof FooterAdapter) || loadMoreListener == null || !(adapter instanceof LoadMoreInterface)
                || !((LoadMoreInterface) adapter).hasMore() || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Example: with 20 items the wrapper holds 21 rows, and this fires once position 19, the
        // last item, is visible, before the footer at 20 shows.
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // Set before the listener runs, because a listener that completes synchronously clears
            // it in onLoadMoreCompleted; setting it afterwards would leave it stuck at true.
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (getAdapter() instanceof FooterAdapter) {
            // The footer is always the wrapper's last row, so rebinding that one position
            // refreshes both the loading view and the failed view.
            getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * The items of the wrapped adapter followed by the footer row.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * Item view types are passed through unchanged, so the wrapped adapter must not use this
         * value itself.
         */
        private static final int FOOTER_TYPE = Integer.MIN_VALUE;
        /**
         * Raw type, so holders of any type can be passed to onBindViewHolder.
         */
        @SuppressWarnings("rawtypes") private final Adapter items;

        FooterAdapter(final Adapter<?> items) {
            this.items = items;
            // Change events are forwarded at the same positions, which is correct because the
            // footer always sits after every item.
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the item count is the footer; for example, with 5 items the
            // footer is position 5.
            return position == items.getItemCount() ? FOOTER_TYPE : items.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER_TYPE) {
                return items.onCreateViewHolder(parent, viewType);
            }
            View footer = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            // A tap clears failed and runs the check at once, so a retry does not wait for a
            // scroll.
            footer.findViewById(failedViewId).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    failed = false;
                    checkLoadMore();
                }
            });
            // An empty anonymous subclass, because ViewHolder is abstract.
            return new ViewHolder(footer) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < items.getItemCount()) {
                items.onBindViewHolder(holder, position);
            } else {
                // Visibility follows the shared flags at bind time, which is why updateFooter
                // rebinds this row whenever a flag changes.
                holder.itemView.findViewById(loadingViewId).setVisibility(loading ? VISIBLE : GONE);
                holder.itemView.findViewById(failedViewId).setVisibility(failed ? VISIBLE : GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Always one more than the items, so an empty list still shows the footer row.
            return items.getItemCount() + 1;
        }
    }
}
