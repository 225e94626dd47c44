/*
 * Turns each catalogue, detail, rating, play-event and DRM request into an RxJava 1 observable.
 * Every public method follows the same path: build the request, unwrap the envelope with body(),
 * optionally reshape or combine the results, then finish with onMain. Screens made of several rows
 * (recommend, movie, adult, detail) zip separate requests into one model, so one failing request
 * fails the whole screen. Paged calls all use PAGE_PER_COUNT as the page size.
 */
package com.bravarix.hcnvod.api;

import android.content.Context;

import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.model.AdultContentsModel;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.MovieContentsModel;
import com.bravarix.hcnvod.model.OwenModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.PlayEventModel;
import com.bravarix.hcnvod.model.PopupModel;
import com.bravarix.hcnvod.model.RecommendContentsModel;
import com.bravarix.hcnvod.model.SeriesListModel;
import com.bravarix.hcnvod.model.common.AppIdModel;
import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailBodyModel;
import com.bravarix.hcnvod.model.drm.DrmInfoModel;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.model.gnb.GnbType;
import com.bravarix.hcnvod.model.internal.FixedType;
import com.bravarix.hcnvod.model.internal.OrderBy;
import com.bravarix.hcnvod.model.internal.SpecType;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * Facade over ApiService (catalogue, detail, play events) and the DRM-info host. Like
 * UserDataManager it hands over each envelope's body, works on the io scheduler and delivers on
 * the Android main thread; failures arrive as RetrofitException.
 */
public class DataManager {
    /**
     * Sent as the page size on every paged request and reused by specList as the size of a full
     * page, so the two must stay equal.
     */
    static final int PAGE_PER_COUNT = 20;
    /**
     * Label for the synthetic first entry that withAll inserts.
     */
    static final String ALL_CATEGORY_NAME = "전체";

    private static volatile DataManager mInstance;
    private final ApiService apiService;
    private final DrmService drmService;
    private final Context context;

