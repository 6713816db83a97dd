/*
 * Extends BaseReq with setter-only gysbh, bbh and xmly; xmly is a primitive int that defaults to
 * 0.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class FyjnRequest extends BaseReq {
    private String gysbh;
    private String bbh;
    private int xmly;

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }
}
