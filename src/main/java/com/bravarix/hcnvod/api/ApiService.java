/*
 * Declares the content API as a Retrofit interface, with each path relative to the base URL given
 * when the service is built. Every call returns an RxJava Observable of a BaseModel wrapper around
 * the real body type. @Path values fill the braces in the URL, @Query values become query
 * parameters, and POST bodies are sent as Gson JsonObjects. The interface is package-private, so
 * only code in this package can build or call it.
 */
package com.bravarix.hcnvod.api;

import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.OwenModel;
import com.bravarix.hcnvod.model.PlayEventModel;
import com.bravarix.hcnvod.model.PopupModel;
import com.bravarix.hcnvod.model.SeriesListModel;
import com.bravarix.hcnvod.model.common.AppIdModel;
import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailBodyModel;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface ApiService {

    // GET
    @GET("common/map") Observable<BaseModel<List<GnbModel>>> getGnbList();
    @GET("content/popup") Observable<BaseModel<List<PopupModel>>> getPopupList();
    /**
     * menuId picks the menu segment, and parentId narrows the categories returned under it.
     */
    @GET("content/{menuId}/category") Observable<BaseModel<List<CategoryModel>>> getCategoryList(@Path("menuId") String menuId, @Query("parentId") String parentId);
    /**
     * specType is a URL segment, while paging and sort order travel as query parameters.
     */
    @GET("content/{menuId}/specific/{specType}") Observable<BaseModel<List<ContentsModel>>> getContentsBySpecType(@Path("menuId") String menuId, @Path("specType") String specType, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount, @Query("orderBy") String orderBy);
    /**
     * The paged list for a menu can be filtered by parent and category ids together.
     */
    @GET("content/{menuId}/list") Observable<BaseModel<ContentsListModel>> getContents(@Path("menuId") String menuId, @Query("parentId") String parentId, @Query("cateId") String cateId, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount, @Query("orderBy") String orderBy);
    @GET("content/movie/{fixedType}") Observable<BaseModel<ContentsListModel>> getMovieContents(@Path("fixedType") String fixedType, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount, @Query("orderBy") String orderBy);
    @GET("content/search") Observable<BaseModel<ContentsListModel>> getContentsByKeyword(@Query("searchTitle") String searchTitle, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount, @Query("orderBy") String orderBy);
    /**
     * The Java parameter is named movieId but fills the itemNo segment, and the same holds for the
     * next two calls and postRating.
     */
    @GET("content/items/{itemNo}") Observable<BaseModel<ContentsDetailBodyModel>> getContentsDetail(@Path("itemNo") String movieId);
    @GET("content/items/{itemNo}/hasOwn") Observable<BaseModel<OwenModel>> hasOwn(@Path("itemNo") String movieId);
    @GET("content/items/{itemNo}/rating") Observable<BaseModel<String>> getRating(@Path("itemNo") String movieId);
    @GET("content/series/{seriesNo}") Observable<BaseModel<SeriesListModel>> getSeriesList(@Path("seriesNo") String seriesNo, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount);

    // POST
    @POST("common/application/device") Observable<BaseModel<AppIdModel>> getAppInfo(@Body JsonObject parameter);
    /**
     * The three event calls share the "event/{eventType}" path, and the type string picks the
     * event. They differ only in the reply type: play start returns a PlayEventModel, while
     * interval and stop return a plain string.
     */
    @POST("event/{eventType}") Observable<BaseModel<PlayEventModel>> playStartEvent(@Path("eventType") String type, @Body JsonObject parameter);
    @POST("event/{eventType}") Observable<BaseModel<String>> playIntervalEvent(@Path("eventType") String type, @Body JsonObject parameter);
    @POST("event/{eventType}") Observable<BaseModel<String>> playStopEvent(@Path("eventType") String type, @Body JsonObject parameter);
    /**
     * Uses the same path as getRating but with POST, carrying the rating in the JSON body.
     */
    @POST("content/items/{itemNo}/rating") Observable<BaseModel<String>> postRating(@Path("itemNo") String movieId, @Body JsonObject parameter);
}
