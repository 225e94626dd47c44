/*
 * Bundles four content lists and, at construction, tags three of them with an ExternalModel built
 * from a matching FixedType value, leaving recommend untagged.
 */
package com.bravarix.hcnvod.model;

import com.bravarix.hcnvod.model.internal.FixedType;

public class MovieContentsModel {

    private ContentsListModel recommend;
    private ContentsListModel doubleFeature;
    private ContentsListModel infinite;
    private ContentsListModel free;

    public MovieContentsModel(ContentsListModel recommend, ContentsListModel doubleFeature, ContentsListModel infinite, ContentsListModel free) {
        this.recommend = recommend;
        this.doubleFeature = doubleFeature;
        this.infinite = infinite;
        this.free = free;
        // Tags the caller's own object, since the field and the argument are the same reference; a
        // null argument is stored as null and skipped here.
        if (doubleFeature != null) this.doubleFeature.setExternalModel(new ContentsListModel.ExternalModel(FixedType.DOUBLE_FEATURE));
        if (infinite != null) this.infinite.setExternalModel(new ContentsListModel.ExternalModel(FixedType.INFINITE));
        if (free != null) this.free.setExternalModel(new ContentsListModel.ExternalModel(FixedType.FREE));
    }

    public ContentsListModel getRecommend() {
        return recommend;
    }

    public ContentsListModel getDoubleFeature() {
        return doubleFeature;
    }

    public ContentsListModel getInfinite() {
        return infinite;
    }

    public ContentsListModel getFree() {
        return free;
    }
}
