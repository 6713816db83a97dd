/*
 * Setter-only request model with four fields readable only through reflection; xmly is a primitive
 * int, so it is 0 until set.
 */
package com.cysabex.xyztb.Model.base.resp;

public class YbmfbRequest {
    private String page;
    private String gysbh;
    private String xmid;
    private int xmly;

    public void setPage(String page) {
        this.page = page;
    }

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }
}
