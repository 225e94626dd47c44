package com.bravarix.hcnvod.model;

import android.text.TextUtils;

/**
 * A catalogue category. A last one holds contents, any other holds child categories. The "all"
 * entry is made on the client (no cateId) and stands for the whole menu.
 */
public class CategoryModel {
    private String cateId;
    private String categoryName;
    private String parentId;
    private boolean last;
    private transient boolean all;

    public CategoryModel() {
    }

    public static CategoryModel all(String categoryName) {
        CategoryModel model = new CategoryModel();
        model.categoryName = categoryName;
        model.last = true;
        model.all = true;
        return model;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isAll() {
        return all;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryModel)) return false;
        CategoryModel other = (CategoryModel) o;
        return all == other.all && TextUtils.equals(cateId, other.cateId);
    }

    @Override
    public int hashCode() {
        return cateId == null ? 0 : cateId.hashCode();
    }
}
