/*
 * Setter-only holder for five fields; CkhzbjRequest has the same fields except sxh.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CkbjRequest {
    private String fblc;
    private String userid;
    private String sxh;
    private String xmfbid;
    /**
     * xmly is a primitive int, so an unset value reads as 0, never null.
     */
    private int xmly;

    public void setFblc(String fblc) {
        this.fblc = fblc;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public void setXmfbid(String xmfbid) {
        this.xmfbid = xmfbid;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }
}
