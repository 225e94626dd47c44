/*
 * Declares the HTTP endpoints, relative to the base URL, that UserDataManager calls. Each method
 * returns an RxJava Observable, which is consumed by subscribing. Most responses are wrapped in
 * BaseModel so the caller reads the payload from its body. The interface is package-private, so
 * only code in this package can call it directly.
 */
package com.bravarix.hcnvod.api;

import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.OrderModel;
import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.user.DeviceModel;
import com.bravarix.hcnvod.model.user.FindIdModel;
import com.bravarix.hcnvod.model.user.FindIdVerifyModel;
import com.bravarix.hcnvod.model.user.FindPwModel;
import com.bravarix.hcnvod.model.user.FindPwVerifyModel;
import com.bravarix.hcnvod.model.user.PwAuthModel;
import com.bravarix.hcnvod.model.user.SecondaryAuthModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface UserService {
    /**
     * Returns a raw map instead of BaseModel so checkAuth can read status and then tell a string
     * body from an object body.
     */
    @GET("auth")
    Observable<Map<String, Object>> checkAuth();

    /**
     * The email is a bare String body, unlike the other requests that send a JsonObject.
     */
    @POST("user/duplicate")
    Observable<BaseModel<String>> checkDuplicate(@Body String email);

    @POST("user")
    Observable<BaseModel<String>> signUp(@Body JsonObject body);

    @POST("user/signIn")
    Observable<BaseModel<UserModel>> signIn(@Body JsonObject body);

    @POST("user/signOut")
    Observable<BaseModel<String>> signOut();

    @POST("user/forgot/email")
    Observable<BaseModel<FindIdModel>> postFindId(@Body JsonObject searchParam);

    @POST("user/forgot/email/verify")
    Observable<BaseModel<FindIdVerifyModel>> postFindIdVerify(@Body JsonObject verificationParam);

    @POST("user/forgot/password")
    Observable<BaseModel<FindPwModel>> postFindPw(@Body JsonObject emailParam);

    @POST("user/forgot/password/verify")
    Observable<BaseModel<FindPwVerifyModel>> postFindPwVerify(@Body JsonObject verificationParam);

    @POST("user/authenticate")
    Observable<BaseModel<PwAuthModel>> postAuth(@Body JsonObject pwParam);

    @POST("user/secondary/authenticate")
    Observable<BaseModel<SecondaryAuthModel>> postSecondaryAuth(@Body JsonObject serialParam);

    @DELETE("user/secondary/terminate")
    Observable<BaseModel<String>> deleteDevice();

    @GET("user/secondary/device")
    Observable<BaseModel<List<DeviceModel>>> getSubDeviceList();

    /**
     * The argument fills the {oneClickCode} segment of the URL.
     */
    @DELETE("user/secondary/device/{oneClickCode}")
    Observable<BaseModel<String>> deleteSubDevice(@Path("oneClickCode") String oneClickCode);

    @PUT("user/password/restore")
    Observable<BaseModel<String>> postChangePw(@Body JsonObject changePwParam);

    @POST("user/secondary/pincode")
    Observable<BaseModel<String>> postPinCode(@Body JsonObject pinCodeParam);

    @PUT("user/secondary/pincode/restore")
    Observable<BaseModel<String>> restorePinCode(@Body JsonObject restorePinCodeParam);

    /**
     * Both query values are appended to the URL; callers pass a page size of 20.
     */
    @GET("user/playedContent")
    Observable<BaseModel<ContentsListModel>> getPlayedContents(@Query("pageNo") int pageNo,
                                                               @Query("pagePerCount") int pagePerCount);

    @GET("user/orderHistory")
    Observable<BaseModel<ContentsListModel>> getOrderHistory(@Query("pageNo") int pageNo,
                                                             @Query("pagePerCount") int pagePerCount);

    /**
     * Shares the path "payment/order" with postPaymentForEtv and differs only in the type the
     * response body is parsed into.
     */
    @POST("payment/order")
    Observable<BaseModel<OrderModel>> postPaymentForStbA(@Body JsonObject orderParams);

    @POST("payment/order")
    Observable<BaseModel<String>> postPaymentForEtv(@Body JsonObject orderParams);

}
