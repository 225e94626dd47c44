/*
 * Static checks on API replies, with both comparisons ignoring case.
 */
package com.bravarix.hcnvod.api;

import com.bravarix.hcnvod.model.common.BaseModel;

public class ApiValidator {

    public static boolean isSuccess(BaseModel baseModel) {
        // A null status counts as failure, because equalsIgnoreCase(null) returns false.
        return "success".equalsIgnoreCase(baseModel.getStatus());
    }

    public static boolean isFailed(BaseModel baseModel) {
        return !isSuccess(baseModel);
    }

    public static boolean isOk(String result) {
        return "OK".equalsIgnoreCase(result);
    }
}
