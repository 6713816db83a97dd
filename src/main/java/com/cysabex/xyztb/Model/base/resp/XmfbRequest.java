/*
 * Setter-only request model; with no getters, its fields can be read only through reflection, such
 * as by a JSON serializer.
 */
package com.cysabex.xyztb.Model.base.resp;

public class XmfbRequest {
    private String page;
    /**
     * This is a primitive int, so it is never null and reads as 0 until set.
     */
    private int xmly;
    private String xmid;
    private String gysbh;
    private String userId;

    public void setPage(String page) {
        this.page = page;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
