/*
 * Builds Retrofit service proxies for a base URL, each on its own OkHttp client that adds this
 * app's and the logged-in user's headers to every request. create wires HeaderInterceptor into the
 * client, Gson for bodies, and RxErrorHandlingCallAdapterFactory. That factory defers to RxJava's
 * adapter, then wraps the Observable it returns so that any error is converted by
 * asRetrofitException. HTTP error bodies are parsed back into ErrorModel with the same Retrofit's
 * converters. Header values are read from VodPreferences on every request, so a login or logout
 * applies to the next call without rebuilding the service.
 */
package com.bravarix.hcnvod.api;

import android.content.Context;

import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.api.error.ErrorModel;
import com.bravarix.hcnvod.api.error.RetrofitException;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * Builds the Retrofit services: Gson bodies, RxJava-1 Observables whose errors arrive as
 * RetrofitException, and the headers that name this app and its logged-in user.
 */
class Factory {

    /**
     * Each call builds a fresh OkHttpClient and Retrofit, which is why FreeVodDataManager creates
     * its service once and keeps it.
     */
    static <T> T create(Class<T> service, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory())
                .build()
                .create(service);
    }

    /**
     * app-id: the id the server gave this install; accessToken: the logged-in user's token.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // header() replaces any header of the same name already on the request rather than
            // adding a second one.
            Request.Builder builder = chain.request().newBuilder();
            Context context = BaseApplication.getContext();
            // Without an application context the request goes out with neither header.
            if (context != null) {
                VodPreferences preferences = VodPreferences.getInstance(context);
                builder.header("app-id", preferences.getAppId());
                UserModel user = preferences.getUserModel();
                // accessToken is sent only when a user is stored and has a token; a null user or
                // token leaves the header off.
                if (user != null && user.getAccessToken() != null) {
                    builder.header("accessToken", user.getAccessToken());
                }
            }
            return chain.proceed(builder.build());
        }
    }

    private static class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
        /**
         * The stock RxJava adapter still turns each Call into an Observable; this factory only
         * decorates what it returns.
         */
        private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // When the stock adapter declines the return type, returning null lets Retrofit try
            // the next adapter factory.
            CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
            return adapter == null ? null : new RxCallAdapterWrapper<>(retrofit, adapter);
        }
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> wrapped;

        /**
         * The cast is unchecked because the wrapped adapter's generic types are erased; R is
         * whatever response type it reports.
         */
        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = (CallAdapter<R, ?>) wrapped;
        }

        /**
         * Reporting the wrapped type keeps the Gson converter decoding the same body, e.g.
         * BaseModel<List<CategoryModel>>.
         */
        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object adapt(Call<R> call) {
            // onErrorResumeNext swaps the failing stream for one that fails with the converted
            // exception, so onError receives a RetrofitException.
            return ((Observable) wrapped.adapt(call)).onErrorResumeNext(new Func1<Throwable, Observable>() {
                @Override
                public Observable call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // An exception that is already a RetrofitException passes through unchanged rather
            // than being wrapped again.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                Response<?> response = ((HttpException) throwable).response();
                // The URL comes from the raw OkHttp request, so it is the one actually sent after
                // the interceptor ran.
                String url = response.raw().request().url().toString();
                // E.g. a 404 whose body is {"status":"fail","body":{"code":"E1","message":"not
                // found"}} becomes an HTTP exception with the message "not found".
                return RetrofitException.httpError(url, response, retrofit, errorModel(response.errorBody()));
            }
            // Connection failures and timeouts are IOExceptions and become NETWORK; anything else,
            // such as a Gson parse failure, becomes UNEXPECTED.
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }

        private ErrorModel errorModel(ResponseBody body) {
            try {
                // An empty or unparsable body yields null, so httpError falls back to a message
                // such as "500 Internal Server Error".
                return body == null ? null : retrofit.<ErrorModel>responseBodyConverter(ErrorModel.class, new Annotation[0]).convert(body);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
