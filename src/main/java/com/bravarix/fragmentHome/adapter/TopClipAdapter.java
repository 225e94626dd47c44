/*
 * Fills a list of top clips where each row shows a clip's title, provider name and an image that
 * Glide loads from the clip's image URL. getView inflates the layout id given to the constructor,
 * caches the child views in a Holder stored as the row's tag, and widens the left padding of the
 * first row and the right padding of the last. Row clicks go to the adapter itself, which forwards
 * them to the listener from setClickListener and then keeps the clicked row's Holder in the shared
 * holder field.
 */
package com.bravarix.fragmentHome.adapter;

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
import com.bravarix.R;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.utils.Font;

import java.util.ArrayList;

public class TopClipAdapter extends ArrayAdapter<ClipInfo> implements
		View.OnClickListener {

	private static final String TAG = TopClipAdapter.class.getCanonicalName();
	Context context;
	int layoutId;
	private ArrayList<ClipInfo> topClipList;
	/**
	 * Screen size read in the constructor; being static, every instance sees the values from the
	 * latest construction.
	 */
	private static int displayWidth;
	private static int displayHeight;
	public int currPosition = 0;
	/**
	 * Base padding of the row layout, captured when a row is first inflated and reapplied on every
	 * bind.
	 */
	private int padLeft, padTop, padRight, padBottom;

	public View view;

	public TopClipAdapter(Context context, int textViewResourceId,
			ArrayList<ClipInfo> list) {
		super(context, R.layout.item_home_top_clip_view, list);
		this.context = context;
		this.topClipList = list;
		this.layoutId = textViewResourceId;
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		displayWidth = dis.getWidth();
		displayHeight = dis.getHeight();
	}

	private View.OnClickListener mClickListener;

	public void setClickListener(View.OnClickListener callback) {
		mClickListener = callback;
	}

	public void setData(ArrayList<ClipInfo> clips) {
		topClipList = clips;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topClipList.size();
	}

	@Override
	public ClipInfo getItem(int position) {
		return topClipList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout currView;
		if (convertView == null) {
			currView = (RelativeLayout) View.inflate(context, layoutId, null);
			// The layout's own padding is recorded from freshly inflated rows so every bind can
			// start from it.
			padRight = currView.getPaddingRight();
			padLeft = currView.getPaddingLeft();
			padBottom = currView.getPaddingBottom();
			padTop = currView.getPaddingTop();

			holder = new Holder();

			holder.clipImage = (ImageView) currView
					.findViewById(R.id.item_top_clip_image);
			holder.clipProgramName = (TextView) currView
					.findViewById(R.id.item_top_clip_program_info);
			holder.clipCpName = (TextView) currView
					.findViewById(R.id.item_top_clip_channel_name);

			currView.setTag(holder);
		} else {
			currView = (RelativeLayout) convertView;
			view = currView;
			holder = (Holder) currView.getTag();
		}
		int right = padRight;
		int left = padLeft;
		int bottom = padBottom;
		int top = padTop;
		// Resetting to the base padding first stops a recycled row that was once first or last
		// from keeping its widened padding at another position.
		currView.setPadding(left, top, right, bottom);
		if (position == 0) {
			// Left padding becomes about 2.5 times the base in integer steps: a base of 20 gives
			// 20*2 + 20/10*5 = 50, and a base of 15 gives 30 + 1*5 = 35.
			currView.setPadding(left * 2 + left / 10 * 5, top, right,
					bottom);
		}
		// With a single item, position 0 is also last, so this call keeps the widened left
		// padding.
		if (position == getCount() - 1) {
			currView.setPadding(currView.getPaddingLeft(), top, right * 2 + right / 10 * 5,
					bottom);
		}
		Font.setFont_notoSansCJKkr_Regualar(currView);
		currView.setOnClickListener(this);
		// The Holder keeps the bound ClipInfo so a click handler can read the clip from the row's
		// tag.
		holder.clipInfo = getItem(position);

		String title = getItem(position).getClipTitle();
		holder.clipProgramName.setText(title);

		String cpName = getItem(position).getCpName();
		holder.clipCpName.setText(cpName);
		
		holder.clipImageURL = getItem(position).getClipImage();
		Glide.with(context).load(holder.clipImageURL).into(holder.clipImage);
		return currView;
	}

	public class Holder {
		public ClipInfo clipInfo;
		public ImageView clipImage;
		public TextView clipProgramName;
		public TextView clipCpName;
		public String clipImageURL;
	}

	/**
	 * Shared across rows: getView reassigns it for each row it binds, and onClick overwrites it
	 * with the tapped row's Holder.
	 */
	Holder holder;

	@Override
	public void onClick(View v) {
		// A listener must be set through setClickListener before any row is clicked; it receives
		// the row view, whose tag is that row's Holder.
		mClickListener.onClick(v);
		holder = (Holder) v.getTag();
	}

	public int getCurrentPosition() {
		return currPosition;
	}
}
