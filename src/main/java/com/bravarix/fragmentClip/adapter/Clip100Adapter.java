/*
 * Shows a paged list of clips in a RecyclerView and places one ad row at row 2 whenever
 * DableAdInventory reports an ad. getItemViewType, getItemCount, adjustPosition and
 * originalPostion each call hasAd() again, so they agree only while the ad inventory stays the
 * same between calls. A change in the inventory needs a notify call to keep rows and data in step.
 * setData replaces the list and the page total, and loadMoreData widens the visible window by 20
 * clips per page. A clicked clip row reports its data index, not its row, to the
 * OnClickItemListener.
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

public class Clip100Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = Clip100Adapter.class.getCanonicalName();

    /**
     * Replaced as a whole by setData. The adapter keeps a reference to the caller's list, so it
     * sees later changes the caller makes to that list.
     */
    private ArrayList<ClipInfo> myChannelData = new ArrayList<>();

    /**
     * Static so that the static ThemeNewCliplViewHolder can pass it to Glide. Each new adapter
     * overwrites it for every instance.
     */
    private static Context mContext;
    private OnClickItemListener mClickListener;

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;

    /**
     * Row index of the ad. It is also the threshold for the ad: the ad row is counted only when at
     * least 2 clips exist.
     */
    private static final int DABLE_AD_POSITION = 2;

    /**
     * 1-based count of the 20-clip pages shown so far. Only loadMoreData raises it, and setData
     * does not reset it.
     */
    public int page = 1;
    public int maxPage = 0;

    public Clip100Adapter(Context cxt, ArrayList<ClipInfo> Data) {
        this.myChannelData = Data;
        this.mContext = cxt;
        // While page and maxPage are both 1, getItemCount shows the whole list until setData
        // supplies a page total.
        this.maxPage = 1;
    }

    public void setClickListener(OnClickItemListener callback) {
        mClickListener = callback;
    }

    public void setData(ArrayList<ClipInfo> channels, int totalPage) {
        myChannelData = channels;
        maxPage = totalPage;

        notifyDataSetChanged();
    }

    /**
     * Does nothing once page reaches maxPage. Otherwise it shows 20 more clips by rebinding every
     * row.
     */
    public void loadMoreData() {

        if (page < maxPage) {
            page++;
            LogUtil.LogInfo(TAG, "loadMoreData()... page => " + page + "   maxPage => " + maxPage);
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.LogDebug(TAG, "onCreateViewHolder()");

        RecyclerView.ViewHolder vh = null;

        // getItemViewType only returns these two types, so vh is always set.
        switch (viewType) {
            case VIEW_TYPE_NORMAL: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_clip_theme_2depth_new_theme_clip_view, parent, false);

                vh = new ThemeNewCliplViewHolder(view, mClickListener);
                break;
            }

            case VIEW_TYPE_AD: {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_clip_theme_2depth_new_theme_clip_ad, parent, false);
                // The ad holder type comes from CustomCategoryAdapter1 and is shared with that
                // adapter.
                vh = new CustomCategoryAdapter1.DableAdViewHolder(view);
                break;
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ThemeNewCliplViewHolder) {

            if (myChannelData.size() > 0 && myChannelData.size() >= position) {

                // Row positions count the ad row, so each position is mapped back to a list index.
                // The same mapped index is given to the click listener.
                ClipInfo data = myChannelData.get(adjustPosition(position));

                ((ThemeNewCliplViewHolder) holder).update(data, adjustPosition(position));
            }

        } else if (holder instanceof CustomCategoryAdapter1.DableAdViewHolder) {

            ((CustomCategoryAdapter1.DableAdViewHolder) holder).update(DableAdInventory.getInstance().getAdModel());

        }

    }

    @Override
    public int getItemViewType(int position) {

        int viewType = VIEW_TYPE_NORMAL;

        // Only row 2 can be the ad, and only while an ad is available.
        if (position == DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            viewType = VIEW_TYPE_AD;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {

        int itemCount = myChannelData.size();

        if (itemCount >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            itemCount += 1;
        }

        // Before the last page the count is replaced by page * 20 (at most the data size), plus
        // the ad row. Page 1 of 3 gives 21 rows, and the last page gives all 46.
        if (page != maxPage) {
            itemCount = Math.min(page * 20, myChannelData.size());

            if (itemCount >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
                itemCount += 1;
            }
        }

        return itemCount;
    }

    /**
     * Maps a row to a data index. With an ad, rows 0 and 1 are clips 0 and 1, row 2 is the ad, and
     * row 3 is clip 2. Row 2 itself comes back unchanged as 2.
     */
    private int adjustPosition(int position) {

        if (position > DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            position = position - 1;
        }

        return position;
    }

    /**
     * Inverse mapping, from a data index to a row. With an ad, clip 1 stays at row 1 and clip 2
     * moves to row 3. Without an ad the index comes back unchanged.
     */
    public int originalPostion(int position) {
        if (position >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            position = position + 1;
        }

        return position;
    }

    public static class ThemeNewCliplViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout channelLayout;
        public ImageView clipImage;
        public TextView programName;
        public TextView channelName;
        public TextView programTime;
        private OnClickItemListener listener;

        public ThemeNewCliplViewHolder(View itemView, OnClickItemListener callback) {
            super(itemView);
            channelLayout = (RelativeLayout) itemView.findViewById(R.id.item_clip_theme_2depth_new_theme_clip_layout);
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);

            listener = callback;

            clipImage = (ImageView) itemView.findViewById(R.id.theme_2depth_new_theme_clip_image);
            programName = (TextView) itemView.findViewById(R.id.theme_2depth_new_theme_clip_program_name);
            channelName = (TextView) itemView.findViewById(R.id.theme_2depth_new_theme_clip_channel_name);
            programTime = (TextView) itemView.findViewById(R.id.theme_2depth_new_theme_program_time);

        }

        /**
         * Each bind resets all text, the image and the click listener, so a recycled row never
         * keeps the previous clip's index.
         */
        private void update(ClipInfo clipInfo, int index) {

            channelName.setText(clipInfo.getCpName());
            programName.setText(clipInfo.getClipTitle());
            programTime.setText(clipInfo.getClipRuntimeF());
            String imgUrl = clipInfo.getClipImage();
            Glide.with(mContext).load(imgUrl).into(clipImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeNewCliplViewHolder.this.listener.onClick(v, index);
                }
            });
        }
    }


}
