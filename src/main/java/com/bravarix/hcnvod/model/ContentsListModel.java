package com.bravarix.hcnvod.model;

import com.bravarix.hcnvod.model.common.BodyModel;
import com.bravarix.hcnvod.model.internal.FixedType;

import java.util.List;

/**
 * One page of contents with its paging info. The external model is set on the client only (row
 * title and description), so it is transient.
 */
public class ContentsListModel extends BodyModel {
    private List<ContentsModel> pages;
    private PageInfoModel pageInfo;
    private transient ExternalModel externalModel;

    public ContentsListModel() {
    }

    public ContentsListModel(List<ContentsModel> pages, PageInfoModel pageInfo) {
        this.pages = pages;
        this.pageInfo = pageInfo;
    }

    public List<ContentsModel> getPages() {
        return pages;
    }

    public PageInfoModel getPageInfo() {
        return pageInfo;
    }

    public ExternalModel getExternalModel() {
        return externalModel;
    }

    public void setExternalModel(ExternalModel externalModel) {
        this.externalModel = externalModel;
    }

    /**
     * Title and description of a row; a movie row also keeps its FixedType for its "more" list.
     */
    public static class ExternalModel {
        private final String title;
        private final String desc;
        private final FixedType fixedType;

        public ExternalModel(FixedType fixedType) {
            this.title = fixedType.getTitle();
            this.desc = fixedType.getDesc();
            this.fixedType = fixedType;
        }

        public ExternalModel(String title, String desc) {
            this.title = title;
            this.desc = desc;
            this.fixedType = null;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public FixedType getFixedType() {
            return fixedType;
        }
    }
}
