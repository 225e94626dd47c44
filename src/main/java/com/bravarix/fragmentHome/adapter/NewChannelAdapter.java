/*
 * Feeds a RecyclerView of channel tiles and, when DableAdInventory reports an ad, splices one ad
 * tile in at adapter position 5. getItemCount, getItemViewType and adjustPosition each ask hasAd
 * on every call and together map adapter positions to list indices, so the three agree only while
 * that answer stays the same between layout passes. Channel tiles report taps to an
 * OnClickItemListener with the list index rather than the adapter position. Ad tiles open their
 * link themselves and send click and exposure logs. Both tile kinds get an image height derived
 * from the screen width.
 */
package com.bravarix.fragmentHome.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.OnClickItemListener;
import com.bravarix.R;
import com.bravarix.dable.DableAdInventory;
import com.bravarix.dable.model.DableAdModel;
import com.bravarix.hcnvod.util.UIUtils;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class NewChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = NewChannelAdapter.class.getCanonicalName();

    /**
     * Adapter position the ad occupies; the ad is shown only when the list has at least this many
     * channels.
     */
    private static final int DABLE_AD_POSITION = 5;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;

    private ArrayList<ChannelInfo> newChannelData;
    private OnClickItemListener mClickListener;

    public void setClickListener(OnClickItemListener callback) {
        this.mClickListener = callback;
    }

    public NewChannelAdapter(ArrayList<ChannelInfo> Data) {
        LogUtil.LogError(TAG, "");
        this.newChannelData = Data;
    }

    public void setData(ArrayList<ChannelInfo> channels) {
        // The old list is kept so that, if notifying the RecyclerView throws, the adapter goes
        // back to the data it was last showing.
        ArrayList<ChannelInfo> tempPreList = newChannelData;
        try {
            newChannelData = channels;
            notifyDataSetChanged();
        } catch (Exception e) {
            newChannelData = tempPreList;
        }

    }

    /**
     * Appends to the list object the adapter holds, which is the same object the caller passed in.
     * The inserted range is measured with getItemCount before and after, so it includes the ad
     * slot when this append first reaches 5 channels: 3 items plus 4 new ones with an ad gives a
     * start of 3 and a count of 8 - 3 = 5.
     */
    public void addMoreData(ArrayList<ChannelInfo> Data) {
        int lastIndex = getItemCount();
        boolean addAll = newChannelData.addAll(Data);
        // addAll returns false for an empty list, so nothing is notified.
        if(addAll) {
            notifyItemRangeInserted(lastIndex, getItemCount() - lastIndex);
        }
    }

    /**
     * 채널이미지의 높이값을 반환한다.
     *
     * @return 채널이미지의 높이값을 반환
     */
    private int getImageHeight(Context context) {
        // Integer arithmetic throughout: with a screen width of 1080 and dip2px(context, 36)
        // returning 108, (1080 * 91 / 2 - 108) / 162 = (49140 - 108) / 162 = 302.
        return (UIUtils.getScreenWidth() * 91 / 2 - UIUtils.dip2px(context, 36)) / 162;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        // Only the two types from getItemViewType occur; any other value leaves result null.
        switch (viewType) {
            case VIEW_TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_new_channel_ad, parent, false);
                result = new DableAdViewHolder(adView, getImageHeight(parent.getContext()));
                break;

            case VIEW_TYPE_NORMAL:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_new_channel_view, parent, false);
                result = new ChannelViewHolder(view, mClickListener, getImageHeight(parent.getContext()));
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            // Maps the adapter position back to a list index: with an ad, position 6 reads index
            // 5.
            final int index = adjustPosition(position);
            ((ChannelViewHolder) holder).update(newChannelData.get(index), index);
        } else if (holder instanceof DableAdViewHolder) {
            // The ad model is fetched on each bind and may be null, in which case the holder is
            // left as it was.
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
        int itemCount = newChannelData.size();
        // With 8 channels and an ad the count is 9; with 4 channels no ad slot is added even if an
        // ad is available.
        if (itemCount >= DABLE_AD_POSITION
                && DableAdInventory.getInstance().hasAd()) {
            itemCount++;
        }
        return itemCount;
    }

    private int adjustPosition(int position) {
        // Only positions after the ad slot shift; position 5 itself is the ad, and positions 0 to
        // 4 map unchanged.
        if (position > DABLE_AD_POSITION
                && DableAdInventory.getInstance().hasAd()) {
            position--;
        }
        return position;
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView channelImage;
        private TextView channelName;
        private TextView programName;
        private final OnClickItemListener mClickListener;

        private ChannelViewHolder(View v, OnClickItemListener listener, int imageHeight) {
            super(v);
            channelImage = (ImageView) v.findViewById(R.id.new_channel_image);
            channelName = (TextView) v.findViewById(R.id.new_channel_name);
            mClickListener = listener;
            Font.setFont_notoSansCJKkr_Regualar(channelName);
            programName = (TextView) v.findViewById(R.id.new_channel_program_name);
            Font.setFont_notoSansCJKkr_Regualar(programName);

            // The height is written straight into the layout params the inflated view already has,
            // before the view is laid out.
            ViewGroup.LayoutParams layoutParams = channelImage.getLayoutParams();
            layoutParams.height = imageHeight;
        }

        void update(final ChannelInfo channelInfo, final int index) {
            String channelNumber = channelInfo.getChannelNumber();
            String channelName = channelInfo.getChannelName();
            // Title is CH, the number, a period and the name, e.g. "CH12. News".
            this.channelName.setText(String.format("CH%s. %s", channelNumber, channelName));

            programName.setText(channelInfo.getProgramName());


            // With no image entries Glide is given no model, so the image from the previous bind
            // is cleared.
            if (channelInfo.getImageUrlList().size() != 0) {
                // Only the first image entry is used, through its normal-size URL.
                String imgUrl = ((ImageListInfo) channelInfo.getImageUrlList().get(0)).getNormalImageURL();
                Glide.with(itemView.getContext()).load(imgUrl).into(channelImage);
            } else {
                Glide.with(itemView.getContext()).load((String) null).into(channelImage);
            }

            // A new listener is set on every bind so the tap carries the index of the channel now
            // shown, not of one bound earlier.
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

        DableAdViewHolder(View itemView, int imageHeight) {
            super(itemView);
            adThumbnailView = (ImageView) itemView.findViewById(R.id.dable_ad_image);
            adTitleView = (TextView) itemView.findViewById(R.id.dable_ad_text);
            ViewGroup.LayoutParams layoutParams = adThumbnailView.getLayoutParams();
            // Ad thumbnails get the same computed height as channel images, so the ad tile matches
            // its neighbours.
            layoutParams.height = imageHeight;
        }

        void update(@Nullable final DableAdModel adModel) {
            if (adModel != null) {
                Glide.with(itemView.getContext())
                        .load(adModel.getThumbnail())
                        .into(adThumbnailView);
                adTitleView.setText(adModel.getTitle());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap with an empty link does nothing; otherwise the click log is sent
                        // before the link is opened with ACTION_VIEW.
                        if (!TextUtils.isEmpty(adModel.getLink())) {
                            DableAdInventory.getInstance().sendLog(adModel.getCampaignId(), adModel.getContentId());
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(adModel.getLink()));
                            v.getContext().startActivity(intent);
                        }
                    }
                });

                // The exposure log is sent on every bind with a model, so a tile that scrolls out
                // and back in reports again.
                DableAdInventory.getInstance().sendExposeLog(adModel.getExposelogLink());
            }
        }
    }


}
