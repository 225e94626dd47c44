package com.bravarix.hcnvod.model.customer;

import com.bravarix.hcnvod.model.common.BodyModel;

/**
 * One inquiry as GET customer/inquiry/{inquiryNo} answers it.
 */
public class InquiryDetailModel extends BodyModel {
    private String inquiryNo;
    private String summaryTitle;
    private String question;
    private String answer;
    private String regDate;
}
