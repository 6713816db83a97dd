/*
 * Plain holder for two Strings and one Integer, read and written through accessors, all three null
 * until set.
 */
package com.cysabex.xyztb.Model.base.resp;

public class jmRequest {

    private String xmbh;
    /**
     * Boxed Integer, so it can stay null; unboxing it into an int while unset throws
     * NullPointerException.
     */
    private Integer xmly;
    private String lb;

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public Integer getXmly() {
        return xmly;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }
}
