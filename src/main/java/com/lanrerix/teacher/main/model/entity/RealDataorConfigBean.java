/*
 * Response model that adds a purchase flag and a PHPSESSID string to the fields inherited from
 * ApiResult.
 */
package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

public class RealDataorConfigBean extends ApiResult {

    private boolean is_buy;
    private String PHPSESSID;

    /**
     * Returns false unless it is set, including when the response omits the value.
     */
    public boolean isIs_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public String getPHPSESSID() {
        return PHPSESSID;
    }

    public void setPHPSESSID(String PHPSESSID) {
        this.PHPSESSID = PHPSESSID;
    }
}
