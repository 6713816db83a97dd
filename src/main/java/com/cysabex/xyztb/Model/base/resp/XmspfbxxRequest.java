/*
 * Setter-only request model pairing xmid and a boxed xmly with a page value; its fields are
 * readable only through reflection.
 */
package com.cysabex.xyztb.Model.base.resp;

public class XmspfbxxRequest {
    private String xmid;
    private Integer xmly;
    private String page;

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
