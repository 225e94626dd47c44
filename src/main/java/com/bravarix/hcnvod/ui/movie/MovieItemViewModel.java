/*
 * Backs one horizontal row of movie contents. The row's title and description come from the list's
 * external model, its items are shown in a horizontal ContentsAdapter, and its more button opens
 * MovieContentsListActivity for the row's FixedType. The constructor fills the row's recycler view
 * immediately.
 */
package com.bravarix.hcnvod.ui.movie;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bravarix.hcnvod.databinding.LayoutMovieItemBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

public class MovieItemViewModel {

    private LayoutMovieItemBinding binding;

    private ContentsListModel contentsListModel;

    public MovieItemViewModel(LayoutMovieItemBinding binding, ContentsListModel contentsListModel) {
        this.binding = binding;
        this.contentsListModel = contentsListModel;
        updateContentsItems(contentsListModel);
    }

    public String getTitle() {
        return contentsListModel.getExternalModel().getTitle();
    }

    public String getDesc() {
        return contentsListModel.getExternalModel().getDesc();
    }

    /**
     * The list screen is opened with the FixedType of this row's external model.
     */
    public void onClickMoreBtn(View view) {

        Intent intent = MovieContentsListActivity.createIntent(view.getContext(), contentsListModel.getExternalModel().getFixedType());
        view.getContext().startActivity(intent);
    }

    private void updateContentsItems(ContentsListModel contentsListModel) {

        Context context = binding.getRoot().getContext();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Row views are reused by the outer adapter, and this guard stops a new spacing decoration
        // from piling up on every bind.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12f, 0f));
        }

        // Each view model builds a fresh adapter holding only this list's pages.
        ContentsAdapter adapter = new ContentsAdapter();
        adapter.setItems(contentsListModel.getPages());
        binding.recyclerView.setAdapter(adapter);
    }
}
