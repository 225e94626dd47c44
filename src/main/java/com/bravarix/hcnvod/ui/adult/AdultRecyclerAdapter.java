/*
 * Lays out the adult screen as exactly two rows built from one AdultContentsModel: a big
 * recommendation banner on top and a horizontal top-20 strip below. The view type picks the layout
 * in onCreateViewHolder, and onBindViewHolder attaches a fresh view model for the row on every
 * bind.
 */
package com.bravarix.hcnvod.ui.adult;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.databinding.LayoutAdultItemBinding;
import com.bravarix.hcnvod.databinding.LayoutBigRecommendBinding;
import com.bravarix.hcnvod.model.AdultContentsModel;
import com.bravarix.hcnvod.ui.common.BigRecommendViewModel;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

class AdultRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    private static final int VIEW_TYPE_RECOMMEND = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Fixed row count returned by getItemCount, so only positions 0 and 1 are ever bound.
     */
    private static final int VIEW_COUNT = 2;
    private AdultContentsModel adultContentsModel;
    private String menuId;

    AdultRecyclerAdapter(AdultContentsModel adultContentsModel, String menuId) {
        this.adultContentsModel = adultContentsModel;
        this.menuId = menuId;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_RECOMMEND:
                viewHolder = SimpleViewHolder.create(R.layout.layout_big_recommend, parent);
                break;

            case VIEW_TYPE_ITEM:
                viewHolder = SimpleViewHolder.create(R.layout.layout_adult_item, parent);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Branches on position rather than on view type. This matches getItemViewType, which maps
        // 0 to the banner layout and every other position to the item layout, so the casts below
        // line up with the inflated layouts.
        if (position == 0) {
            LayoutBigRecommendBinding binding = (LayoutBigRecommendBinding) holder.getViewDataBinding();
            String title = holder.itemView.getContext().getString(R.string.adult_movie);
            BigRecommendViewModel viewModel = new BigRecommendViewModel(binding, title, adultContentsModel.getRecommend());
            // Tags the banner's impression and click with the adult-banner analytics events.
            viewModel.setGaEvent(GAHelper.Event.HCN_Adult_Banner_Impression, GAHelper.Event.HCN_Adult_Banner_Click);
            binding.setViewModel(viewModel);

        } else if (position == 1) {
            LayoutAdultItemBinding binding = (LayoutAdultItemBinding) holder.getViewDataBinding();
            // menuId is passed down so the strip's item adapter and its more button point at the
            // same menu.
            binding.setViewModel(new AdultItemViewModel(binding, adultContentsModel.getTop20(), menuId));
        }
    }

    @Override
    public int getItemCount() {
        return VIEW_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? VIEW_TYPE_RECOMMEND : VIEW_TYPE_ITEM;
    }
}
