/*
 * Holds the same four values as BmfbRequest, but here xmly is an Integer, so leaving it unset
 * yields null rather than 0.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmgysRequest {
    private String page;
    private Integer xmly;
    private String xmid;
    private String gysbh;

    public void setPage(String page) {
        this.page = page;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }
}
