/*
 * Carries one page of FaqModel items plus the PageInfoModel describing that page, on top of
 * whatever BodyModel holds.
 */
package com.bravarix.hcnvod.model.customer;

import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.common.BodyModel;

import java.util.List;

public class FaqListModel extends BodyModel {
    private PageInfoModel pageInfo;
    private List<FaqModel> pages;

    public List<FaqModel> getPages() {
        return pages;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getPages.
     */
    public void setPages(List<FaqModel> pages) {
        this.pages = pages;
    }

    public PageInfoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoModel pageInfo) {
        this.pageInfo = pageInfo;
    }
}
