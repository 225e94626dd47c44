/*
 * Feeds a RecyclerView with clips in growing pages and inserts one ad row at adapter position 2
 * while DableAdInventory reports an ad. getItemCount decides how many rows are visible from page
 * and maxPage. getItemViewType marks the ad slot, and adjustPosition maps later adapter positions
 * back to data indexes so onBindViewHolder skips over the ad. loadMoreData and setData change
 * page, maxPage or the data, then call notifyDataSetChanged so these methods are asked again.
 */
package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.OnClickItemListener;
import com.bravarix.R;
import com.bravarix.dable.DableAdInventory;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

//클립 홈 2depth 
public class ThemeNewClipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ThemeNewClipAdapter.class.getCanonicalName();
    private OnClickItemListener mClickListener;
    private ArrayList<ClipInfo> myChannelData = new ArrayList<ClipInfo>();

    /**
     * Per instance, set by the constructor.
     */
    private Context mContext = null;

    /**
     * Number of pages currently shown; getItemCount shows page * 3 clips until page reaches
     * maxPage, and all clips from then on.
     */
    public int page=1;
    /**
     * Derived as size / 5 + 1 with integer division, so 12 clips give 3 and 4 clips give 1; an
     * empty list still gives one page.
     */
    public int maxPage=0;

    public ThemeNewClipAdapter(Context cxt, ArrayList<ClipInfo> Data){
        myChannelData=Data;
        mContext = cxt;
        maxPage = (myChannelData.size()/5) +1;
    }

    public void setClickListener(OnClickItemListener callback) {
        mClickListener = callback;
    }
    public void setData(ArrayList<ClipInfo> channels) {
        myChannelData = channels;
        // page is kept, capped at the new maxPage, so a page count already reached stays in effect
        // for the new data.
        maxPage = (myChannelData.size() / 5) + 1;
        if (page > maxPage) page = maxPage;
        notifyDataSetChanged();
    }
    public void loadMoreData() {
        // Stops at maxPage, so calls past the last page change nothing and trigger no refresh.
        if(page < maxPage) {
            page++;
            LogUtil.LogInfo(TAG, "loadMoreData()... page => " + page + "   maxPage => " + maxPage);
            notifyDataSetChanged();
        }
    }

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;
    private static final int DABLE_AD_POSITION = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.LogDebug(TAG, "onCreateViewHolder()");

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // create a new view
                View channelView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_clip_theme_2depth_new_theme_clip_view, parent, false);
                viewHolder = new ThemeNewCliplViewHolder(channelView, mClickListener);
                break;
            case VIEW_TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_clip_theme_2depth_new_theme_clip_ad, parent, false);
                viewHolder = new CustomCategoryAdapter1.DableAdViewHolder(adView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ThemeNewCliplViewHolder) {
            // adjustPosition removes the ad slot from the position, and the click handler later
            // reports this data index rather than the adapter position.
            ClipInfo clipInfo = myChannelData.get(adjustPosition(position));
            ((ThemeNewCliplViewHolder) holder).update(clipInfo, adjustPosition(position));
        } else if (holder instanceof CustomCategoryAdapter1.DableAdViewHolder) {
            ((CustomCategoryAdapter1.DableAdViewHolder) holder).update(DableAdInventory.getInstance().getAdModel());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 2 can be an ad, and only while the inventory has one; every other
        // row is a clip.
        if (position == DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            return VIEW_TYPE_AD;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        int size = myChannelData.size();

        // The ad row is counted only when at least two clips exist, so the slot at position 2
        // follows both of them.
        if (size >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            size += 1;
        }

        // Example with 12 clips and an ad: maxPage is 3, so page 1 shows 3 + 1 = 4 rows, page 2
        // shows 6 + 1 = 7, and page 3 shows all 12 + 1 = 13.
        if (page == maxPage) return size;
        else {
            // Before the last page the row count comes from page alone, not from the data size.
            size = page * 3;
            if (size >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
                size += 1;
            }
            return size;
        }

    }

    private int adjustPosition(int position) {
        // Positions up to 2 need no shift, since the ad, when present, sits at 2 and is bound
        // without this mapping.
        if (position <= DABLE_AD_POSITION) return position;

        if (DableAdInventory.getInstance().hasAd()) {
            // Past the ad slot each adapter position is one ahead of its clip, so adapter position
            // 3 binds clip 2.
            position -= 1;
        }

        return position;
    }
    public static class ThemeNewCliplViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout channelLayout;
        public ImageView clipImage;
        public TextView channelName;
        public TextView programName;
        public TextView programTime;

        private OnClickItemListener listener;

        /**
         * The listener is captured here, so setClickListener has to run before holders are created
         * for their clicks to reach it.
         */
        public ThemeNewCliplViewHolder(View itemView, OnClickItemListener listener){
            super(itemView);

            channelLayout = (RelativeLayout) itemView.findViewById(R.id.item_clip_theme_2depth_new_theme_clip_layout);
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);
            this.listener=listener;
            clipImage = (ImageView)itemView.findViewById(R.id.theme_2depth_new_theme_clip_image);
            programName=(TextView)itemView.findViewById(R.id.theme_2depth_new_theme_clip_program_name);
            channelName=(TextView)itemView.findViewById(R.id.theme_2depth_new_theme_clip_channel_name);
            programTime=(TextView)itemView.findViewById(R.id.theme_2depth_new_theme_program_time);
        }

        private void update(ClipInfo clipInfo, final int index){
            channelName.setText(clipInfo.getCpName());
            programName.setText(clipInfo.getClipTitle());
            programTime.setText(clipInfo.getClipRuntimeF());

            String imgUrl = clipInfo.getClipImage();
            Glide.with(itemView.getContext()).load(imgUrl).into(clipImage);

            // A new click handler is set on every bind, so a recycled row reports the index of the
            // clip it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, index);
                }
            });
        }

    }

}
