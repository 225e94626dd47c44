/*
 * Binds a list of search words to rows inflated from the history item layout, one word per row,
 * and hands the tapped word to an OnItemClickListener. The adapter keeps the caller's list itself,
 * so a caller that changes that list must notify the adapter.
 */
package com.bravarix.hcnvod.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravarix.hcnvod.R;

import java.util.List;

/**
 * The recent VOD search words, one row each; a tap hands the word to the listener.
 */
class VodSearchHistoryAdapter extends RecyclerView.Adapter<VodSearchHistoryAdapter.ViewHolder> {

    interface OnItemClickListener {
        void onItemClick(String text);
    }

    private final List<String> items;
    private final OnItemClickListener listener;

    VodSearchHistoryAdapter(List<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vod_search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The word is captured as final for the click handler, so a tap passes the word bound
        // here. The handler is set again on every bind because holders are reused for other rows.
        final String text = items.get(position);
        holder.txtHistory.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtHistory;

        ViewHolder(View itemView) {
            super(itemView);
            txtHistory = itemView.findViewById(R.id.txt_search_history);
        }
    }
}
