/*
 * Wraps the user and account endpoints of UserService as RxJava Observables for screens to
 * subscribe to. Each public method builds a JSON request body, calls the service, and unwraps the
 * response into its body value. Every request runs on the io scheduler and delivers results on the
 * Android main thread. checkAuth keeps the user model stored in VodPreferences in step with the
 * server. Several flows chain on it, including PIN setup, secondary auth, PIN restore and the
 * paged history lists, so that stored user data is refreshed or checked before their result is
 * emitted.
 */
package com.bravarix.hcnvod.api;

import android.content.Context;

import com.bravarix.hcnvod.api.error.ErrorModel;
import com.bravarix.hcnvod.api.error.RetrofitException;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.common.BaseModel;
import com.bravarix.hcnvod.model.user.DeviceModel;
import com.bravarix.hcnvod.model.user.FindIdModel;
import com.bravarix.hcnvod.model.user.FindIdVerifyModel;
import com.bravarix.hcnvod.model.user.FindPwModel;
import com.bravarix.hcnvod.model.user.FindPwVerifyModel;
import com.bravarix.hcnvod.model.user.PwAuthModel;
import com.bravarix.hcnvod.model.user.SecondaryAuthModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class UserDataManager {
    private static final String TAG = UserDataManager.class.getSimpleName();

    /**
     * Process-wide singleton. It is volatile so a thread that skips the lock in getInstance still
     * sees a fully constructed instance.
     */
    private static volatile UserDataManager mInstance;
    /**
     * Service proxy for the base API URL from VodDefines. It is created once per singleton, so a
     * change to the base URL after the first getInstance call is not picked up.
     */
    private final UserService userService;

    private Context context;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads racing on
     * the first call from both constructing an instance. The application context is used so the
     * singleton does not hold on to an Activity.
     */
    public static UserDataManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UserDataManager.class) {
                if (mInstance == null) {
                    mInstance = new UserDataManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private UserDataManager(Context context) {
        this.context = context.getApplicationContext();

        userService = Factory.create(UserService.class, VodDefines.getBaseApiUrl());
    }

    /**
     * Read from preferences on every call rather than cached, so signIn always sends the current
     * stored device id.
     */
    private String getDeviceId() {
        return VodPreferences.getInstance(context).getDeviceId();
    }

    /**
     * Emits one Boolean for the session state and updates or clears the stored UserModel as a side
     * effect. A non-success status turns into onError rather than an emitted false.
     */
    public Observable<Boolean> checkAuth() {
        // Without a logged-in flag no request is made and true is emitted at once. Callers
        // chaining on this therefore proceed even for a logged-out user.
        if (!VodPreferences.getInstance(context).isLoggedIn()) {
            return Observable
                    .create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    });
        }

        return userService.checkAuth()
                .map(new Func1<Map<String, Object>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, Object> result) {
                        String status = (String) result.get("status");
                        Gson gson = new Gson();
                        // The raw map is turned back into a JSON tree so the same response can be
                        // parsed either as an ErrorModel or by the type of its body.
                        JsonObject rootJson = gson.toJsonTree(result).getAsJsonObject();
                        if (!"success".equals(status)) {
                            ErrorModel errorJson = gson.fromJson(rootJson, ErrorModel.class);

                            // The stored user is cleared before throwing, so a failed check also
                            // logs the user out locally.
                            VodPreferences.getInstance(context).setUserModel(null);

                            // An exception thrown inside map reaches subscribers as onError
                            // carrying the parsed ErrorModel, with no HTTP response attached.
                            throw RetrofitException.httpError(null, null, null, errorJson);
                        }
                        JsonElement body = rootJson.get("body");
                        // A string body is treated as a status code and the Boolean comes from
                        // ApiValidator.isOk. The stored user model is left unchanged in this case.
                        if (body.isJsonPrimitive() && body.getAsJsonPrimitive().isString()) {
                            return ApiValidator.isOk(body.getAsString());
                        } else {
                            // A non-string body carries the user info; store it.
                            UserModel user = gson.fromJson(body, UserModel.class);

                            VodPreferences.getInstance(context).setUserModel(user);

                            return true;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the server's body string for the email check unchanged; interpreting it is left to the
     * caller.
     */
    public Observable<String> checkDuplicated(String email) {
        return userService.checkDuplicate(email)
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * certNo is added as a JSON number; the other three values are sent as strings exactly as
     * passed in.
     */
    public Observable<String> signUp(String email, int certNo, String pw, String rdAgree) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("certNo", certNo);
        body.addProperty("encPassword", pw);
        body.addProperty("rdAgress", rdAgree);
        return userService.signUp(body)
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the user number and serial, then waits for checkAuth so the stored user reflects the
     * new authentication before anything is emitted. If checkAuth errors, the whole Observable
     * errors.
     */
    public Observable<SecondaryAuthModel> setSecondaryAuth(String userNo, String serial) {
        JsonObject body = new JsonObject();
        body.addProperty("userNo", userNo);
        body.addProperty("serial", serial);
        return userService.postSecondaryAuth(body)
                .flatMap(new Func1<BaseModel<SecondaryAuthModel>, Observable<Boolean>>() {
                             @Override
                             public Observable<Boolean> call(BaseModel<SecondaryAuthModel> result) {
                                 return checkAuth();
                             }
                         },
                        new Func2<BaseModel<SecondaryAuthModel>, Boolean, SecondaryAuthModel>() {
                            // Result selector for flatMap: it pairs each auth response with
                            // checkAuth's Boolean but emits only the auth response body, ignoring
                            // the check result.
                            @Override
                            public SecondaryAuthModel call(BaseModel<SecondaryAuthModel> authResult, Boolean checkResult) {
                                return authResult.getBody();
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The first argument is sent under the "userNo" key. On success the stored user is refreshed
     * through checkAuth before the body string is emitted.
     */
    public Observable<String> setPinCode(String oneClickCode, String bodyPinCode) {
        JsonObject body = new JsonObject();
        body.addProperty("userNo", oneClickCode);
        body.addProperty("pinCode", bodyPinCode);
        return userService.postPinCode(body)
                .flatMap(new Func1<BaseModel<String>, Observable<Boolean>>() {
                             @Override
                             public Observable<Boolean> call(BaseModel<String> result) {
                                 if (ApiValidator.isOk(result.getBody())) {
                                     return checkAuth();
                                 }

                                 // An empty inner Observable gives the result selector nothing to
                                 // pair with. A body that fails ApiValidator.isOk therefore
                                 // completes with no item rather than emitting it.
                                 return Observable.empty();
                             }
                         },
                        new Func2<BaseModel<String>, Boolean, String>() {
                            @Override
                            public String call(BaseModel<String> authResult, Boolean checkResult) {
                                return authResult.getBody();
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The stored device id is attached so the server can associate the sign-in with this device.
     */
    public Observable<UserModel> signIn(String email, String encPassword) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("encPassword", encPassword);
        body.addProperty("deviceId", getDeviceId());
        return userService.signIn(body)
                .map(new Func1<BaseModel<UserModel>, UserModel>() {
                    @Override
                    public UserModel call(BaseModel<UserModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the sign-out request is made here; VodPreferences is not changed by this method.
     */
    public Observable<String> logout() {
        return userService.signOut()
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FindIdModel> findId(String name, String phoneNo) {
        JsonObject body = new JsonObject();
        body.addProperty("userName", name);
        body.addProperty("mobileNo", phoneNo);
        return userService.postFindId(body)
                .map(new Func1<BaseModel<FindIdModel>, FindIdModel>() {
                    @Override
                    public FindIdModel call(BaseModel<FindIdModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Echoes userName, mobileNo, certNo and authType back from a prior findId result, so findId
     * must succeed first and its model be passed in with the PIN the user received.
     */
    public Observable<FindIdVerifyModel> findIdVerify(FindIdModel findIdModel, String pinCode) {
        JsonObject body = new JsonObject();
        body.addProperty("userName", findIdModel.getUserName());
        body.addProperty("mobileNo", findIdModel.getMobileNo());
        body.addProperty("certNo", findIdModel.getCertNo());
        body.addProperty("authType", findIdModel.getAuthType());
        body.addProperty("pinCode", pinCode);
        return userService.postFindIdVerify(body)
                .map(new Func1<BaseModel<FindIdVerifyModel>, FindIdVerifyModel>() {
                    @Override
                    public FindIdVerifyModel call(BaseModel<FindIdVerifyModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FindPwModel> findPw(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        // authType is always the fixed value "FID" for this request.
        body.addProperty("authType", "FID");
        return userService.postFindPw(body)
                .map(new Func1<BaseModel<FindPwModel>, FindPwModel>() {
                    @Override
                    public FindPwModel call(BaseModel<FindPwModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as findIdVerify. The FindPwModel from findPw supplies the identifying fields,
     * and only the PIN comes from the user.
     */
    public Observable<FindPwVerifyModel> findPwVerify(FindPwModel findPwModel, String pinCode) {
        JsonObject body = new JsonObject();
        body.addProperty("userName", findPwModel.getUserName());
        body.addProperty("mobileNo", findPwModel.getMobileNo());
        body.addProperty("certNo", findPwModel.getCertNo());
        body.addProperty("authType", findPwModel.getAuthType());
        body.addProperty("pinCode", pinCode);
        return userService.postFindPwVerify(body)
                .map(new Func1<BaseModel<FindPwVerifyModel>, FindPwVerifyModel>() {
                    @Override
                    public FindPwVerifyModel call(BaseModel<FindPwVerifyModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * encryptKey is passed through untouched and sent alongside the new password.
     */
    public Observable<String> changePw(String email, String encryptKey, String modifyPassword) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("encryptKey", encryptKey);
        body.addProperty("modifyPassword", modifyPassword);
        return userService.postChangePw(body)
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the password; the session identifies the user.
     */
    public Observable<PwAuthModel> postPw(String password) {
        JsonObject body = new JsonObject();
        body.addProperty("encPassword", password);
        return userService.postAuth(body)
                .map(new Func1<BaseModel<PwAuthModel>, PwAuthModel>() {
                    @Override
                    public PwAuthModel call(BaseModel<PwAuthModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike setSecondaryAuth, no user number is sent and checkAuth is not run, so the stored user
     * model is not refreshed.
     */
    public Observable<SecondaryAuthModel> postSecondaryAuth(String serial) {
        JsonObject body = new JsonObject();
        body.addProperty("serial", serial);
        return userService.postSecondaryAuth(body)
                .map(new Func1<BaseModel<SecondaryAuthModel>, SecondaryAuthModel>() {
                    @Override
                    public SecondaryAuthModel call(BaseModel<SecondaryAuthModel> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> deleteDevice() {
        return userService.deleteDevice()
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<DeviceModel>> getSubDeviceList() {
        return userService.getSubDeviceList()
                .map(new Func1<BaseModel<List<DeviceModel>>, List<DeviceModel>>() {
                    @Override
                    public List<DeviceModel> call(BaseModel<List<DeviceModel>> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The code is placed in the URL path rather than a body, as declared on
     * UserService.deleteSubDevice.
     */
    public Observable<String> deleteSubDevice(String oneClickCode) {
        return userService.deleteSubDevice(oneClickCode)
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> result) {
                        return result.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an empty Observable, with no request and no item, when no user model is stored. The
     * stored model is only checked for presence; the email sent comes from the argument.
     */
    public Observable<String> restorePinCode(String modifyPinCode, String encryptKey, String email) {
        UserModel userModel = VodPreferences.getInstance(context).getUserModel();

        if (userModel == null) {
            return Observable.empty();
        }

        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("encryptKey", encryptKey);
        body.addProperty("modifyPinCode", modifyPinCode);
        return userService.restorePinCode(body)
                .flatMap(new Func1<BaseModel<String>, Observable<Boolean>>() {
                             @Override
                             public Observable<Boolean> call(BaseModel<String> result) {
                                 // As in setPinCode, only a body accepted by ApiValidator.isOk
                                 // triggers the checkAuth refresh; otherwise the Observable
                                 // completes without an item.
                                 if (ApiValidator.isOk(result.getBody())) {
                                     return checkAuth();
                                 }

                                 return Observable.empty();
                             }
                         },
                        new Func2<BaseModel<String>, Boolean, String>() {
                            @Override
                            public String call(BaseModel<String> authResult, Boolean checkResult) {
                                return authResult.getBody();
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * checkAuth runs first, and its Boolean value is ignored. The list is fetched after any
     * emitted value, true or false, but not if checkAuth errors because of a non-success status.
     */
    public Observable<ContentsListModel> getPlayedContents(final int pageNo) {
        return UserDataManager.getInstance(context).checkAuth()
                .flatMap(new Func1<Boolean, Observable<ContentsListModel>>() {
                    @Override
                    public Observable<ContentsListModel> call(Boolean aBoolean) {
                        // Page size is fixed at 20, so pageNo 2 asks for the second block of 20
                        // items.
                        return userService.getPlayedContents(pageNo, 20)
                                .map(new Func1<BaseModel<ContentsListModel>, ContentsListModel>() {
                                    @Override
                                    public ContentsListModel call(BaseModel<ContentsListModel> result) {
                                        return result.getBody();
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same gate as getPlayedContents: checkAuth must emit before the order history page is
     * requested.
     */
    public Observable<ContentsListModel> getOrderHistory(final int pageNo) {
        return UserDataManager.getInstance(context).checkAuth()
                .flatMap(new Func1<Boolean, Observable<ContentsListModel>>() {
                    @Override
                    public Observable<ContentsListModel> call(Boolean aBoolean) {
                        return userService.getOrderHistory(pageNo, 20)
                                .map(new Func1<BaseModel<ContentsListModel>, ContentsListModel>() {
                                    @Override
                                    public ContentsListModel call(BaseModel<ContentsListModel> result) {
                                        return result.getBody();
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The content id is sent under "itemNo". The variant whose body is a plain string is used, not
     * the OrderModel variant.
     */
    public Observable<String> postPayment(String cId, String pinCode, String orderType) {
        JsonObject body = new JsonObject();
        body.addProperty("itemNo", cId);
        body.addProperty("pinCode", pinCode);
        body.addProperty("orderType", orderType);

        return userService.postPaymentForEtv(body)
                .map(new Func1<BaseModel<String>, String>() {
                    @Override
                    public String call(BaseModel<String> userInfoModelBaseModel) {
                        return userInfoModelBaseModel.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
