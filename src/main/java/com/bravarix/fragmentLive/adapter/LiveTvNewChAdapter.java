/*
 * Binds channel cards for an AdapterView from a list of ChannelInfo, each card showing the
 * programme, the channel number and name, the favourite count and the channel's first small image.
 * getView inflates the layout id given to the constructor and caches its views in a Holder stored
 * as the view's tag. It also widens the outer padding of the first and last cards. Every card
 * shares this adapter as its click listener, which passes the tapped card on to the callback set
 * through setClickListener.
 */
package com.bravarix.fragmentLive.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.utils.Font;

import java.util.ArrayList;

public class LiveTvNewChAdapter extends ArrayAdapter<ChannelInfo> implements android.view.View.OnClickListener {

	private static final String TAG = LiveTvNewChAdapter.class.getCanonicalName();

	Context context;
	public int currPosition = 0;
	int layoutId;
	public View view;
	/**
	 * Shared by getView and onClick; it holds the Holder of whichever card was bound or tapped
	 * last.
	 */
	Holder holder;
	private ArrayList<ChannelInfo> newClipList;
	private View.OnClickListener mClickListener;
	private static int displayWidth;
	private static int displayHeight;

	private BravaRixApplication app;

	public LiveTvNewChAdapter(Context context, int textViewResourceId, ArrayList<ChannelInfo> list) {
		super(context, R.layout.item_livetv_new_ch_view, list);
		this.context = context;
		app = BravaRixApplication.getInstance(this.context);
		newClipList = list;
		layoutId = textViewResourceId;
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
        displayWidth = dis.getWidth();
        displayHeight = dis.getHeight();

	}

	public void setClickListener(View.OnClickListener callback){
        mClickListener = callback;
    }

	/**
	 * getCount and getItem read this field, so the new list shows on the redraw that follows.
	 */
	public void setData(ArrayList<ChannelInfo> clips){
	    newClipList = clips;
	    notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return newClipList.size();
	}

	@Override
	public ChannelInfo getItem(int i) {
		return newClipList.get(i);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RelativeLayout layout;

		if (convertView == null) {

			// Padding is adjusted only for freshly inflated cards; a recycled card keeps the
			// padding it was inflated with.
			layout = (RelativeLayout) View.inflate(context, layoutId, null);

			int paddingRight = layout.getPaddingRight();
			int paddingLeft = layout.getPaddingLeft();
			int paddingBottom = layout.getPaddingBottom();
			int paddingTop = layout.getPaddingTop();
			layout.getWidth();
			// widen the outer edge padding of the first and last items
			if (position == 0) {
				// Example: a left padding of 20 becomes 40 + (20 / 10) * 5 = 50; integer division
				// drops the remainder, so 25 becomes 50 + 2 * 5 = 60.
				layout.setPadding((paddingLeft * 2) + (paddingLeft / 10) * 5, paddingTop, paddingRight, paddingBottom);
			}

			// With a single item both checks match. The second call keeps the left value set
			// above, so both edges end up widened.
			if (position == getCount() - 1) {
				layout.setPadding(layout.getPaddingLeft(), paddingTop, (paddingRight * 2) + (paddingRight / 10) * 5, paddingBottom);
			}

			holder = new Holder();
			holder.chImage = (ImageView) layout.findViewById(R.id.item_livetv_new_ch_image);
			holder.chProgramName = (TextView) layout.findViewById(R.id.item_livetv_new_ch_program_info);
			holder.chCpName = (TextView) layout.findViewById(R.id.item_livetv_new_ch_name);
			holder.favoriteCount = (TextView) layout.findViewById(R.id.item_livetv_new_ch_favorite_star_count);
			layout.setTag(holder);

		} else {

			layout = (RelativeLayout) convertView;
			view = layout;
			holder = (Holder) layout.getTag();
		}
		Font.setFont_notoSansCJKkr_Regualar(layout);
        // The adapter itself is the listener, so taps go through onClick below.
        layout.setOnClickListener(this);
		holder.chInfo = getItem(position);

		holder.chProgramName.setText(getItem(position).getProgramName());
		holder.chCpName.setText("CH" + getItem(position).getChannelNumber() + ". " + getItem(position).getChannelName());
		holder.favoriteCount.setText(BravaRixApplication.getSeparator(Integer.toString(getItem(position).getFavoriteCount())));
		// The first entry of the image list is read without a size check, so every channel needs
		// at least one image.
		holder.chImageURL = ((ImageListInfo)getItem(position).getImageUrlList().get(0)).getSmallImageURL();

        Glide.with(context).load(holder.chImageURL).into(holder.chImage);

		return layout;
	}

    @Override
    public void onClick(View view) {
        // The card passed on carries its Holder as tag, with the ChannelInfo bound last in chInfo.
        mClickListener.onClick(view);
        holder = (Holder) view.getTag();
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
}
