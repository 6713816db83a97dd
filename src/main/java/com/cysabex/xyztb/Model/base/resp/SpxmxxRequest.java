/*
 * Setter-only hjbs, xmly and ywbh. xmly is an Integer, so leaving it unset gives null rather than
 * 0.
 */
package com.cysabex.xyztb.Model.base.resp;

public class SpxmxxRequest {
    private String hjbs;
    private Integer xmly;
    private String ywbh;

    public void setHjbs(String hjbs) {
        this.hjbs = hjbs;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setYwbh(String ywbh) {
        this.ywbh = ywbh;
    }
}
