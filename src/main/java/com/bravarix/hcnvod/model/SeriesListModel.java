/*
 * Holds one page of series results, the SeriesModel list and its PageInfoModel, both stored and
 * returned as given, on top of what BodyModel carries.
 */
package com.bravarix.hcnvod.model;

import com.bravarix.hcnvod.model.common.BodyModel;

import java.util.List;

public class SeriesListModel extends BodyModel {
    private List<SeriesModel> pages;
    private PageInfoModel pageInfo;

    public List<SeriesModel> getPages() {
        return pages;
    }

    public void setPages(List<SeriesModel> pages) {
        this.pages = pages;
    }

    public PageInfoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoModel pageInfo) {
        this.pageInfo = pageInfo;
    }
}
