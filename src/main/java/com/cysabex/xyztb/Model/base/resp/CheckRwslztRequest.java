/*
 * Setter-only rwid and xmly. xmly is an Integer, so leaving it unset means null.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CheckRwslztRequest {
    private String rwid;
    private Integer xmly;

    public void setRwid(String rwid) {
        this.rwid = rwid;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }
}
