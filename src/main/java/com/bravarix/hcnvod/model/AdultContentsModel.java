package com.bravarix.hcnvod.model;

/**
 * The adult tab: the recommended banner list and the top-20 row (which carries its title).
 */
public class AdultContentsModel {

    private ContentsListModel recommend;
    private ContentsListModel top20;

    public AdultContentsModel(ContentsListModel recommend, ContentsListModel top20) {
        this.recommend = recommend;
        this.top20 = top20;
    }

    public ContentsListModel getRecommend() {
        return recommend;
    }

    public ContentsListModel getTop20() {
        return top20;
    }
}
