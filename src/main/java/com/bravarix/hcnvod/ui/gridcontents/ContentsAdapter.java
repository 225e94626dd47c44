/*
 * Feeds a RecyclerView with ContentsModel items, each bound through a data-bound layout to a
 * ContentsViewModel that also carries the optional menu id. Callers grow the list page by page
 * with addItems or replace it with setItems. They report through setHasMore whether another page
 * exists, and the adapter hands that flag to LoadMoreRecyclerView through hasMore.
 */
package com.bravarix.hcnvod.ui.gridcontents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.LayoutContentsItemBinding;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.ui.common.ContentsViewModel;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContentsAdapter extends RecyclerView.Adapter<SimpleViewHolder<ContentsModel, LayoutContentsItemBinding>>
        implements LoadMoreRecyclerView.LoadMoreInterface {

    @NonNull
    private final List<ContentsModel> items;
    @Nullable
    private final String menuId;
    /**
     * Stays false until setHasMore is called, so a fresh adapter reports no further page.
     */
    private boolean hasNext;

    public ContentsAdapter() {
        this(null);
    }

    public ContentsAdapter(@Nullable String menuId) {
        this.menuId = menuId;
        items = new ArrayList<>();
    }

    public void addItems(@Nullable List<ContentsModel> items) {
        if (items != null) {
            int preSize = this.items.size();
            this.items.addAll(items);
            // Only the appended range is announced: with 9 items held and 6 added, positions 9 to
            // 14 are inserted. A null list changes nothing and sends no notification.
            notifyItemRangeInserted(preSize, items.size());
        }
    }

    public void setItems(@Nullable List<ContentsModel> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // The full refresh runs even for a null list, which leaves the adapter empty.
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public SimpleViewHolder<ContentsModel, LayoutContentsItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleViewHolder.create(R.layout.layout_contents_item, parent);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<ContentsModel, LayoutContentsItemBinding> holder, int position) {
        holder.setItem(items.get(position));
        // A new view model is built on every bind, pairing the item with the adapter's menuId,
        // which is null when the no-argument constructor was used.
        holder.getViewDataBinding().setViewModel(
                new ContentsViewModel(holder.getItem(), menuId));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean hasMore() {
        return hasNext;
    }

}
