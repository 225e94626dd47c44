/*
 * Lays out the recommend screen as three fixed rows from one RecommendContentsModel: position 0 is
 * the banner carousel, position 1 the newest row and position 2 the popular row. getItemViewType
 * maps position 0 to the banner layout and every other position to the item layout.
 * onBindViewHolder picks the data by position and builds a new view model for the row on each
 * bind.
 */
package com.bravarix.hcnvod.ui.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.LayoutRecommendBannerBinding;
import com.bravarix.hcnvod.databinding.LayoutRecommendItemBinding;
import com.bravarix.hcnvod.model.RecommendContentsModel;
import com.bravarix.hcnvod.ui.recommend.banner.BannerViewModel;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

class RecommendRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    private static final int VIEW_TYPE_BANNER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_BOTTOM = 3;
    /**
     * Matches the three positions handled in onBindViewHolder; a position beyond 2 has no branch
     * there and would be left unbound.
     */
    private static final int ITEM_COUNT = 3;

    private RecommendContentsModel recommendContentsModel;

    RecommendRecyclerAdapter(RecommendContentsModel recommendContentsModel) {
        this.recommendContentsModel = recommendContentsModel;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                holder = SimpleViewHolder.create(R.layout.layout_recommend_banner, parent);
                break;
            case VIEW_TYPE_ITEM:
                holder = SimpleViewHolder.create(R.layout.layout_recommend_item, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Branches go by position, not view type, so the cast to each binding class relies on
        // getItemViewType returning the banner type only for position 0.
        if (position == 0) {
            LayoutRecommendBannerBinding binding = (LayoutRecommendBannerBinding) holder.getViewDataBinding();
            binding.setViewModel(new BannerViewModel(binding, recommendContentsModel.getRecommend()));
        } else if (position == 1) {
            // Title and icon are the only differences between the two item rows; the list shown
            // comes from getNewest here and getPopular below.
            String title = holder.itemView.getContext().getString(R.string.newest_movie);
            int drawableResId = R.drawable.ic_newch_hvod;
            LayoutRecommendItemBinding binding = (LayoutRecommendItemBinding) holder.getViewDataBinding();
            binding.setViewModel(new RecommendItemViewModel(binding, title, drawableResId, recommendContentsModel.getNewest()));
        } else if (position == 2) {
            String title = holder.itemView.getContext().getString(R.string.popular_movie);
            int drawableResId = R.drawable.ic_hotch;
            LayoutRecommendItemBinding binding = (LayoutRecommendItemBinding) holder.getViewDataBinding();
            binding.setViewModel(new RecommendItemViewModel(binding, title, drawableResId, recommendContentsModel.getPopular()));
        }
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_BANNER : VIEW_TYPE_ITEM;
    }
}
