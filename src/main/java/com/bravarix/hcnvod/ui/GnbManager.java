/*
 * Supplies the top-level menu list for the pager, holding both a built-in default list and a list
 * loaded from the server. init fetches the server list, replaces the current one and notifies
 * registered observers. Until that list arrives, or while it is empty, size, titles and models
 * come from the defaults. release drops the pager reference and all observers.
 */
package com.bravarix.hcnvod.ui;

import android.database.DataSetObservable;
import android.support.v4.view.ViewPager;

import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.model.gnb.GnbType;
import com.bravarix.hcnvod.util.CollectionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Observers registered here are told by notifyChanged whenever init delivers a new server list.
 */
public class GnbManager extends DataSetObservable {

    private static GnbManager instance;
    private List<GnbModel> defaultGnbList;
    private List<GnbModel> gnbModelList;

    private WeakReference<ViewPager> viewPagerRef;

    /**
     * The eight default entries are the fallback used while the server list is empty.
     */
    private GnbManager() {
        this.defaultGnbList = new ArrayList<>();
        this.gnbModelList = new ArrayList<>();

        defaultGnbList.add(new GnbModel.Builder().setMenuNm("추천").setMenuId(GnbType.RECOMMEND.getMenuId()).setGnbType(GnbType.RECOMMEND).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("영화").setMenuId(GnbType.MOVIE.getMenuId()).setGnbType(GnbType.MOVIE).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("드라마/오락").setMenuId(GnbType.DRAMA.getMenuId()).setGnbType(GnbType.DRAMA).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("키즈").setMenuId(GnbType.KIDS.getMenuId()).setGnbType(GnbType.KIDS).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("애니").setMenuId(GnbType.ANIMATION.getMenuId()).setGnbType(GnbType.ANIMATION).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("우리동네정보").setMenuId(GnbType.ANIMATION.getMenuId()).setGnbType(GnbType.ANIMATION).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("성인").setMenuId(GnbType.ADULT.getMenuId()).setGnbType(GnbType.ADULT).build());
        defaultGnbList.add(new GnbModel.Builder().setMenuNm("기타").setMenuId(GnbType.ETC.getMenuId()).setGnbType(GnbType.ETC).build());
    }

    /**
     * Double-checked locking creates one instance even when the first calls race.
     */
    public static GnbManager getInstance() {
        if (instance == null) {
            synchronized(GnbManager.class) {
                if(instance == null) {
                    instance = new GnbManager();
                }
            }
        }
        return instance;
    }

    /**
     * On success the server list replaces the current one and observers are notified. On error the
     * ErrorHandler receives it and the current list stays in place.
     */
    public void init() {
        DataManager.getInstance(BaseApplication.getContext())
                .getGnbList()
                .subscribe(new Action1<List<GnbModel>>() {
                               @Override
                               public void call(List<GnbModel> gnbModels) {
                                   gnbModelList = gnbModels;
                                   notifyChanged();
                               }
                           },
                        new ErrorHandler(BaseApplication.getContext()));
    }

    public int getGnbSize() {
        // This returns 8 while the server list is empty or absent.
        return CollectionUtil.isEmpty(gnbModelList)? defaultGnbList.size() : gnbModelList.size();
    }

    /**
     * Bounds are checked only on the default list, where an out-of-range position gives "".
     */
    String getGnbTitle(int position) {
        if (CollectionUtil.isNotEmpty(gnbModelList)) {
            return gnbModelList.get(position).getMenuNm();
        } else {
            if (position >= 0 && defaultGnbList.size() > position) {
                return defaultGnbList.get(position).getMenuNm();
            } else {
                return "";
            }
        }
    }

    /**
     * An out-of-range position in the default list gives null.
     */
    GnbModel getGnbModel(int positiion) {
        if (CollectionUtil.isNotEmpty(gnbModelList)) {
            return gnbModelList.get(positiion);
        } else {
            if (positiion >= 0 && defaultGnbList.size() > positiion) {
                return defaultGnbList.get(positiion);
            } else {
                return null;
            }
        }
    }

    public boolean isMovieMenu(String menuId) {
        // A menu id counts as the movie menu only when it equals this fixed id.
        return "101000000".equals(menuId);
    }

    /**
     * Only a weak reference is held, so the pager can still be collected while this singleton
     * lives on.
     */
    public void setupViewPager(ViewPager viewPager) {
        this.viewPagerRef = new WeakReference<>(viewPager);
    }

    /**
     * unregisterAll removes every observer, so this must be called again after setup only if
     * observers re-register.
     */
    public void release() {
        if (viewPagerRef != null) {
            viewPagerRef = null;
        }
        unregisterAll();
    }
}
