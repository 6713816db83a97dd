/*
 * Setter-only request model that adds five fields to those of BaseReq; with no getters they are
 * read only through reflection, and the boxed xmly stays null until set.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class XmspfyRequest extends BaseReq {
    private String xmid;
    private Integer xmly;
    private String fbids;
    private String sfsqs;
    private String czyid;

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setFbids(String fbids) {
        this.fbids = fbids;
    }

    public void setSfsqs(String sfsqs) {
        this.sfsqs = sfsqs;
    }

    public void setCzyid(String czyid) {
        this.czyid = czyid;
    }
}
