/*
 * Declares the customer-support endpoints as a Retrofit interface: notices, FAQ, the inquiry list,
 * a single inquiry and posting an inquiry. Replies are wrapped in BaseModel, and CustomerManager
 * unwraps them.
 */
package com.bravarix.hcnvod.api;

import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.customer.FaqListModel;
import com.bravarix.hcnvod.model.customer.InquiryDetailModel;
import com.bravarix.hcnvod.model.customer.InquiryListModel;
import com.bravarix.hcnvod.model.customer.NoticeListModel;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

interface CustomerService {

    @GET("customer/notice") Observable<BaseModel<NoticeListModel>> getNoticeList();
    @GET("customer/faq") Observable<BaseModel<FaqListModel>> getFaqList();
    @GET("customer/inquiry") Observable<BaseModel<InquiryListModel>> getInquiryList();

    /**
     * inquiryNo fills the path segment that picks one inquiry.
     */
    @GET("customer/inquiry/{inquiryNo}")
    Observable<BaseModel<InquiryDetailModel>> getInquiry(@Path("inquiryNo") String inquiryNo);

    @POST("customer/inquiry") Observable<BaseModel<String>> postInquiry(@Body JsonObject postData);
}
