package com.bravarix.hcnvod.api;

import com.bravarix.hcnvod.model.drm.DrmInfoModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The DRM-info host (VodDefines.getDrmUrl()). Its answers are not wrapped in BaseModel.
 */
interface DrmService {
    @GET("{mso}/drm/{fileName}") Observable<DrmInfoModel> getDrmInfo(@Path("mso") String mso, @Path("fileName") String fileName);
    @GET("{mso}/preview/{fileName}") Observable<DrmInfoModel> getPreviewInfo(@Path("mso") String mso, @Path("fileName") String fileName);
}
