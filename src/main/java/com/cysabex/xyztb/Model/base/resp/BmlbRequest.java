/*
 * Setter-only holder for six strings; with no getters, the shown code never reads them back. page
 * is a String, unlike the int pageno in CyyBean, so callers must turn a number into text before
 * setting it.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmlbRequest {
    private String gysbh;
    private String userid;
    private String cgfs;
    private String xmmc;
    private String xmbh;
    private String page;

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCgfs(String cgfs) {
        this.cgfs = cgfs;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
