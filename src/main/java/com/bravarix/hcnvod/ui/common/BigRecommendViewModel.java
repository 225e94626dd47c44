/*
 * Sets up a horizontal, page-snapping carousel of large recommendation banners on a bound layout
 * and reports analytics for it. The constructor wires the RecyclerView, its page indicator and an
 * inner adapter over the model's pages. setGaEvent supplies the impression and click events
 * afterwards. The class is itself the scroll listener: when scrolling stops, it sends the
 * impression event for the first visible page. Each bound item gets a ContentsViewModel that
 * carries the click event and its position.
 */
package com.bravarix.hcnvod.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.databinding.LayoutBigRecommendBinding;
import com.bravarix.hcnvod.databinding.LayoutBigRecommendItemBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.util.UIUtils;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

import java.util.List;

public class BigRecommendViewModel extends RecyclerView.OnScrollListener {
    private @Nullable
    GAHelper.Event impressionEvent;
    private @Nullable
    GAHelper.Event gaClickEvent;
    private String title;
    private LayoutBigRecommendBinding binding;
    /**
     * Kept as a field so that the same decoration instance can be removed before it is added
     * again.
     */
    private final RecyclerView.ItemDecoration spacesItemDecor = new SpacesItemDecoration(15f);
    private final SnapHelper snapHelper = new PagerSnapHelper();

    public BigRecommendViewModel(LayoutBigRecommendBinding binding, String title, ContentsListModel contentsListModel) {
        this.binding = binding;
        this.title = title;
        // Setup runs at once, so the binding must already hold the recyclerView and indicator
        // views.
        updateContentsItems(contentsListModel);
    }

    public void setGaEvent(@Nullable GAHelper.Event impressionEvent, @Nullable GAHelper.Event clickEvent) {
        this.impressionEvent = impressionEvent;
        this.gaClickEvent = clickEvent;
    }

    public String getTitle() {
        return this.title;
    }

    private void updateContentsItems(ContentsListModel contentsListModel) {
        Context context = binding.getRoot().getContext();

        if (binding.indicator.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.indicator.getLayoutParams();
            marginParams.topMargin = getIndicatorTopMargin();
            binding.indicator.setLayoutParams(marginParams);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Removing before adding keeps a single spacing decoration, and below a single scroll
        // listener, even if setup runs again on the same RecyclerView.
        binding.recyclerView.removeItemDecoration(spacesItemDecor);
        binding.recyclerView.addItemDecoration(spacesItemDecor);
        snapHelper.attachToRecyclerView(binding.recyclerView);
        // The thumbnail height is fixed from the screen width here, before any item is created.
        binding.recyclerView.setAdapter(new MovieRecommendRecyclerAdapter(contentsListModel.getPages(), getBannerHeight()));
        binding.indicator.attachRecyclerView(binding.recyclerView);
        binding.recyclerView.removeOnScrollListener(this);
        binding.recyclerView.addOnScrollListener(this);
    }

    private int getBannerHeight() {
        // Banner height is 4/9 of the screen width, using integer division; for example, 1080
        // gives 480.
        return UIUtils.getScreenWidth() * 4 / 9;
    }

    private int getIndicatorTopMargin() {
        // Indicator top margin is 190/360 of the screen width, using integer division; for
        // example, 1080 gives 570.
        return UIUtils.getScreenWidth() * 190 / 360;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast holds because setup installs a LinearLayoutManager. The position is -1 when
            // nothing is visible, and the check below skips that case. Positions are sent 1-based,
            // so the first banner reports 1.
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            if (position >= 0 && this.impressionEvent != null) {
                GAHelper.sendEvent(this.impressionEvent, position + 1);
            }
        }
    }

    private class MovieRecommendRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        private List<ContentsModel> items;
        private int thumbImageHeight;

        MovieRecommendRecyclerAdapter(List<ContentsModel> items, int thumbImageHeight) {
            this.items = items;
            this.thumbImageHeight = thumbImageHeight;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Setting the height at creation means every recycled holder keeps the banner height
            // without resizing on bind.
            SimpleViewHolder holder = SimpleViewHolder.create(R.layout.layout_big_recommend_item, parent);
            LayoutBigRecommendItemBinding binding = (LayoutBigRecommendItemBinding) holder.getViewDataBinding();
            if (binding != null) {
                ViewGroup.LayoutParams params = binding.thumbImage.getLayoutParams();
                params.height = thumbImageHeight;
                binding.thumbImage.setLayoutParams(params);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            ContentsModel contentsModel = items.get(position);

            if (holder.getViewDataBinding() instanceof LayoutBigRecommendItemBinding) {
                // A fresh view model per bind reads gaClickEvent at bind time, so an event set
                // after construction still reaches items bound later.
                ContentsViewModel viewModel = new ContentsViewModel(contentsModel);
                viewModel.setGaClickEvent(gaClickEvent, position);
                ((LayoutBigRecommendItemBinding) holder.getViewDataBinding()).setViewModel(viewModel);
            }
        }

        @Override
        public int getItemCount() {
            // A null page list yields an empty carousel.
            return items == null ? 0 : items.size();
        }
    }
}
