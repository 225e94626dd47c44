/*
 * Backs a row of circular theme images from its own ClipThemeInfo list rather than ArrayAdapter's
 * internal storage, by overriding getCount and getItem. getView inflates or recycles a
 * LinearLayout, keeps its inflated padding in a Holder stored as the view tag, and widens the
 * outer edge of the first and last items. It then loads the image with Glide and forwards clicks
 * to the listener set through setClickListener.
 */
package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.ClipThemeInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ThemeScrollViewAdapter extends ArrayAdapter<ClipThemeInfo> {
	public class Holder {
		public CircleImageView themeImage;
		public ClipThemeInfo themeInfo;
		public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	}

	Context context;
	private ArrayList<ClipThemeInfo> themeList;
	int layoutId;
	Holder holder;
	private View.OnClickListener mClickListener;
	private ViewGroup rootView;
	public View view;

	public int currPosition = 0;
	public int prePosition = -1;

	private static final String TAG = ThemeScrollViewAdapter.class.getCanonicalName();

	public ThemeScrollViewAdapter(Context context, int textViewResourceId, ArrayList<ClipThemeInfo> themes) {
		// The layout passed to the superclass is not used for views; getView inflates layoutId
		// instead.
		super(context, R.layout.item_clip_theme_view);
		this.context = context;
		this.themeList = themes;
		this.layoutId = textViewResourceId;
	}

	public void setClickListener(View.OnClickListener callback) {
		mClickListener = callback;
	}

	public void setThemeData(ArrayList<ClipThemeInfo> themes) {
		// Replaces the list without calling notifyDataSetChanged, so the caller has to refresh the
		// view afterwards.
		themeList = themes;
	}

	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public ClipThemeInfo getItem(int position) {
		return themeList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		rootView = parent;

		LinearLayout layout = null;

		// The base padding is recorded when a view is inflated, and edge padding is reapplied from
		// it on every call, so a recycled view matches its new position.
		if (convertView == null) {
			layout = (LinearLayout) View.inflate(context, layoutId, null);

			holder = new Holder();
			holder.themeImage = (CircleImageView) layout.findViewById(R.id.clip_theme_img);
			holder.paddingRight = layout.getPaddingRight();
			holder.paddingLeft = layout.getPaddingLeft();
			holder.paddingBottom = layout.getPaddingBottom();
			holder.paddingTop = layout.getPaddingTop();

			layout.setTag(holder); // 최초 생성될때만 실행
		} else {
			layout = (LinearLayout) convertView;

			view = layout;

			holder = (Holder) layout.getTag();
		}

		int paddingRight = holder.paddingRight;
		int paddingLeft = holder.paddingLeft;
		int paddingBottom = holder.paddingBottom;
		int paddingTop = holder.paddingTop;

		layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		if (position == 0) {
			// The first item gets a left padding of 2L + (L / 10) * 5 with integer division: a
			// base left padding of 20 becomes 40 + 10 = 50, and 15 becomes 30 + 5 = 35.
			layout.setPadding((2 * paddingLeft) + ((paddingLeft / 10) * 5), paddingTop, paddingRight, paddingBottom);
		}

		// With a single item both branches run. This call keeps the left padding just set, so
		// both sides get the extra.
		if (position == getCount() - 1) {
			layout.setPadding(layout.getPaddingLeft(), paddingTop, (2 * paddingRight) + ((paddingRight / 10) * 5), paddingBottom);
		}

		// Stored on the tagged holder so a click handler can read the theme of the clicked view
		// from its tag.
		holder.themeInfo = themeList.get(position);

		String imgUrl = themeList.get(position).getThemeImage();
		Glide.with(context).load(imgUrl).into(holder.themeImage);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickListener.onClick(v);
				// The shared holder field was last set by whichever view was bound most recently,
				// so it is reread from the clicked view's own tag.
				holder = (Holder) v.getTag();
				prePosition = currPosition;
			}
		});

		return layout;
	}

	public int getCurrentPosition() {
		return currPosition;
	}
}
