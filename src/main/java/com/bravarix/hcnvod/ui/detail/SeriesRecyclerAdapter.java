/*
 * Adapts an appendable list of series episodes to a horizontal RecyclerView, marking one episode
 * as selected by comparing episode strings. Rows are only ever appended through addItems. A row
 * click moves the selection, redraws every row and passes the clicked episode to the listener. The
 * hasMore flag, set by the caller from paging info, tells the load-more list whether to keep
 * asking for pages.
 */
package com.bravarix.hcnvod.ui.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.LayoutSeriesItemBinding;
import com.bravarix.hcnvod.model.SeriesModel;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

class SeriesRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> implements LoadMoreRecyclerView.LoadMoreInterface {
    @NonNull
    private final List<SeriesModel> seriesModelList = new ArrayList<>();
    @Nullable
    private OnSeriesClickListener listener;
    private String selectedEpisode;
    private boolean hasMore;

    public void setListener(@Nullable OnSeriesClickListener listener) {
        this.listener = listener;
    }

    void setSelectedEpisode(String episode) {
        this.selectedEpisode = episode;
    }

    @NonNull
    public List<SeriesModel> getSeriesModelList() {
        return seriesModelList;
    }

    /**
     * Returns the row whose episode equals the selection, else the first row, else null when the
     * list is empty; each row's episode must be non-null for the equals call.
     */
    @Nullable
    SeriesModel getSelectedItem() {
        for (SeriesModel item : seriesModelList) {
            if(item.getEpisode().equals(selectedEpisode)) {
                return item;
            }
        }

        if (seriesModelList.isEmpty()) {
            return null;
        }
        return seriesModelList.get(0);
    }

    /**
     * Appends to the current rows without clearing them; a null list is ignored.
     */
    void addItems(List<SeriesModel> items) {
        if (items != null) {
            seriesModelList.addAll(items);
        }
    }

    void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleViewHolder.create(R.layout.layout_series_item, parent);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final LayoutSeriesItemBinding binding = (LayoutSeriesItemBinding) holder.getViewDataBinding();
        final SeriesModel seriesModel = seriesModelList.get(position);
        binding.txtEpisode.setText(String.format("%s", seriesModel.getEpisode()));
        // TextUtils.equals tolerates a null selection, in which case no row is marked.
        binding.txtEpisode.setSelected(TextUtils.equals(selectedEpisode, seriesModel.getEpisode()));
        binding.txtEpisode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row is redrawn because the previously selected row could be anywhere in
                // the list.
                selectedEpisode = seriesModel.getEpisode();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(seriesModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return seriesModelList.size();
    }

    interface OnSeriesClickListener {
        void onClick(SeriesModel seriesModel);
    }
}
