/*
 * Extends ApiResult with one extra string, PHPSESSID, which is set and read only through its
 * setter and getter.
 */
package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

public class BasePHPSESSIDBean extends ApiResult {
    // region field
    private String PHPSESSID;
// endregion

    // region accessor
    public String getPHPSESSID() {
        return PHPSESSID;
    }
    public void setPHPSESSID(String PHPSESSID) {
        this.PHPSESSID = PHPSESSID;
    }
// endregion
}
