/*
 * Three types, each holding a lowercase string returned by getName, which is separate from the
 * built-in upper-case name().
 */
package com.bravarix.hcnvod.model.internal;

public enum SpecType {
    NEWEST("newest"),
    RECOMMEND("recommend"),
    POPULAR("popular");

    private String name;

    SpecType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
