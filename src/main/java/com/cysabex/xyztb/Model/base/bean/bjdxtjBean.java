/*
 * Extends BaseReq, adding three setter-only strings to BaseReq's five. sjxJson is stored as given,
 * with no parsing or checks.
 */
package com.cysabex.xyztb.Model.base.bean;

import com.cysabex.xyztb.Model.base.BaseReq;

public class bjdxtjBean extends BaseReq {
    private String bjjlid;
    private String sjxJson;
    private String xmly;

    public void setBjjlid(String bjjlid) {
        this.bjjlid = bjjlid;
    }

    public void setSjxJson(String sjxJson) {
        this.sjxJson = sjxJson;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }
}
