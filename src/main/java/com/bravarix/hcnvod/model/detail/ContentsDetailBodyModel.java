/*
 * Envelope body holding a single ContentsDetailModel, which getDetails returns as is.
 */
package com.bravarix.hcnvod.model.detail;

import com.bravarix.hcnvod.model.common.BodyModel;

public class ContentsDetailBodyModel extends BodyModel {
    private ContentsDetailModel details;

    public ContentsDetailModel getDetails() {
        return details;
    }
}
