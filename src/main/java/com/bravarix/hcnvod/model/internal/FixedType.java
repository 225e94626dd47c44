/*
 * Fixed set of three types, each pairing a lowercase camel-case key value with a Korean display
 * title and description; all three fields are final and set only by the constructor.
 */
package com.bravarix.hcnvod.model.internal;

public enum FixedType {
    DOUBLE_FEATURE("doubleFeature", "극장동시", "극장 동시 개봉 최신영화 입니다."),
    INFINITE("infinite", "소장용/무한시청", "생각날 때마다 꺼내어 보는 당신만의 영화!"),
    FREE("free", "무료영화", "당신을 위해 준비한 특별한 무료영화");

    private final String value;
    private final String title;
    private final String desc;

    FixedType(String value, String title, String desc) {
        this.value = value;
        this.title = title;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
