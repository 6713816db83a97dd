/*
 * Holds five private string fields that LoginReq, LoginRequest, bjdxtjBean and other request
 * classes inherit. Each field has only a setter, so the shown code writes these values but never
 * reads them back.
 */
package com.cysabex.xyztb.Model.base;

public class BaseReq {
    private String appbbh;
    private String ptlx;
    private String sjxtbbh;
    private String sjcs;
    private String sjxh;

    public void setAppbbh(String appbbh) {
        this.appbbh = appbbh;
    }

    public void setPtlx(String ptlx) {
        this.ptlx = ptlx;
    }

    public void setSjxtbbh(String sjxtbbh) {
        this.sjxtbbh = sjxtbbh;
    }

    public void setSjcs(String sjcs) {
        this.sjcs = sjcs;
    }

    public void setSjxh(String sjxh) {
        this.sjxh = sjxh;
    }
}
