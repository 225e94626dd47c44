package com.bravarix.hcnvod.model.customer;

import com.bravarix.hcnvod.model.common.BodyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's inquiries with their count; addPages makes the list on first use.
 */
public class InquiryListModel extends BodyModel {
    private int totalCount;
    private List<InquiryModel> pages;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void addPages(InquiryModel model) {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        pages.add(model);
    }

    public List<InquiryModel> getPages() {
        return pages;
    }
}
