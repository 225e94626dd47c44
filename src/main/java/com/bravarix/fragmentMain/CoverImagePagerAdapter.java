/*
 * Pager adapter that shows one banner page for each drawable resource id in a list. Each page
 * inflates an item layout, sets the image from the id at its position and tags the view with that
 * id. Pages are added to and removed from the ViewPager directly, with the page view used as its
 * own key. setData replaces the list and rebuilds all pages.
 */
package com.bravarix.fragmentMain;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravarix.R;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

/*
 *  Name : CoverImagePagerAdapter
 *  Description : 배너 이미지 페이저 아답터
 * */

public class CoverImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
    private static final String TAG = CoverImagePagerAdapter.class.getCanonicalName();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener mClickListener;
    private ArrayList<Integer> bannerInfos;
    private ImageView bannerImg;


    /*
     * Name : setClickListener Description : 클릭 리스너 설정
     * */
    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    /**
     * Leaves the inflater and list null, which getCount and instantiateItem both use, so the
     * adapter must be built with the two-argument constructor before it is attached to a pager.
     */
    public CoverImagePagerAdapter() {
        super();
    }

    public CoverImagePagerAdapter(Context ctx, ArrayList<Integer> infos) {
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = ctx;
        bannerInfos = infos;
    }

    @Override
    public int getCount() {
        // One page per list entry; an empty list shows no pages.
        return bannerInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so each page
        // is destroyed and created again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    /*
     * Name : instantiateItem Description : 위치에 맞는 배너 이미지 뷰를 추가한다.
     * */
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View v = mInflater.inflate(R.layout.item_intro_banner_rolling_view, null);

        ((ViewPager) view).addView(v, 0);
        bannerImg = (ImageView) v.findViewById(R.id.intro_banner_rolling_image);
        bannerImg.setImageResource(R.drawable.waiting_img_03);
        // Each list entry is a drawable resource id that is applied directly, and the same id is
        // kept as the view's tag.
        int imgUrl = bannerInfos.get(position);
        bannerImg.setImageResource(imgUrl);
        v.setTag(bannerInfos.get(position));

        return v;
    }

    @Override
    public void onClick(View v) {
        // Only logs; no action is taken on a click here.
        LogUtil.LogDebug(TAG, "onClick !!!");
    }

    public void setData(ArrayList<Integer> banners){
        this.bannerInfos = banners;
        // getItemPosition returns POSITION_NONE, so pages already built are recreated
        // with the new images.
        notifyDataSetChanged();
    }
}
