/*
 * Supplies pages for a rolling banner ViewPager whose page count is a hundred times the banner
 * list, so the same banners repeat as paging continues. Each page maps its position back into the
 * list with a modulo, shows that banner's image through Glide, carries the BannerInfo as its tag
 * and routes clicks through the adapter to the listener from setClickListener. setItems swaps the
 * list and notifies the pager.
 */
package com.bravarix.fragmentHome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class mainRollingViewPagerAdapter extends PagerAdapter implements View.OnClickListener{

	private static final String TAG = mainRollingViewPagerAdapter.class.getCanonicalName();
	private ImageView bannerImg;
	private LayoutInflater mInflater;
	private Context ctx;
	private ArrayList<BannerInfo> items;

	private View.OnClickListener mClickListener;
	

	
	public void setClickListener(View.OnClickListener callback) {
		mClickListener = callback;
	}

	public mainRollingViewPagerAdapter() {
		super();
	}

	public mainRollingViewPagerAdapter(Context ctx, ArrayList<BannerInfo> data) {
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = ctx;
		this.items = data;
	}

	@Override
	public int getCount() {
		// The banner list is repeated 100 times so the pager can keep rolling
		return  items == null ? 0 : items.size() * 100;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		View v = mInflater.inflate(R.layout.item_main_rolling_view, null);
		((ViewPager)pager).addView(v, 0);
		bannerImg = (ImageView) v.findViewById(R.id.main_rolling_image);
		// Wraps the virtual position into the list: with 3 banners there are 300 pages, and
		// position 7 gives 7 % 3 = 1, the second banner.
		int positionInList = position % items.size();
		String imgUrl = items.get(positionInList).getBannerImage();
		Glide.with(ctx).load(imgUrl).into(bannerImg);
		v.setTag(items.get(positionInList));
		v.setOnClickListener(this);
		return v;
 
	}



	@Override
	public void onClick(View v) {
		LogUtil.LogDebug(TAG, "onClick !!!");
		mClickListener.onClick(v);
		
	}

	public void setItems(ArrayList<BannerInfo> bannerInfos) {
		this.items = bannerInfos;
		notifyDataSetChanged();
	}


}
