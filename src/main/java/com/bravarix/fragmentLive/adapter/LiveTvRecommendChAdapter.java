/*
 * Lists recommended channels as cards and, when the ad inventory holds an ad and there are at
 * least two channels, inserts one ad card at list position 2. getCount, getItemViewType and
 * adjustPosition each query hasAd() at call time, so the extra slot and the shift of later
 * positions by one appear and vanish together. getView picks the row kind and passes a channel
 * index, not the list position, to the channel card builder. Ad cards are filled from the
 * inventory's current ad model and report exposures and clicks back to the inventory.
 */
package com.bravarix.fragmentLive.adapter;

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
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;

public class LiveTvRecommendChAdapter extends ArrayAdapter<ChannelInfo> {

	private static final int VIEW_TYPE_NORMAL = 1;
	private static final int VIEW_TYPE_AD = 2;
	private static final int DABLE_AD_POSITION = 2;
	private static final String TAG = LiveTvRecommendChAdapter.class.getCanonicalName();

	Context context;
	public int currPosition = 0;
	private int layoutId;
	private ArrayList<ChannelInfo> topClipList;
	/**
	 * Receives the channel index, not the list position, of a tapped card.
	 */
	private OnClickItemListener mClickListener;

	public LiveTvRecommendChAdapter(Context context, int textViewResourceId, ArrayList<ChannelInfo> list) {
		super(context, R.layout.item_livetv_recommend_ch_view, list);
		this.context = context;
		topClipList = list;
		layoutId = textViewResourceId;
	}

	public void setClickListener(OnClickItemListener callback) {
		mClickListener = callback;
	}

	public void setData(ArrayList<ChannelInfo> clips) {
		topClipList = clips;
		notifyDataSetChanged();
	}

	// maps a list position past the ad slot back to its channel index
	private int adjustPosition(int currentPosition) {
		// With an ad, list position 3 maps to channel 2 and position 2 is the ad itself; positions
		// 0 and 1 are unchanged.
		return currentPosition > DABLE_AD_POSITION &&
				DableAdInventory.getInstance().hasAd()
				? currentPosition - 1 : currentPosition;
	}

	@Override
	public int getCount() {

		int count = topClipList.size();
		// With fewer than two channels no ad slot is added, since position 2 would lie past the
		// list; with exactly two the ad comes last, so 2 channels give a count of 3.
		if (count >= 2 && DableAdInventory.getInstance().hasAd()) {
			count++;
		}
		return count;
	}

	@Override
	public ChannelInfo getItem(int i) {
		return topClipList.get(i);
	}

	@Override
	public int getItemViewType(int position) {
		// Position 2 is an ad only while hasAd() is true; every other position is a channel card.
		return position != DABLE_AD_POSITION || !DableAdInventory.getInstance().hasAd()
				? VIEW_TYPE_NORMAL
				: VIEW_TYPE_AD;
	}

	@NonNull
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
		View view = null;
		// A recycled convertView may be of either kind, so each builder reuses it only when its
		// tag is that builder's own holder type.
		if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
			view = createRecommendChannelView(adjustPosition(position), convertView);
		} else if (getItemViewType(position) == VIEW_TYPE_AD) {
			view = createDableAdView(position, convertView, parent);
		}

		return view;
	}

	private View createDableAdView(final int position, View convertView, ViewGroup parent) {
		DableAdViewHolder dableAdViewHolder;
		if (convertView == null || !(convertView.getTag() instanceof DableAdViewHolder)) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_livetv_recommend_ch_ad, parent, false);

			dableAdViewHolder = new DableAdViewHolder(view);
		} else {
			dableAdViewHolder = (DableAdViewHolder) convertView.getTag();
		}
		// The ad card shows the inventory's current model, fetched again on every bind.
		dableAdViewHolder.update(DableAdInventory.getInstance().getAdModel());
		return dableAdViewHolder.itemView;
	}

	@NonNull
	private RelativeLayout createRecommendChannelView(final int position, View convertView) {
		RelativeLayout layout;
		Holder holder;

		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			layout = (RelativeLayout) View.inflate(context, layoutId, null);

			int paddingRight = layout.getPaddingRight();
			int paddingLeft = layout.getPaddingLeft();
			int paddingBottom = layout.getPaddingBottom();
			int paddingTop = layout.getPaddingTop();
			// widen the outer edge padding of the first and last items
			if (position == 0) {
				layout.setPadding((paddingLeft * 2) + (paddingLeft / 10) * 5, paddingTop, paddingRight, paddingBottom);
			}

			// Compared with the channel count, so the last channel gets the wider right edge even
			// when the ad card comes after it, as it does with exactly two channels.
			if (position == topClipList.size() - 1) {
				layout.setPadding(layout.getPaddingLeft(), paddingTop, (paddingRight * 2) + (paddingRight / 10) * 5, paddingBottom);
			}
			holder = new Holder();
			holder.chImage = (ImageView) layout.findViewById(R.id.item_livetv_recommend_ch_image);
			holder.chProgramName = (TextView) layout.findViewById(R.id.item_livetv_recommend_ch_program_info);
			holder.chCpName = (TextView) layout.findViewById(R.id.item_livetv_recommend_ch_name);
			holder.favoriteCount = (TextView) layout.findViewById(R.id.item_livetv_recommend_ch_favorite_star_count);
			layout.setTag(holder);

		} else {

			layout = (RelativeLayout) convertView;
			holder = (Holder) layout.getTag();
		}
		Font.setFont_notoSansCJKkr_Regualar(layout);
		// The listener captures the channel index, and a new one is set on each bind, so a
		// recycled card reports its current channel.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mClickListener.onClick(view, position);
			}
		});
		ChannelInfo channelInfo = getItem(position);
		holder.chInfo = channelInfo;
		holder.chProgramName.setText(channelInfo.getProgramName());
		holder.chCpName.setText(String.format("CH%s. %s", channelInfo.getChannelNumber(), channelInfo.getChannelName()));
		holder.favoriteCount.setText(BravaRixApplication.getSeparator(Integer.toString(channelInfo.getFavoriteCount())));
		// The first image entry is read without a check, so each channel needs at least one image.
		holder.chImageURL = ((ImageListInfo) channelInfo.getImageUrlList().get(0)).getSmallImageURL();

		Glide.with(context).load(holder.chImageURL).into(holder.chImage);

		return layout;
	}

	public int getCurrentPosition() {
		return currPosition;
	}

	public class Holder {
		public ChannelInfo chInfo;
		public ImageView chImage;
		public String chImageURL;
		public TextView chProgramName;
		public TextView chCpName;
		public TextView favoriteCount;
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
		 * A null model leaves the card's views as they were.
		 */
		public void update(@Nullable final DableAdModel adModel) {
			if (adModel != null) {
				Glide.with(itemView.getContext()).load(adModel.getThumbnail()).into(adThumbnailView);
				adTitleView.setText(adModel.getTitle());

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A click with an empty or null link does nothing, logging included;
						// otherwise the click is logged before the link opens in a viewing
						// activity.
						if (!TextUtils.isEmpty(adModel.getLink())) {
							DableAdInventory.getInstance().sendLog(adModel.getCampaignId(), adModel.getContentId());
							Intent intent = new Intent(Intent.ACTION_VIEW)
									.setData(Uri.parse(adModel.getLink()));
							v.getContext().startActivity(intent);
						}
					}
				});

				// Runs on every update call, so each bind of the ad card reports one exposure.
				DableAdInventory.getInstance().sendExposeLog(adModel.getExposelogLink());
			}
		}
	}
}
