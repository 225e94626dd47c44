/*
 * Maps each menu type to a fixed menu id string and a drawable resource id, and resolves a menu id
 * string back to its type through getInstance.
 */
package com.bravarix.hcnvod.model.gnb;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.bravarix.hcnvod.R;

public enum GnbType {
    /**
     * RECOMMEND, SPORTS and UNKNOWN carry -1 rather than a drawable resource id.
     */
    RECOMMEND("000000000", -1),
    MOVIE("101000000", R.drawable.hvod_movie),
    DRAMA("102000000", R.drawable.ic_drama),
    KIDS("103000000", R.drawable.ic_kids),
    ANIMATION("104000000", R.drawable.ic_ani),
    SPORTS("105000000", -1),
    ADULT("106000000", R.drawable.ic_adult),
    ETC("107000000", R.drawable.ic_etc),
    UNKNOWN("", -1);

    private String menuId;
    private int drawableResId;

    GnbType(String menuId, @DrawableRes int drawableResId) {
        this.menuId = menuId;
        this.drawableResId = drawableResId;
    }

    public String getMenuId() {
        return menuId;
    }

    public @DrawableRes int getDrawableResId() {
        return drawableResId;
    }

    /**
     * Linear scan by exact string match; for example "102000000" gives DRAMA, "" matches UNKNOWN
     * directly, and null or any unlisted id falls through to UNKNOWN.
     */
    public static GnbType getInstance(String menuId) {
        for (GnbType type : GnbType.values()) {
            if (TextUtils.equals(type.menuId, menuId)) {
                return type;
            }
        }

        return GnbType.UNKNOWN;
    }
}
