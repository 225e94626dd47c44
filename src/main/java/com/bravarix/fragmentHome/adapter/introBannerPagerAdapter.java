/*
 * Pages a list of banner images in a ViewPager, one inflated page per BannerInfo, with a
 * placeholder drawable shown until Glide finishes loading the banner image. Each page carries its
 * BannerInfo as its tag and sends clicks to the adapter, which logs them and forwards them to the
 * listener from setClickListener. setData replaces the banners and notifies the pager.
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
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class introBannerPagerAdapter extends PagerAdapter implements View.OnClickListener{

	private static final String TAG =introBannerPagerAdapter.class.getCanonicalName();
	private ImageView bannerImg;
	private LayoutInflater mInflater;
	private Context ctx;
	private ArrayList<BannerInfo> infos;
	private BravaRixApplication app;
	private View.OnClickListener mClickListener;
	
	public void setClickListener(View.OnClickListener callback) {
		mClickListener = callback;
	}

	/**
	 * This constructor leaves the inflater and the list unset, so getCount and instantiateItem
	 * rely on the two-argument constructor.
	 */
	public introBannerPagerAdapter() {
		super();
	}

	public introBannerPagerAdapter(Context ctx, ArrayList<BannerInfo> infos) {
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = ctx;
		this.infos = infos;
		this.app = BravaRixApplication.getInstance(ctx);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// instantiateItem returns the page view itself, so identity is the whole match test.
		return v == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		View v = mInflater.inflate(R.layout.item_intro_banner_rolling_view, null);
		((ViewPager)pager).addView(v, 0);
		bannerImg = (ImageView) v.findViewById(R.id.intro_banner_rolling_image);
		bannerImg.setImageResource(R.drawable.waiting_img_03);
		String imgUrl = infos.get(position).getBannerImage();
		Glide.with(ctx).load(imgUrl).into(bannerImg);
		// The tag lets the click listener find out which BannerInfo was tapped from the view it
		// receives.
		v.setTag(infos.get(position));
		v.setOnClickListener(this);
		return v;
 
	}

	@Override
	public void onClick(View v) {
		LogUtil.LogDebug(TAG, "onClick !!!");
		mClickListener.onClick(v);
	}

	public void setData(ArrayList<BannerInfo> banners) {
		infos = banners;
		notifyDataSetChanged();
	}

}
