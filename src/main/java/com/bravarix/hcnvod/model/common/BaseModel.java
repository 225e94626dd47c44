/*
 * Pairs a status string with a body of generic type T, exposed only through getters.
 */
package com.bravarix.hcnvod.model.common;

public class BaseModel<T> {
    private String status;
    private T body;

    public String getStatus() {
        return status;
    }

    public T getBody() {
        return body;
    }
}
