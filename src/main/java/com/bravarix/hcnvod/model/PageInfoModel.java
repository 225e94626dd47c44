package com.bravarix.hcnvod.model;

/**
 * Paging of one list answer: the page sent, whether another follows, and the total count.
 */
public class PageInfoModel {
    private int pageNo;
    private int pagePerCount;
    private boolean hasNext;
    private int totalCnt;

    public PageInfoModel() {
    }

    public PageInfoModel(int pageNo, int pagePerCount, boolean hasNext, int totalCnt) {
        this.pageNo = pageNo;
        this.pagePerCount = pagePerCount;
        this.hasNext = hasNext;
        this.totalCnt = totalCnt;
    }

    public int getPageNo() {
        return pageNo;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getTotalCnt() {
        return totalCnt;
    }
}
