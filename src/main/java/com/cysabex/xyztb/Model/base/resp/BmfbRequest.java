/*
 * Setter-only holder for xmly, gysbh, page and xmid.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmfbRequest {
    /**
     * xmly is a primitive int here, so it defaults to 0 rather than null.
     */
    private int xmly;
    private String gysbh;
    private String page;
    private String xmid;

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
