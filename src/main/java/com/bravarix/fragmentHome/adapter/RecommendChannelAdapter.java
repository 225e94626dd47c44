/*
 * Shows recommended channels three at a time per page, growing as loadMoreData raises page up to
 * maxPage. It splices one ad tile in at adapter position 2 when DableAdInventory reports an ad.
 * page and maxPage together decide getItemCount, while getItemViewType and adjustPosition map
 * adapter positions around the ad slot back to list indices. hasAd is asked on each call, so these
 * agree only while its answer stays the same. Channel taps go to an OnClickItemListener with the
 * list index, and ad tiles open their own link and send click and exposure logs.
 */
package com.bravarix.fragmentHome.adapter;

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
import com.bravarix.BravaRixApplication;
import com.bravarix.OnClickItemListener;
import com.bravarix.R;
import com.bravarix.dable.DableAdInventory;
import com.bravarix.dable.model.DableAdModel;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class RecommendChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RecommendChannelAdapter.class.getCanonicalName();

    private static final int DABLE_AD_POSITION = 2;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;

    private ArrayList<ChannelInfo> recommendChannelData;
    private OnClickItemListener mClickListener;

    /**
     * Public paging state: page counts the groups of three shown, and maxPage is the page at which
     * the whole list is shown.
     */
    public int page = 1;
    public int maxPage = 0;

    public RecommendChannelAdapter(ArrayList<ChannelInfo> Data) {
        this.recommendChannelData = Data;
        // Integer division plus one: 7 channels give 7 / 3 + 1 = 3 pages, 6 channels also give 3,
        // and an empty list gives 1.
        maxPage = Data.size() / 3 + 1;
    }

    public void setClickListener(OnClickItemListener callback) {
        this.mClickListener = callback;
    }

    /**
     * maxPage is recomputed from the new list, and page keeps its value, capped at the new maxPage.
     */
    public void setData(ArrayList<ChannelInfo> channels) {
        recommendChannelData = channels;
        maxPage = recommendChannelData.size() / 3 + 1;
        // Capping keeps page from passing maxPage, where getItemCount would otherwise ask for page
        // * 3 rows from a shorter list.
        if (page > maxPage) page = maxPage;
        notifyDataSetChanged();
    }

    public void loadMoreData() {
        // At maxPage the call does nothing, so repeated calls past the end cause no rebind.
        if (page < maxPage) {
            page++;
            LogUtil.LogInfo(TAG, "loadMoreData()... " + "page => " + page + "   maxPage => " + maxPage);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.LogDebug(TAG, "onCreateViewHolder()");
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case VIEW_TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_recommend_channel_ad, parent, false);
                result = new DableAdViewHolder(adView);
                break;

            case VIEW_TYPE_NORMAL:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_recommend_channel_view, parent, false);
                result = new RecommendChannelViewHolder(view, mClickListener);
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendChannelViewHolder) {
            final int index = adjustPosition(position);
            // index skips the ad slot: with an ad, position 3 reads list index 2.
            ChannelInfo channelInfo = recommendChannelData.get(index);
            ((RecommendChannelViewHolder) holder).update(channelInfo, index);
        } else if (holder instanceof DableAdViewHolder) {
            final DableAdModel adModel = DableAdInventory.getInstance().getAdModel();
            ((DableAdViewHolder) holder).update(adModel);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return (position == DABLE_AD_POSITION
                && DableAdInventory.getInstance().hasAd())
                ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // First the full list count plus the ad slot, which is kept as is only on the last page.
        int itemCount = recommendChannelData.size();
        if (itemCount >= DABLE_AD_POSITION
                && DableAdInventory.getInstance().hasAd()) {
            itemCount++;
        }

        // Before the last page the count is cut to page * 3 channels plus the ad: with 7 channels
        // and an ad, page 1 gives 4 rows, page 2 gives 7 and page 3 gives 8. With 6 channels, page
        // 2 already shows all of them and page 3 adds nothing.
        if (this.page != maxPage) {
            itemCount = (this.page * 3);
            if (itemCount >= DABLE_AD_POSITION
                    && DableAdInventory.getInstance().hasAd()) {
                itemCount++;
            }

        }
        return itemCount;
    }

    private int adjustPosition(int position) {
        // Positions 0 and 1 map unchanged, position 2 is the ad, and every later position moves
        // back by one.
        if (position > DABLE_AD_POSITION
                && DableAdInventory.getInstance().hasAd()) {
            position--;
        }
        return position;
    }


    public static class RecommendChannelViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout recommendChannelLayout;
        private TextView recommendChannelName;
        private TextView recommendProgramName;
        private TextView favoriteStarCount;
        private ImageView recommandChImage;

        private final OnClickItemListener mClickListener;

        RecommendChannelViewHolder(View v, OnClickItemListener listener) {
            super(v);
            recommendChannelLayout = (RelativeLayout) v.findViewById(R.id.recommend_channel_item_layout);
            mClickListener = listener;
            // The font is applied to the whole item layout once, when the holder is created.
            Font.setFont_notoSansCJKkr_Regualar(recommendChannelLayout);
            recommandChImage = (ImageView) v.findViewById(R.id.recommend_channel_image);
            recommendChannelName = (TextView) v.findViewById(R.id.recommend_channel_channel_name);
            recommendProgramName = (TextView) v.findViewById(R.id.recommend_channel_program_name);
            favoriteStarCount = (TextView) v.findViewById(R.id.recommend_channel_favorite_star_count);
        }

        void update(final ChannelInfo channelInfo, final int index) {
            String channelNumber = channelInfo.getChannelNumber();
            String channelName = channelInfo.getChannelName();
            String s = String.format("CH%s. %s", channelNumber, channelName);
            recommendChannelName.setText(s);

            recommendProgramName.setText(channelInfo.getProgramName());
            // The favorite count is turned into a string and passed through getSeparator before
            // display.
            favoriteStarCount.setText(BravaRixApplication.getSeparator(Integer.toString(channelInfo.getFavoriteCount())));

            // With no image entries Glide is given no model, so the image from the previous bind
            // is cleared.
            if (channelInfo.getImageUrlList().size() != 0) {
                // Recommended tiles use the first image entry's small-size URL.
                String imgUrl = ((ImageListInfo) channelInfo.getImageUrlList().get(0)).getSmallImageURL();
                Glide.with(itemView.getContext()).load(imgUrl).into(recommandChImage);
            } else {
                Glide.with(itemView.getContext()).load((String) null).into(recommandChImage);
            }

            // Rebound on each update so the tap reports the index of the channel now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClick(v, index);
                }
            });
        }

    }


    public static class DableAdViewHolder extends RecyclerView.ViewHolder {

        private final ImageView adThumbnailView;
        private final TextView adTitleView;


        /**
         * No image height is set here, so the thumbnail keeps the height from its layout.
         */
        DableAdViewHolder(View itemView) {
            super(itemView);
            adThumbnailView = (ImageView) itemView.findViewById(R.id.dable_ad_image);
            adTitleView = (TextView) itemView.findViewById(R.id.dable_ad_text);
        }

        void update(@Nullable final DableAdModel adModel) {
            // A null model leaves the tile's previous image, title and click handler in place.
            if (adModel != null) {
                Glide.with(itemView.getContext())
                        .load(adModel.getThumbnail())
                        .into(adThumbnailView);
                adTitleView.setText(adModel.getTitle());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty link makes the tap do nothing; otherwise the click log goes out
                        // before ACTION_VIEW opens the link.
                        if (!TextUtils.isEmpty(adModel.getLink())) {
                            DableAdInventory.getInstance().sendLog(adModel.getCampaignId(), adModel.getContentId());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(adModel.getLink()));
                            v.getContext().startActivity(intent);
                        }
                    }
                });

                // Sent on every bind with a model, so each time the tile is rebound counts as
                // another exposure.
                DableAdInventory.getInstance().sendExposeLog(adModel.getExposelogLink());
            }
        }
    }
}
