package com.bravarix.hcnvod.model.internal;

/**
 * Sort order of a list; getValue gives the orderBy query value.
 */
public enum OrderBy {
    NEWEST("newest"),
    POPULAR("popular");

    private final String value;

    OrderBy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
