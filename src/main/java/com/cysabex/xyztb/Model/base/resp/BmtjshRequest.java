/*
 * Extends BaseReq with six setter-only fields on top of BaseReq's five.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class BmtjshRequest extends BaseReq {
    private String bmsqxh;
    private String czyid;
    /**
     * xmly is an Integer and stays null if it is never set.
     */
    private Integer xmly;
    private String shjg;
    private String shyj;
    /**
     * pslb is an int here but a String in BmgysResponse, so a value read from that class must be
     * parsed before it is passed to setPslb.
     */
    private int pslb;

    public void setBmsqxh(String bmsqxh) {
        this.bmsqxh = bmsqxh;
    }

    public void setCzyid(String czyid) {
        this.czyid = czyid;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setShjg(String shjg) {
        this.shjg = shjg;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public void setPslb(int pslb) {
        this.pslb = pslb;
    }
}
