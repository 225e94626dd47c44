/*
 * Gives access to the customer-support endpoints through one lazily created instance. Each method
 * calls CustomerService, maps the BaseModel reply to its body, runs the request on the io
 * scheduler and delivers the result on the Android main thread. The reply status is not checked
 * here; callers receive getBody() as is. postInquiry also builds the JSON body, adding a short
 * summary title.
 */
package com.bravarix.hcnvod.api;

import android.content.Context;

import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.customer.FaqListModel;
import com.bravarix.hcnvod.model.customer.InquiryDetailModel;
import com.bravarix.hcnvod.model.customer.InquiryListModel;
import com.bravarix.hcnvod.model.customer.NoticeListModel;
import com.bravarix.hcnvod.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerManager {
    private static final String TAG = CustomerManager.class.getCanonicalName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile CustomerManager mInstance = null;
    /**
     * Built once per instance from the base API URL and reused by every call.
     */
    private final CustomerService customerService = Factory.create(CustomerService.class, VodDefines.getBaseApiUrl());

    public static CustomerManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CustomerManager.class) {
                if (mInstance == null) {
                    // Passes the application context, but the constructor does not use it.
                    mInstance = new CustomerManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private CustomerManager(Context context) { }

    public Observable<NoticeListModel> getNoticeList() {
        return customerService.getNoticeList()
                .map(new Func1<BaseModel<NoticeListModel>, NoticeListModel>() {
                    @Override
                    public NoticeListModel call(BaseModel<NoticeListModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FaqListModel> getFaqList() {
        return customerService.getFaqList()
                .map(new Func1<BaseModel<FaqListModel>, FaqListModel>() {
                    @Override
                    public FaqListModel call(BaseModel<FaqListModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InquiryListModel> getInquiryList() {
        LogUtil.LogInfo(TAG, "getInquiryList()");
        return customerService.getInquiryList()
                .map(new Func1<BaseModel<InquiryListModel>, InquiryListModel>() {
                    @Override
                    public InquiryListModel call(BaseModel<InquiryListModel> result) {
                        // Logs the body through String.valueOf, so a null body prints "null"
                        // instead of failing.
                        LogUtil.LogInfo(TAG, "call()  result.getBody() = " + String.valueOf(result.getBody()));
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InquiryDetailModel> getInquiry(String inquiryNo) {
        return customerService.getInquiry(inquiryNo)
                .map(new Func1<BaseModel<InquiryDetailModel>, InquiryDetailModel>() {
                    @Override
                    public InquiryDetailModel call(BaseModel<InquiryDetailModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * question must be non-null, since its length is read. The title argument appears only in the
     * log line below; the body carries summaryTitle and question.
     */
    public Observable<String> postInquiry(String title, String question) {
        LogUtil.LogDebug(TAG, "postInquiry()..   title = " + title + "  question = " + question);
        JsonObject jsonObject = new JsonObject();
        // summary title is the question cut to at most 15 characters
        if (question.length() < 15) {
            // Example: a question of 10 characters is used whole, and one of 20 characters is cut
            // to its first 15. A question of exactly 15 characters takes the else branch and is
            // kept whole.
            jsonObject.addProperty("summaryTitle", question.substring(0, question.length()));
        } else {
            jsonObject.addProperty("summaryTitle", question.substring(0, 15));
        }
        jsonObject.addProperty("question", question);

        return customerService.postInquiry(jsonObject)
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        LogUtil.LogDebug(TAG, "result.getBody() = " + result.getBody());
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