    /**
     * Double-checked locking on a volatile field builds at most one instance. Only the first
     * caller's context is kept, as its application context so no Activity is retained. Any context
     * passed on later calls is ignored.
     */
    public static DataManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DataManager.class) {
                if (mInstance == null) {
                    mInstance = new DataManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * The base URLs are read from VodDefines once, here, so a later change to them does not reach
     * this instance.
     */
    private DataManager(Context context) {
        this.context = context;
        apiService = Factory.create(ApiService.class, VodDefines.getBaseApiUrl());
        drmService = Factory.create(DrmService.class, VodDefines.getDrmUrl());
    }

    /**
     * map changes only emitted items, so an error from the call passes through untouched.
     */
    static <T> Observable<T> body(Observable<BaseModel<T>> call) {
        return call.map(new Func1<BaseModel<T>, T>() {
            @Override
            public T call(BaseModel<T> result) {
                return result.getBody();
            }
        });
    }

    /**
     * subscribeOn moves the subscription, and so the request, onto the io scheduler. observeOn
     * then hands onNext and onError to the main thread, where callers can touch views.
     */
    static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The menus, each with the GnbType its menu id names (UNKNOWN for an id the app lacks).
     */
    public Observable<List<GnbModel>> getGnbList() {
        return onMain(body(apiService.getGnbList()).map(new Func1<List<GnbModel>, List<GnbModel>>() {
            @Override
            public List<GnbModel> call(List<GnbModel> gnbModels) {
                // Each model is changed in place and the same list is returned, so the caller
                // receives the server's list objects.
                for (GnbModel gnbModel : gnbModels) {
                    gnbModel.setGnbType(GnbType.getInstance(gnbModel.getMenuId()));
                }
                return gnbModels;
            }
        }));
    }

    public Observable<List<PopupModel>> getPopupList() {
        return onMain(body(apiService.getPopupList()));
    }

    public Observable<AppIdModel> getAppIdInfo() {
        JsonObject body = new JsonObject();
        // The device id is read from preferences on every call, not cached here.
        body.addProperty("deviceId", VodPreferences.getInstance(context).getDeviceId());
        body.addProperty("platformType", VodDefines.PLATFORM_TYPE);
        return onMain(body(apiService.getAppInfo(body)));
    }

    public Observable<RecommendContentsModel> getRecommendContents(String menuId) {
        // Three page-1 requests for the same menu. zip emits once all three have answered, and an
        // error from any one fails the whole result.
        return onMain(Observable.zip(specList(menuId, SpecType.RECOMMEND, 1), specList(menuId, SpecType.NEWEST, 1), specList(menuId, SpecType.POPULAR, 1),
                new Func3<ContentsListModel, ContentsListModel, ContentsListModel, RecommendContentsModel>() {
                    @Override
                    public RecommendContentsModel call(ContentsListModel recommend, ContentsListModel newest, ContentsListModel popular) {
                        return new RecommendContentsModel(recommend, newest, popular);
                    }
                }));
    }

    public Observable<MovieContentsModel> getMovieContents(String menuId) {
        // Only the recommend row comes from the menu. The other three rows come from the
        // fixed-type movie endpoint, which takes no menu id.
        return onMain(Observable.zip(specList(menuId, SpecType.RECOMMEND, 1), movieList(FixedType.DOUBLE_FEATURE, 1), movieList(FixedType.INFINITE, 1), movieList(FixedType.FREE, 1),
                new Func4<ContentsListModel, ContentsListModel, ContentsListModel, ContentsListModel, MovieContentsModel>() {
                    @Override
                    public MovieContentsModel call(ContentsListModel recommend, ContentsListModel doubleFeature, ContentsListModel infinite, ContentsListModel free) {
                        return new MovieContentsModel(recommend, doubleFeature, infinite, free);
                    }
                }));
    }

    /**
     * Loads one further page of a single fixed-type row, for example when the user scrolls past
     * page 1.
     */
    public Observable<ContentsListModel> getMovieContents(FixedType fixedType, int pageNo) {
        return onMain(movieList(fixedType, pageNo));
    }

    /**
     * The recommended list and the 20 most watched, the latter titled for its row.
     */
    public Observable<AdultContentsModel> getAdultContents(String menuId) {
        return onMain(Observable.zip(specList(menuId, SpecType.RECOMMEND, 1), specList(menuId, SpecType.POPULAR, 1),
                new Func2<ContentsListModel, ContentsListModel, AdultContentsModel>() {
                    @Override
                    public AdultContentsModel call(ContentsListModel recommend, ContentsListModel top20) {
                        // The title is set on the popular list before it is wrapped, so the adult
                        // model already carries the row's heading.
                        top20.setExternalModel(new ContentsListModel.ExternalModel("TOP 20", "가장 많이 본 성인 VOD"));
                        return new AdultContentsModel(recommend, top20);
                    }
                }));
    }

    public Observable<ContentsListModel> getContentsBySpecType(String menuId, SpecType specType, int pageNo) {
        return onMain(specList(menuId, specType, pageNo));
    }

    public Observable<ContentsListModel> getContentsByMenuId(String menuId, int pageNo) {
        // Sends the same request as getContentsByCategory does for the "all" category, since both
        // pass null as the category id.
        return onMain(body(apiService.getContents(menuId, null, null, pageNo, PAGE_PER_COUNT, null)));
    }

    /**
     * The "all" category lists the whole menu.
     */
    public Observable<ContentsListModel> getContentsByCategory(String menuId, CategoryModel categoryModel, int pageNo) {
        // With the "all" entry selected, cateId is null and the request falls back to the
        // menu-wide list. Any other entry filters by its own id.
        String cateId = categoryModel.isAll() ? null : categoryModel.getCateId();
        return onMain(body(apiService.getContents(menuId, null, cateId, pageNo, PAGE_PER_COUNT, null)));
    }

    /**
     * The children of parentId (the menu's first level when null), led by an "all" entry when
     * addAll is set.
     */
    public Observable<List<CategoryModel>> getCategoryList(String menuId, String parentId, final boolean addAll) {
        return onMain(body(apiService.getCategoryList(menuId, parentId)).map(withAll(addAll)));
    }

    /**
     * Always copies into a new ArrayList, so the list from the response is never modified. With
     * addAll true, [A, B] becomes [ALL_CATEGORY_NAME entry, A, B]; with false, the copy keeps the
     * same order.
     */
    static Func1<List<CategoryModel>, List<CategoryModel>> withAll(final boolean addAll) {
        return new Func1<List<CategoryModel>, List<CategoryModel>>() {
            @Override
            public List<CategoryModel> call(List<CategoryModel> categories) {
                List<CategoryModel> list = new ArrayList<>(categories);
                if (addAll) {
                    list.add(0, CategoryModel.all(ALL_CATEGORY_NAME));
                }
                return list;
            }
        };
    }

    public Observable<ContentsListModel> getContentsByKeyword(String keyword, int pageNo, OrderBy orderBy) {
        // orderBy must not be null, because its value is read before the request is built.
        return onMain(body(apiService.getContentsByKeyword(keyword, pageNo, PAGE_PER_COUNT, orderBy.getValue())));
    }

    /**
     * The detail with the server's ownership answer set on it: ContentsDetailModel.hasOwn() reads
     * it to choose between play and purchase.
     */
    public Observable<ContentsDetailBodyModel> getContentsDetail(String itemNo) {
        // zip waits for both the detail and the ownership answer. detail.getDetails() must be
        // non-null, or the combiner throws and the observable errors.
        return onMain(Observable.zip(body(apiService.getContentsDetail(itemNo)), body(apiService.hasOwn(itemNo)),
                new Func2<ContentsDetailBodyModel, OwenModel, ContentsDetailBodyModel>() {
                    @Override
                    public ContentsDetailBodyModel call(ContentsDetailBodyModel detail, OwenModel owen) {
                        detail.getDetails().setOwenModel(owen);
                        return detail;
                    }
                }));
    }

    /**
     * Asks only for the ownership answer, without reloading the detail.
     */
    public Observable<OwenModel> hasOwn(String itemNo) {
        return onMain(body(apiService.hasOwn(itemNo)));
    }

    public Observable<String> getRating(String itemNo) {
        return onMain(body(apiService.getRating(itemNo)));
    }

    public Observable<String> postRating(int starCount, String itemNo) {
        JsonObject body = new JsonObject();
        // The star count goes out unchanged as the "rating" property, without range checking here.
        body.addProperty("rating", starCount);
        return onMain(body(apiService.postRating(itemNo, body)));
    }

    public Observable<SeriesListModel> getSeriesList(String seriesNo, int pageNo) {
        return onMain(body(apiService.getSeriesList(seriesNo, pageNo, PAGE_PER_COUNT)));
    }

    public Observable<PlayEventModel> postPlayStart(String itemNo) {
        JsonObject body = new JsonObject();
        body.addProperty("itemNo", itemNo);
        // The string argument names the event kind. Start sends only the item number and, unlike
        // interval and stop, answers with a PlayEventModel.
        return onMain(body(apiService.playStartEvent("start", body)));
    }

    public Observable<String> postPlayInterval(String reqTimeStamp, int positionMs) {
        JsonObject body = new JsonObject();
        // The caller's reqTimeStamp is passed through as given, together with the current playback
        // position in milliseconds.
        body.addProperty("reqTimeStamp", reqTimeStamp);
        body.addProperty("positionMs", positionMs);
        return onMain(body(apiService.playIntervalEvent("interval", body)));
    }

    public Observable<String> postPlayStop(String reqTimeStamp, int offset) {
        JsonObject body = new JsonObject();
        body.addProperty("reqTimeStamp", reqTimeStamp);
        // Stop sends the same reqTimeStamp field, but with an offset instead of a position.
        body.addProperty("offset", offset);
        return onMain(body(apiService.playStopEvent("stop", body)));
    }

    public Observable<DrmInfoModel> getDrmInfo(String fileName, String mso) {
        // The DRM service takes mso before fileName, the reverse of this method's parameters. Its
        // answer is not passed through body(), so the DrmInfoModel is handed on as the service
        // returns it.
        return onMain(drmService.getDrmInfo(mso, fileName));
    }

    public Observable<DrmInfoModel> getPreviewInfo(String fileName, String mso) {
        // Same argument order and no envelope unwrapping as getDrmInfo, but it uses the preview
        // endpoint.
        return onMain(drmService.getPreviewInfo(mso, fileName));
    }

    private Observable<ContentsListModel> movieList(FixedType fixedType, int pageNo) {
        // Left unscheduled so callers can zip it with other requests before applying onMain once.
        return body(apiService.getMovieContents(fixedType.getValue(), pageNo, PAGE_PER_COUNT, null));
    }

    /**
     * The spec-type endpoint answers a bare list; it is handed over as a page whose next page is
     * asked for while pages come back full.
     */
    private Observable<ContentsListModel> specList(String menuId, SpecType specType, final int pageNo) {
        return body(apiService.getContentsBySpecType(menuId, specType.getName(), pageNo, PAGE_PER_COUNT, null))
                .map(new Func1<List<ContentsModel>, ContentsListModel>() {
                    @Override
                    public ContentsListModel call(List<ContentsModel> list) {
                        // Counts every item up to and including this page. For example, page 3
                        // with 20 items gives 2*20+20 = 60 and marks a further page. Page 3 with 7
                        // items gives 47 and marks none. A last page holding exactly 20 still
                        // marks a further page, and that next request then returns an empty list.
                        int count = (pageNo - 1) * PAGE_PER_COUNT + list.size();
                        return new ContentsListModel(list, new PageInfoModel(pageNo, PAGE_PER_COUNT, list.size() == PAGE_PER_COUNT, count));
                    }
                });
    }
}
