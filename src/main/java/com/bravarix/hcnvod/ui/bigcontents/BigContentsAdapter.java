/*
 * Feeds a vertical list of large content cards from an in-memory list that can be replaced or
 * extended page by page. Each bind wraps the item in a ContentsViewModel that carries the menu id
 * and the optional analytics click event along with the row position. hasMore returns a flag the
 * owner sets, which LoadMoreRecyclerView reads through LoadMoreInterface.
 */
package com.bravarix.hcnvod.ui.bigcontents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.databinding.LayoutBigContentsItemBinding;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.ui.common.ContentsViewModel;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

class BigContentsAdapter extends RecyclerView.Adapter<SimpleViewHolder<ContentsModel, LayoutBigContentsItemBinding>>
        implements LoadMoreRecyclerView.LoadMoreInterface {

    @NonNull
    private final List<ContentsModel> items = new ArrayList<>();
    private boolean hasNext;
    @Nullable
    private final String menuId;
    @Nullable
    private GAHelper.Event gaClickEvent;

    BigContentsAdapter(@Nullable String menuId, @Nullable GAHelper.Event gaClickEvent) {
        this.menuId = menuId;
        this.gaClickEvent = gaClickEvent;
    }

    void addItems(@Nullable List<ContentsModel> items) {
        if (items != null) {
            this.items.addAll(items);
            // The inserted range starts at the old size: with 10 items held and 5 added, the size
            // becomes 15 and rows 10 to 14 are announced. A null list is ignored and sends no
            // notification.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setItems(@Nullable List<ContentsModel> items) {
        // Clears first, so a null argument leaves the list empty; a full refresh is sent in both
        // cases.
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public SimpleViewHolder<ContentsModel, LayoutBigContentsItemBinding> onCreateViewHolder(ViewGroup
                                                                                                    parent, int viewType) {
        return SimpleViewHolder.create(R.layout.layout_big_contents_item, parent);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<ContentsModel, LayoutBigContentsItemBinding> holder, int
            position) {
        holder.setItem(items.get(position));

        ContentsViewModel viewModel = new ContentsViewModel(holder.getItem(), menuId);
        // The position is passed along with the click event so the view model has the card's index
        // when it reports the click.
        viewModel.setGaClickEvent(gaClickEvent, position);
        holder.getViewDataBinding().setViewModel(viewModel);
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
