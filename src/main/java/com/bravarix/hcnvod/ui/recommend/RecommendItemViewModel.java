/*
 * Backs one horizontal row of the recommend list. The constructor stores the title and icon
 * resource that the layout reads through the getters. It then fills the row's own RecyclerView
 * with a ContentsAdapter over the pages of the given list.
 */
package com.bravarix.hcnvod.ui.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.bravarix.hcnvod.databinding.LayoutRecommendItemBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

public class RecommendItemViewModel {
    private LayoutRecommendItemBinding binding;
    private String title;
    @DrawableRes
    private final int drawableResId;

    RecommendItemViewModel(LayoutRecommendItemBinding binding, String title, @DrawableRes int drawableResId, ContentsListModel contentsListModel) {
        this.binding = binding;
        this.title = title;
        this.drawableResId = drawableResId;

        updateContentsItems(contentsListModel);
    }

    /**
     * Resolved on each call from the binding's context, so the drawable comes from that context's
     * resources and theme.
     */
    public Drawable getTitleDrawable() {
        Context context = binding.getRoot().getContext();
        return ContextCompat.getDrawable(context, drawableResId);
    }

    public String getTitle() {
        return title;
    }

    private void updateContentsItems(ContentsListModel contentsListModel) {
        Context context = binding.getRoot().getContext();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Rows are recycled and rebound, so the decoration is added only when none exists;
        // otherwise each bind would stack another spacing.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(10, 0));
        }

        ContentsAdapter adapter = new ContentsAdapter();
        adapter.setItems(contentsListModel.getPages());
        binding.recyclerView.setAdapter(adapter);
    }
}
