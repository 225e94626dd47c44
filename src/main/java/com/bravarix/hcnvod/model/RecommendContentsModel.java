/*
 * Groups three content lists, recommend, newest and popular, fixed at construction with no setters
 * and no null checks, so any null argument comes straight back from its getter.
 */
package com.bravarix.hcnvod.model;

public class RecommendContentsModel {

    private ContentsListModel recommend;
    private ContentsListModel newest;
    private ContentsListModel popular;

    public RecommendContentsModel(ContentsListModel recommend, ContentsListModel newest, ContentsListModel popular) {
        this.recommend = recommend;
        this.newest = newest;
        this.popular = popular;
    }

    public ContentsListModel getRecommend() {
        return recommend;
    }

    public ContentsListModel getNewest() {
        return newest;
    }

    public ContentsListModel getPopular() {
        return popular;
    }
}
