/*
 * Declares the free-VOD endpoints as Retrofit GETs relative to the free base URL, each answering
 * in the BaseModel envelope that FreeVodDataManager unwraps. Item and series numbers go into the
 * path; paging goes through the pageNo and pagePerCount query parameters.
 */
package com.bravarix.hcnvod.api;

import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.SeriesListModel;
import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailBodyModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The free-VOD catalogue, relative to VodDefines.getFreeVodApiUrl(), in the envelope of the VOD API.
 */
interface FreeVodService {
    @GET("free/category") Observable<BaseModel<List<CategoryModel>>> getCategories();
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null cateId sends no cateId
     * at all.
     */
    @GET("free/list") Observable<BaseModel<ContentsListModel>> getContentList(@Query("cateId") String cateId, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount);
    @GET("free/items/{itemNo}") Observable<BaseModel<ContentsDetailBodyModel>> getContentDetail(@Path("itemNo") String itemNo);
    @GET("free/series/{seriesNo}") Observable<BaseModel<SeriesListModel>> getSeriesList(@Path("seriesNo") String seriesNo, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount);
    /**
     * The caller's keyword travels as searchTitle; orderBy is the string form chosen by the
     * manager.
     */
    @GET("free/search") Observable<BaseModel<ContentsListModel>> getContentsByKeyword(@Query("searchTitle") String searchTitle, @Query("pageNo") int pageNo, @Query("pagePerCount") int pagePerCount, @Query("orderBy") String orderBy);
}
