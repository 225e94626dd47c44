/*
 * Shows a list of search history strings in a RecyclerView, one single-line text row per entry,
 * and reports taps by list position. The list is given at construction and can be swapped later
 * through setSearchData, which triggers a full rebind. A click listener set through
 * setItemClickListener is attached to each row's text view as the row is bound.
 */
package com.bravarix.fragmentHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.utils.Font;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ChannelViewHolder> {

	private static String TAG = SearchHistoryAdapter.class.getCanonicalName();

	private ArrayList<String> mDataSet;
	private Context mContext;

	public static class ChannelViewHolder extends RecyclerView.ViewHolder {
		public TextView programName;

		public ChannelViewHolder(View itemView) {
			super(itemView);
			programName = (TextView) itemView
					.findViewById(R.id.line_context_title);
			// The font is applied once when the holder is created, so recycled rows keep it
			// without any work at bind time.
			Font.setFont_notoSansCJKkr_Regualar(programName);
		}

	}

	public SearchHistoryAdapter(Context cxt, ArrayList<String> data) {
		mDataSet = data;
		mContext = cxt;
	}

	/** Replaces the search history entries and refreshes the list */
	public void setSearchData(ArrayList<String> data) {
		mDataSet = data;
		notifyDataSetChanged();
	}

	@Override
	public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_1_line, parent, false);
		ChannelViewHolder holder = new ChannelViewHolder(view);
		return holder;
	}

	// To handle Item Click of the search history list
	private SearchHistoryClickListener clickListener;

	public interface SearchHistoryClickListener {
		public void onClick(int position);
	}

	/**
	 * Only rows bound after this call get the click handler; rows already on screen pick it up
	 * when they are next rebound.
	 */
	public void setItemClickListener(SearchHistoryClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onBindViewHolder(ChannelViewHolder holder, final int position) {
		holder.programName.setText(mDataSet.get(position));
		if (clickListener != null) {
			holder.programName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports the position captured when the row was bound, so tapping the third
					// entry reports 2.
					clickListener.onClick(position);

				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return mDataSet.size();
	}
}
