/*
 * Lists category names in a RecyclerView, one row per entry of the CategoryListInfo given at
 * construction. Each row's view holder keeps the name text and the CategoryInfo bound to it. Every
 * row click is forwarded unchanged to the single listener set through setClickListener. The item
 * count, each bind and getItem all read the same categories list, so that list must not be null.
 */
package com.bravarix.fragmentLive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.jsonInfo.categoryInfo.CategoryInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryListInfo;
import com.bravarix.utils.Font;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.ChannelViewHolder> {
    private static final String TAG = CategoryRecyclerAdapter.class.getCanonicalName();

    private CategoryListInfo CategoryList;

    private Context mContext;
    private View.OnClickListener mClickListener;

    private int prePosition = -1;
    private int selectedPosition = -1;

    private View view;

    /**
     * Finds the row's layout and name view once per inflated row and applies
     * Font.setFont_notoSansCJKkr_Regualar to the name; categoryInfo is refreshed on each bind.
     */
    public static class ChannelViewHolder  extends RecyclerView.ViewHolder{

        public RelativeLayout channelLayout;
        public TextView channelName;
        public CategoryInfo categoryInfo;

        public ChannelViewHolder (View itemView) {
            super(itemView);

            channelLayout = (RelativeLayout)itemView.findViewById(R.id.open_category_channel_item_layout);
            channelName = (TextView)itemView.findViewById(R.id.open_category_name);

            Font.setFont_notoSansCJKkr_Regualar(channelName);
        }
    }

    /**
     * Keeps the caller's CategoryListInfo object itself, so later changes to its categories list
     * are what getItemCount and onBindViewHolder see.
     */
    public CategoryRecyclerAdapter(Context cxt, CategoryListInfo Data) {
        CategoryList = Data;
        mContext = cxt;
    }

    public void setClickListener(View.OnClickListener callback){
        mClickListener = callback;
    }

    @Override
    public CategoryRecyclerAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_channel_view, parent, false);

        ChannelViewHolder holder = new ChannelViewHolder (view);

        // One listener is set per created holder, not per bind, and it passes on the row's
        // itemView. mClickListener is called with no null check, so setClickListener must be
        // called before any row can be clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(v);

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder channelViewHolder, final int position) {

        // Overwriting categoryInfo on each bind keeps a recycled holder pointing at the item now
        // at its position.
        channelViewHolder.categoryInfo = CategoryList.getCategories().get(position);

        channelViewHolder.channelName.setText(CategoryList.getCategories().get(position).getCategoryName());

    }

    public CategoryInfo getItem(int pos){
        return CategoryList.getCategories().get(pos);
    }

    @Override
    public int getItemCount() {
        return CategoryList.getCategories().size();
    }
}
