/*
 * Handles RxJava error callbacks: it first dismisses the progress indicator when the context is a
 * BaseActivity, then sorts the throwable. A RetrofitException of kind NETWORK opens the optional
 * network-error view, HTTP shows the server's message as a toast, and UNEXPECTED toasts the
 * exception message. Any other throwable prints its stack trace and toasts a fixed message.
 */
package com.bravarix.hcnvod.api.error;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.util.ToastHelper;

import rx.functions.Action1;

public class ErrorHandler implements Action1<Throwable> {

    private final Context context;
    @Nullable
    private NetworkErrorViewController networkErrorViewController;
    public ErrorHandler(Context context) {
        this(context, null);
    }

    public ErrorHandler(Context context, @Nullable NetworkErrorViewController networkErrorViewController) {
        this.context = context;
        this.networkErrorViewController = networkErrorViewController;
    }

    @Override
    public void call(Throwable error) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgress();
        }

        if (error instanceof RetrofitException) {
            RetrofitException e = (RetrofitException) error;
            switch (e.getKind()) {
                case NETWORK:
                    handleNetworkError(e);
                    break;
                case HTTP:
                    handleApiError(e.getErrorModel());
                    break;
                case UNEXPECTED:
                    ToastHelper.show(e.getMessage());
                    break;
            }
        } else {
            String message = "알 수 없는 오류가 발생 했습니다.\n 잠시후 다시 시도해주세요.";

            error.printStackTrace();

            ToastHelper.show(message);
        }
    }

    private void handleApiError(ErrorModel error) {
        // A null model or body returns quietly, so no toast is shown.
        if (error == null || error.getBody() == null) return;

        // Overriding handleError to return true consumes the error before the default toast.
        if (handleError(error)) {
            return;
        }

        final String code = error.getBody().getCode();
        final String message = error.getBody().getMessage();

        // A null code becomes "" because switching on a null String throws NullPointerException;
        // only the default branch exists, so every code toasts its message.
        switch (code == null ? "" : code) {
            default:
                ToastHelper.show(message);
        }
    }

    private void handleNetworkError(RetrofitException e) {
        // Without a controller, network errors are silently ignored.
        if (networkErrorViewController != null) {
            networkErrorViewController.show();
        }
    }

    public boolean handleError(ErrorModel error) {
        return false;
    }
}
