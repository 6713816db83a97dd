/*
 * Setter-only bmid, page and xmly. xmly is a primitive int, so leaving it unset means 0.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmxmfbRequest {
    private String bmid;
    private String page;
    private int xmly;

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }
}
