/*
 * Pager adapter that shows one page per image URL string. Each page inflates
 * item_main_rolling_view, and Glide loads the URL at that position into the page's ImageView. The
 * context and inflater come from the two-argument constructor. setData swaps the whole list and
 * asks the pager to refresh, and the page count always follows the list size.
 */
package com.bravarix.fragmentMain;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class howToUsePagerAdapter extends PagerAdapter {
	private static final String TAG = howToUsePagerAdapter.class.getCanonicalName();
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> bannerInfos;
	private ImageView bannerImg;

	public howToUsePagerAdapter() {
	}

	/**
	 * infos must be non-null, because its size is read for the log line.
	 */
	public howToUsePagerAdapter(Context ctx, ArrayList<String> infos) {
		super();
		this.mContext = ctx;
		this.mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bannerInfos = infos;
		LogUtil.LogError(TAG,
				"mainRollingViewPagerAdapter   bannerInfos size = "
						+ bannerInfos.size());

	}

	@Override
	public int getCount() {
		return bannerInfos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page view itself as the key, so identity comparison
		// pairs each view with its key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so removing it undoes the addView
		// there.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = mInflater.inflate(R.layout.item_main_rolling_view, null);
		((ViewPager) container).addView(v, 0);
		// bannerImg is overwritten on every call, so it refers only to the most recently built
		// page.
		bannerImg = (ImageView) v.findViewById(R.id.main_rolling_image);
		String imgUrl = bannerInfos.get(position);
		Glide.with(mContext).load(imgUrl).into(bannerImg);
		return v;
	}

	public void setData(ArrayList<String> banners) {
		this.bannerInfos = banners;
		LogUtil.LogError(TAG, "addItem()  bannerInfos size = "
				+ bannerInfos.size());
		// The pager re-reads getCount after this call.
		notifyDataSetChanged();
	}

}
