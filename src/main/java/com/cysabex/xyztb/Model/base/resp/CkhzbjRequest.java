/*
 * Setter-only fblc, xmly, userid and xmfbid, matching CkbjRequest without sxh. xmly is a primitive
 * int, so it defaults to 0.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CkhzbjRequest {
    private String fblc;
    private int xmly;
    private String userid;
    private String xmfbid;

    public void setFblc(String fblc) {
        this.fblc = fblc;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setXmfbid(String xmfbid) {
        this.xmfbid = xmfbid;
    }
}
