/*
 * Lazily creates one process-wide facade over FreeVodService and returns its calls as Observables,
 * unwrapped from the BaseModel envelope by DataManager.body and passed through DataManager.onMain.
 * Content lists are flagged free by MARK_LIST and details inline before subscribers see them.
 * Series lists and categories are not flagged. Pages are requested PAGE_PER_COUNT at a time, and
 * categories get an extra "all" entry from DataManager.withAll(true).
 */
package com.bravarix.hcnvod.api;

import android.content.Context;

import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.SeriesListModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailBodyModel;
import com.bravarix.hcnvod.model.internal.OrderBy;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import static com.bravarix.hcnvod.api.DataManager.PAGE_PER_COUNT;
import static com.bravarix.hcnvod.api.DataManager.body;
import static com.bravarix.hcnvod.api.DataManager.onMain;

/**
 * Facade over the free-VOD catalogue. Everything it hands over is marked free VOD, which is how
 * the screens route an item to the free detail and player.
 */
public class FreeVodDataManager {

    private static volatile FreeVodDataManager mInstance;
    private final FreeVodService service;

    public static FreeVodDataManager getInstance(Context context) {
        // Double-checked locking on the volatile field builds a single manager even when threads
        // race; the context argument is not used.
        if (mInstance == null) {
            synchronized (FreeVodDataManager.class) {
                if (mInstance == null) {
                    mInstance = new FreeVodDataManager();
                }
            }
        }
        return mInstance;
    }

    private FreeVodDataManager() {
        // The free-VOD base URL is read only once, here, when the singleton is built.
        service = Factory.create(FreeVodService.class, VodDefines.getFreeVodApiUrl());
    }

    /**
     * The categories, led by "all".
     */
    public Observable<List<CategoryModel>> getCategories() {
        return onMain(body(service.getCategories()).map(DataManager.withAll(true)));
    }

    /**
     * A null cateId lists every free item.
     */
    public Observable<ContentsListModel> getContentList(String cateId, int pageNo) {
        // Items are flagged after the envelope is unwrapped, so a failed call reaches the
        // subscriber without any mapping.
        return onMain(body(service.getContentList(cateId, pageNo, PAGE_PER_COUNT)).map(MARK_LIST));
    }

    public Observable<ContentsDetailBodyModel> getContentDetail(String itemNo) {
        return onMain(body(service.getContentDetail(itemNo)).map(new Func1<ContentsDetailBodyModel, ContentsDetailBodyModel>() {
            @Override
            public ContentsDetailBodyModel call(ContentsDetailBodyModel detail) {
                // The flag goes on the nested details object, not on the body that is returned.
                detail.getDetails().setFreeVod(true);
                return detail;
            }
        }));
    }

    public Observable<SeriesListModel> getSeriesList(String seriesNo, int pageNo) {
        return onMain(body(service.getSeriesList(seriesNo, pageNo, PAGE_PER_COUNT)));
    }

    public Observable<ContentsListModel> getContentsByKeyword(String keyword, int pageNo, OrderBy orderBy) {
        // orderBy must not be null; its getValue() string is what goes into the orderBy query.
        return onMain(body(service.getContentsByKeyword(keyword, pageNo, PAGE_PER_COUNT, orderBy.getValue())).map(MARK_LIST));
    }

    private static final Func1<ContentsListModel, ContentsListModel> MARK_LIST = new Func1<ContentsListModel, ContentsListModel>() {
        @Override
        public ContentsListModel call(ContentsListModel list) {
            // A page whose pages list is null passes through unchanged; otherwise the items are
            // flagged in place and the same list object is returned.
            if (list.getPages() != null) {
                for (ContentsModel contents : list.getPages()) {
                    contents.setFreeVod(true);
                }
            }
            return list;
        }
    };
}
