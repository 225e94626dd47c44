/*
 * Configures the banner row of the recommend screen. The constructor turns the row's RecyclerView
 * into a horizontal pager sized from the screen width and fills it with BannerRecyclerAdapter. It
 * also ties the page indicator to the pager and registers itself as a scroll listener. When
 * scrolling stops, onScrollStateChanged reports the first visible page as a banner impression.
 */
package com.bravarix.hcnvod.ui.recommend.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.databinding.LayoutRecommendBannerBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.util.UIUtils;

public class BannerViewModel extends RecyclerView.OnScrollListener {
    private final LayoutRecommendBannerBinding binding;

    public BannerViewModel(LayoutRecommendBannerBinding binding, ContentsListModel contentsListModel) {
        this.binding = binding;

        updateContentsItems(contentsListModel);
    }

    private void updateContentsItems(ContentsListModel contentsListModel) {
        Context context = binding.getRoot().getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Height is set in code because it depends on the screen width; see getBannerHeight.
        ViewGroup.LayoutParams params = binding.recyclerView.getLayoutParams();
        params.height = getBannerHeight();
        binding.recyclerView.setLayoutParams(params);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView);

        binding.recyclerView.setAdapter(new BannerRecyclerAdapter(contentsListModel.getPages()));
        binding.pageInidcator.attachRecyclerView(binding.recyclerView);
        // Removing first ensures this instance is registered only once.
        binding.recyclerView.removeOnScrollListener(this);
        binding.recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = manager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition returns a negative value when nothing is shown, so no
            // event is sent then; the +1 makes the report one-based, so the first banner is 1.
            if (position >= 0) {
                GAHelper.sendEvent(GAHelper.Event.HCN_Main_Banner_Impression, position + 1);
            }
        }
    }

    /**
     * Integer arithmetic at a 9:4 width-to-height ratio, for example a width of 1080 gives 1080 *
     * 4 / 9 = 480.
     */
    private int getBannerHeight() {
        return UIUtils.getScreenWidth() * 4 / 9;
    }
}
