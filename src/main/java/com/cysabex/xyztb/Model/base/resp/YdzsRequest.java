/*
 * Adds one String value, xzm, with plain accessors, on top of whatever BaseReq carries.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class YdzsRequest extends BaseReq {
    private String xzm;

    public String getXzm() {
        return xzm;
    }

    public void setXzm(String xzm) {
        this.xzm = xzm;
    }
}
