/*
 * Turns the menu entries from GnbManager into pager pages. The count, titles and page ids are read
 * from GnbManager at call time, so a new server list changes them without rebuilding the adapter.
 * getItem picks a fragment type from each entry's menu type.
 */
package com.bravarix.hcnvod.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.ui.adult.AdultFragment;
import com.bravarix.hcnvod.ui.bigcontents.BigContentsFragment;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryFragment;
import com.bravarix.hcnvod.ui.movie.MovieFragment;
import com.bravarix.hcnvod.ui.recommend.RecommendFragment;

public class VodPagerAdapter extends FragmentPagerAdapter {

    private final GnbManager gnbManager;

    public VodPagerAdapter(FragmentManager fm, GnbManager gnbManager) {
        super(fm);
        this.gnbManager = gnbManager;
    }

    /**
     * Animation, drama and kids pages share one fragment type that differs only by analytics
     * event. Any type not listed here, such as ETC, falls to the category page.
     */
    @Override
    public Fragment getItem(int position) {
        GnbModel gnbModel = gnbManager.getGnbModel(position);

        switch (gnbModel.getGnbType()) {
            case RECOMMEND:
                return RecommendFragment.newInstance(gnbModel.getMenuId());
            case MOVIE:
                return MovieFragment.newInstance(gnbModel.getMenuId(), gnbModel.getMenuNm());
            case ADULT:
                return AdultFragment.newInstance(gnbModel.getMenuId(), gnbModel.getMenuNm());
            case ANIMATION:
                return BigContentsFragment.newInstance(gnbModel, GAHelper.Event.HCN_Ani_Click);
            case DRAMA:
                return BigContentsFragment.newInstance(gnbModel, GAHelper.Event.HCN_Drama_Click);
            case KIDS:
                return BigContentsFragment.newInstance(gnbModel, GAHelper.Event.HCN_Kids_Click);
            default:
                return ContentsCategoryFragment.newInstance(gnbModel.getMenuId(), gnbModel.getMenuNm());
        }
    }

    @Override
    public int getCount() {
        return gnbManager.getGnbSize();
    }

    /**
     * POSITION_NONE makes the pager drop and re-place every page on a data change rather than keep
     * the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * The pager keeps each page's fragment under this id, so a position whose menu changed gets
     * a new fragment from getItem instead of the old menu's page.
     */
    @Override
    public long getItemId(int position) {
        // For example, position 1 titled 영화 is keyed by the hash of "1:영화". A new title at that
        // position therefore gives a new key and a new fragment.
        return (position + ":" + gnbManager.getGnbTitle(position)).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return gnbManager.getGnbTitle(position);
    }

}
