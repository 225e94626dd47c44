/*
 * Supplies the banner carousel's pages. Every position gets the banner item layout. Binding wraps
 * the ContentsModel at that position in a ContentsViewModel tagged with a banner click event.
 */
package com.bravarix.hcnvod.ui.recommend.banner;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.databinding.LayoutBannerItemBinding;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.ui.common.ContentsViewModel;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.List;

class BannerRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    private List<ContentsModel> items;

    BannerRecyclerAdapter(List<ContentsModel> items) {
        this.items = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleViewHolder.create(R.layout.layout_banner_item, parent);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        ContentsModel contentsModel = items.get(position);

        // The cast is guarded, so a holder whose binding is some other class is left unbound
        // rather than throwing.
        if (holder.getViewDataBinding() instanceof LayoutBannerItemBinding) {
            ContentsViewModel viewModel = new ContentsViewModel(contentsModel);
            // The click event carries the zero-based adapter position, for example 0 for the first
            // banner.
            viewModel.setGaClickEvent(GAHelper.Event.HCN_Main_Banner_Click, position);

            ((LayoutBannerItemBinding) holder.getViewDataBinding()).setViewModel(viewModel);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the carousel then shows no pages.
        return items == null ? 0 : items.size();
    }
}
