/*
 * Shows the live channel list in a RecyclerView, optionally with one Dable ad row inserted at
 * adapter position 2. getItemCount, getItemViewType and adjustPosition each check enableDableAd
 * and DableAdInventory.hasAd(), and the count also needs at least two channels, so adapter
 * positions and channel indices line up only while these checks agree. onCreateViewHolder inflates
 * a channel row or an ad row by view type. onBindViewHolder maps the adapter position back to a
 * channel index before MyChannelViewHolder.update fills the row and wires the favorite checkbox
 * and the row click.
 */
package com.bravarix.fragmentLive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.OnClickItemListener;
import com.bravarix.R;
import com.bravarix.dable.DableAdInventory;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter1;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ChannelListAdapter.class.getCanonicalName();

    /**
     * Context passed to the constructor of this instance.
     */
    private Context mContext = null;
    private Bitmap img;
    /**
     * Current channel list, read on every count and bind, so it must be non-null before the
     * RecyclerView first queries the adapter.
     */
    private ChannelListInfo ChannelData;
    /**
     * Each MyChannelViewHolder copies this when it is created, so it has to be set before rows are
     * built to reach them; holders built earlier keep the listener they were given.
     */
    private OnClickItemListener mClickListener;

    /**
     * Application singleton used for login state, the adult-age check, adding and removing
     * favorites, and the login dialog.
     */
    private BravaRixApplication app;

    /**
     * Set only through setChannelData and false until then, so a freshly constructed adapter shows
     * no ad row.
     */
    private boolean enableDableAd;
    /**
     * Adapter position of the ad row; channel rows at or after it move down by one.
     */
    private static final int DABLE_AD_POSITION = 2;

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;

    public void setClickListener(OnClickItemListener callback) {
        this.mClickListener = callback;
    }

    public ChannelListAdapter(Context cxt, ChannelListInfo Data) {
        this.ChannelData = Data;
        mContext = cxt;
        app = BravaRixApplication.getInstance(mContext);
    }

    /**
     * Replaces the list and the ad flag together, then requests a full refresh so the count and
     * view types are recomputed with the new flag. Data must be non-null because its size is
     * logged first.
     */
    public void setChannelData(ChannelListInfo Data, boolean enableDableAd) {
        this.enableDableAd = enableDableAd;
        LogUtil.LogDebug(TAG, "setChannelData()... Data.getLiveAllChannels.size() = " + Data.getLiveAllChannels().size());
        this.ChannelData = Data;
        notifyDataSetChanged();
    }

    public class MyChannelViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout channelLayout;
        private ImageView channelImage;
        private TextView programName;
        private TextView channelName;
        private TextView favoriteStarCount;
        private CheckBox favoriteStar;

        private final OnClickItemListener mClickListener;

        /**
         * Looks up the row views once and shows a placeholder image until Glide loads the brand
         * image in update.
         */
        public MyChannelViewHolder(View itemview, OnClickItemListener mClickListener) {
            super(itemview);
            this.channelLayout = (RelativeLayout) itemView.findViewById(R.id.item_my_channel_layout);
            this.mClickListener = mClickListener;

            Font.setFont_notoSansCJKkr_Regualar(channelLayout);

            channelImage = (ImageView) itemView.findViewById(R.id.my_channel_image);
            programName = (TextView) itemView.findViewById(R.id.my_channel_program_name);
            channelName = (TextView) itemView.findViewById(R.id.my_channel_channel_name);
            favoriteStarCount = (TextView) itemView.findViewById(R.id.my_channel_favorite_star_count);
            favoriteStar = (CheckBox) itemView.findViewById(R.id.my_channel_favorite_add);
            channelImage.setImageResource(R.drawable.waiting_img_04);
        }

        /**
         * Binds one channel. position is the channel index from adjustPosition, not the adapter
         * position, and it is what the row click reports. Each field is set on every call, so a
         * recycled row carries nothing over from its previous channel.
         */
        public void update(final ChannelInfo item, final int position) {
            // For channel number 11 named "News" this shows "CH11. News".
            channelName.setText(String.format("CH%s. %s", item.getChannelNumber(), item.getChannelName()));
            programName.setText(item.getProgramName());
            favoriteStarCount.setText(app.getSeparator(Integer.toString(item.getFavoriteCount())));
            // Only the exact value "Y" checks the star; any other value unchecks it.
            if (item.getIsMyChannel().equals("Y")) {
                favoriteStar.setChecked(true);
            } else {
                favoriteStar.setChecked(false);
            }

            // A CheckBox has already toggled its state when onClick runs, so isChecked here is the
            // new state the user asked for.
            favoriteStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.LogInfo(TAG, "app.isLoggedIn() = " + app.isLoggedIn());

                    // When logged in, the new state decides whether the channel is added to or
                    // removed from my channels.
                    if (app.isLoggedIn()) {
                        if (favoriteStar.isChecked()) {
                            app.addMyChannel(mContext, item.getChannelId(), item.getChannelName());
                        } else {
                            app.deleteMyChannel(mContext, item.getChannelId(), item.getChannelName());
                        }
                    } else {
                        // When not logged in, the toggle is undone so the star keeps its bound
                        // state, and then the login dialog is shown.
                        if (favoriteStar.isChecked()) {
                            favoriteStar.setChecked(false);
                        } else {
                            favoriteStar.setChecked(true);
                        }
                        app.showLoginDialog(mContext);
                    }
                }
            });

            // A paid adult channel hides its program title behind a fixed string unless the user
            // is logged in or of adult age; this overwrites the text set above.
            if (item.getPaidChannel().equals("Y") && item.getAdultChannel().equals("Y")) {
                if (!app.isLoggedIn() && !app.isAdultAge()) {
                    programName.setText(R.string.live_tv_adult_channel_program_title);
                }
            }

            String imgUrl = item.getChannelBrandImage();

            // The brand image replaces the placeholder set in the constructor once Glide finishes
            // loading.
            Glide.with(mContext).load(imgUrl).into(channelImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the channel index captured at bind time.
                    mClickListener.onClick(v, position);
                }
            });
        }
    }

    // 데이블 광고 추가로 인한 position index -1
    private int adjustPosition(int position) {
        // With the ad shown, adapter positions 0 and 1 map to channels 0 and 1, position 2 is the
        // ad, and position 3 maps to channel 2. Position 2 never comes here as a channel row
        // because getItemViewType gives it the ad type.
        if (enableDableAd && position > DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            return position - 1;
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        LayoutInflater inflater;

        // Any other view type would leave holder null, but getItemViewType returns only these two.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                inflater = LayoutInflater.from(viewGroup.getContext());
                itemView = inflater.inflate(R.layout.item_my_channel_view, viewGroup, false);
                holder = new MyChannelViewHolder(itemView, mClickListener);
                break;
            case VIEW_TYPE_AD:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_livetv_all_channel_ad, viewGroup, false);
                // The ad row reuses the holder class from CustomCategoryAdapter1 with this
                // adapter's own ad layout.
                holder = new CustomCategoryAdapter1.DableAdViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the type from getItemViewType, decides whether the row
        // binds a channel or the ad.
        if (holder instanceof MyChannelViewHolder) {
            int adjustedPosition = adjustPosition(position);
            // adjustedPosition indexes getLiveAllChannels, skipping the slot taken by the ad.
            ChannelInfo item = ChannelData.getLiveAllChannels().get(adjustedPosition);

            ((MyChannelViewHolder) holder).update(item, adjustedPosition);

        } else if (holder instanceof CustomCategoryAdapter1.DableAdViewHolder) {
            ((CustomCategoryAdapter1.DableAdViewHolder) holder)
                    .update(DableAdInventory.getInstance().getAdModel());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 2번 위치에 데이블 광고 표시
        if (enableDableAd && position == DABLE_AD_POSITION && DableAdInventory.getInstance().hasAd()) {
            return VIEW_TYPE_AD;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        int count = ChannelData.getLiveAllChannels().size();

        // 최소 2개 이상일 경우 2번 위치에 데이블 광고 추가
        if (enableDableAd && count >= 2 && DableAdInventory.getInstance().hasAd()) {
            // With 5 channels and an ad this returns 6. With a single channel no ad row is added,
            // so position 2 is never requested.
            ++count;
        }

        return count;
    }
}
