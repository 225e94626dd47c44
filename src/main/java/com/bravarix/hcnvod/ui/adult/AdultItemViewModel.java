/*
 * Backs one row of the adult screen. Given a row binding and a ContentsListModel, it fills the
 * row's horizontal RecyclerView with a ContentsAdapter over the model's pages and exposes the
 * model's title and description for binding. Its more button opens ContentsListActivity for the
 * menu id, with this title and SpecType.POPULAR.
 */
package com.bravarix.hcnvod.ui.adult;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bravarix.hcnvod.databinding.LayoutAdultItemBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.internal.SpecType;
import com.bravarix.hcnvod.ui.contents.ContentsListActivity;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

public class AdultItemViewModel {
    private LayoutAdultItemBinding binding;
    private ContentsListModel contentsListModel;
    private String menuId;

    AdultItemViewModel(LayoutAdultItemBinding binding, ContentsListModel contentsListModel, String menuId) {
        this.binding = binding;
        this.contentsListModel = contentsListModel;
        this.menuId = menuId;

        // The list is filled in the constructor, so creating the view model is enough to populate
        // the row.
        updateContentsItems(contentsListModel);
    }

    public String getTitle() {
        return contentsListModel.getExternalModel().getTitle();
    }

    public String getDesc() {
        return contentsListModel.getExternalModel().getDesc();
    }

    public void onClickMoreBtn(View view) {
        Intent intent = ContentsListActivity.createIntent(view.getContext(), menuId, getTitle(), SpecType.POPULAR);
        view.getContext().startActivity(intent);
    }

    private void updateContentsItems(ContentsListModel contentsListModel) {
        Context context = binding.getRoot().getContext();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The same RecyclerView can get a new view model each time its holder is rebound; the
        // count check keeps spacing decorations from piling up.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12, 14));
        }

        ContentsAdapter adapter = new ContentsAdapter(menuId);
        adapter.setItems(contentsListModel.getPages());
        binding.recyclerView.setAdapter(adapter);
    }
}
