/*
 * Feeds a RecyclerView with clip cards from a ClipCustomInfo list and reveals them three at a time
 * as loadMoreData raises page. It can also put one ad card from the DableAdInventory singleton at
 * adapter position 2. getItemCount, getItemViewType and adjustPosition each check enableDableAd
 * and hasAd() on their own, so row count, row types and the row-to-index mapping match only while
 * they get the same answer. The ArrayList constructor turns off ads and paging, and the whole list
 * shows at once.
 */
package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bravarix.dable.model.DableAdModel;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.ClipCustomInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class CustomCategoryAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CustomCategoryAdapter1.class.getCanonicalName();

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;
    /**
     * Adapter position of the ad card. Clip cards after it read the list index one lower.
     */
    private static final int DABLE_AD_POSITION = 2;

    private OnClickItemListener mClickListener;

    private ClipCustomInfo customCategoryData = new ClipCustomInfo();
    /**
     * page is the number of groups of three clips shown; once page equals maxPage, the whole list
     * is shown instead.
     */
    public int page = 1;
    public int maxPage = 0;
    private boolean enableDableAd;

    public CustomCategoryAdapter1(Context cxt, ClipCustomInfo Data) {
        this.customCategoryData = Data;
        // One more than the number of full groups of three. For example, 7 clips give 7/3 + 1 = 3,
        // 6 clips also give 3, and 2 clips give 1.
        maxPage = (customCategoryData.getClipCustomList().size() / 3) + 1;
        enableDableAd = true;
    }

    public CustomCategoryAdapter1(Context cxt, ArrayList<ClipInfo> Data) {
        this.customCategoryData.setClipCustomList(Data);
        // page 0 equals the untouched maxPage of 0, so getItemCount shows the full list and
        // loadMoreData has no effect.
        page = 0;
        enableDableAd = false;
    }

    public void setClickListener(OnClickItemListener callback) {
        mClickListener = callback;
    }

    /**
     * Recomputes maxPage for the new list and lowers page to it when needed, without resetting
     * page. On page 3, a new list of 4 clips gives maxPage 2, so page becomes 2 and all four show.
     * If anything throws, such as a null Data or list, the previous data and maxPage are restored.
     */
    public void setCustomCategoryData1(ClipCustomInfo Data) {
        ClipCustomInfo prevData = this.customCategoryData;
        int prevMaxPage = maxPage;
        try {
            this.customCategoryData = Data;
            maxPage = (customCategoryData.getClipCustomList().size() / 3) + 1;
            if (page > maxPage) page = maxPage;
            notifyDataSetChanged();
        } catch (Exception e) {
            // keep the previous data if the new one can't be used
            this.customCategoryData = prevData;
            maxPage = prevMaxPage;
        }
    }

    /**
     * Replaces the list inside the current ClipCustomInfo but leaves page and maxPage as they
     * were, so the row count still follows the existing paging.
     */
    public void setSearchClipData(ArrayList<ClipInfo> clipInfos) {
        this.customCategoryData.setClipCustomList(clipInfos);
        notifyDataSetChanged();
    }

    /**
     * Each call reveals three more clips until page reaches maxPage; after that it does nothing.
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

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_clip_custom_category_1_view, parent, false);
                viewHolder = new RecommendChannelViewHolder(itemView, mClickListener);
                break;
            case VIEW_TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_custom_category_1_ad, parent, false);
                viewHolder = new DableAdViewHolder(adView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendChannelViewHolder) {
            // Only clip cards are mapped through adjustPosition. The mapped list index, not the
            // adapter position, is what a later click reports.
            int idx = adjustPosition(position);
            ClipInfo clipInfo = customCategoryData.getClipCustomList().get(idx);
            ((RecommendChannelViewHolder) holder).update(clipInfo, idx);
        } else if (holder instanceof DableAdViewHolder) {
            DableAdModel adModel = DableAdInventory.getInstance().getAdModel();
            ((DableAdViewHolder) holder).update(adModel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ad takes position 2 only when ads are enabled and the inventory has one.
        // getItemCount adds its row only when at least two rows come before it, so position 2
        // exists.
        return (enableDableAd && position == DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd())
                ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // With 7 clips and an ad, page 1 returns 3 + 1 = 4 and page 2 returns 6 + 1 = 7. Page 3,
        // which is maxPage, returns all 7 plus the ad, 8. With a single clip no ad row is added.
        int size = customCategoryData.getClipCustomList().size();
        if(enableDableAd && size >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            size++;
        }
        if (page != maxPage) {
            size = page * 3;
            if(enableDableAd && size >= DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
                size++;
            }
        }
        return size;
    }

    /**
     * Positions after the ad slot move back one index, so with an ad, position 3 reads clip 2.
     * Positions 0 and 1 are unchanged, and position 2 is the ad itself and never comes here.
     */
    private int adjustPosition(int position) {
        if(enableDableAd && position > DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            position -= 1;
        }
        return position;
    }

    public static class DableAdViewHolder extends RecyclerView.ViewHolder {

        private final ImageView adThumbnailView;
        private final TextView adTitleView;

        public DableAdViewHolder(View itemView) {
            super(itemView);

            adThumbnailView = (ImageView) itemView.findViewById(R.id.dable_ad_image);
            adTitleView = (TextView) itemView.findViewById(R.id.dable_ad_text);
        }

        /**
         * A null model binds nothing, so the card keeps whatever image, text and click handler it
         * already had.
         */
        public void update(@Nullable final DableAdModel adModel) {
            if (adModel != null) {
                Glide.with(itemView.getContext()).load(adModel.getThumbnail()).into(adThumbnailView);
                adTitleView.setText(adModel.getTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing when the link is empty. Otherwise the click log is sent
                        // before the link is opened with ACTION_VIEW.
                        if (!TextUtils.isEmpty(adModel.getLink())) {
                            DableAdInventory.getInstance().sendLog(adModel.getCampaignId(), adModel.getContentId());
                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(adModel.getLink()));
                            v.getContext().startActivity(intent);
                        }
                    }
                });
                // Sent on every bind of the ad card, including rebinds after notifyDataSetChanged
                // or after scrolling back to it.
                DableAdInventory.getInstance().sendExposeLog(adModel.getExposelogLink());
            }
        }
    }

    private static class RecommendChannelViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout recommendChannelLayout;
        private ImageView recommandChImage;
        private TextView recommendChannelName;
        private TextView recommendProgramName;
        private TextView recommendProgramTime;
        private final OnClickItemListener mClickListener;

        private RecommendChannelViewHolder(View itemView, OnClickItemListener mClickListener) {
            super(itemView);

            recommendChannelLayout = (RelativeLayout) itemView.findViewById(R.id.clip_custom_category_1_item_layout);
            this.mClickListener = mClickListener;
            Font.setFont_notoSansCJKkr_Regualar(recommendChannelLayout);

            recommandChImage = (ImageView) itemView.findViewById(R.id.clip_custom_category_1_image);

            recommendChannelName = (TextView) itemView.findViewById(R.id.clip_custom_category_1_name);

            recommendProgramName = (TextView) itemView.findViewById(R.id.clip_custom_category_1_program_name);

            recommendProgramTime = (TextView) itemView.findViewById(R.id.clip_custom_category_1_channel_time);
        }

        private void update(ClipInfo clipInfo, final int index) {

            recommendChannelName.setText(clipInfo.getCpName());
            recommendProgramName.setText(clipInfo.getClipTitle());
            recommendProgramTime.setText(clipInfo.getClipRuntimeF());

            String imgUrl = clipInfo.getClipImage();

            Glide.with(itemView.getContext()).load(imgUrl).into(recommandChImage);

            // A new listener is set on each bind, so a click reports the index this card shows
            // now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClick(v, index);
                }
            });

        }
    }
}
