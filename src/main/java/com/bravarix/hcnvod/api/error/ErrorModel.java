/*
 * Gson target for the body of a failed call: Factory parses it, and RetrofitException.httpError
 * prefers body.message as its message. Fields the JSON lacks stay null.
 */
package com.bravarix.hcnvod.api.error;

/**
 * The envelope of a failed call: {"status":"fail","body":{"code":..,"message":..}}.
 */
public class ErrorModel {
    private String status;
    private Body body;

    public String getStatus() {
        return status;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
