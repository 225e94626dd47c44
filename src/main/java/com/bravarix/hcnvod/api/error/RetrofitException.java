package com.bravarix.hcnvod.api.error;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every failure of a Retrofit call reaches its subscriber as this exception: NETWORK when the
 * server could not be reached, HTTP when it answered with an error (its ErrorModel, when the body
 * held one), UNEXPECTED otherwise.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {NETWORK, HTTP, UNEXPECTED}

    private final String url;
    private final Kind kind;
    private final ErrorModel errorModel;

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit, ErrorModel errorModel) {
        String message = errorModel != null && errorModel.getBody() != null ? errorModel.getBody().getMessage()
                : response != null ? response.code() + " " + response.message() : null;
        return new RetrofitException(message, url, Kind.HTTP, null, errorModel);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    private RetrofitException(String message, String url, Kind kind, Throwable cause, ErrorModel errorModel) {
        super(message, cause);
        this.url = url;
        this.kind = kind;
        this.errorModel = errorModel;
    }

    public String getUrl() {
        return url;
    }

    public Kind getKind() {
        return kind;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }
}
