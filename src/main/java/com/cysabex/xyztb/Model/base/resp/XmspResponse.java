/*
 * Serializable response model with nine fields and plain getters and setters. The two numeric
 * fields differ in type. xmly is a boxed Integer that stays null when absent. rwlb is a primitive
 * int that reads as 0 when absent, so a 0 rwlb cannot be told apart from a missing one. The other
 * fields are Strings passed through as received.
 */
package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

public class XmspResponse implements Serializable {
    private String rwid;
    private Integer xmly;
    private String hjid;
    private String hjbs;
    private int rwlb;
    private String ywbh;
    private String lcclmc;
    private String hjmc;
    private String rwcjsj;

    public String getRwid() {
        return rwid;
    }

    public void setRwid(String rwid) {
        this.rwid = rwid;
    }

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getXmly() {
        return xmly;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public String getHjid() {
        return hjid;
    }

    public void setHjid(String hjid) {
        this.hjid = hjid;
    }

    public String getHjbs() {
        return hjbs;
    }

    public void setHjbs(String hjbs) {
        this.hjbs = hjbs;
    }

    public int getRwlb() {
        return rwlb;
    }

    public void setRwlb(int rwlb) {
        this.rwlb = rwlb;
    }

    public String getYwbh() {
        return ywbh;
    }

    public void setYwbh(String ywbh) {
        this.ywbh = ywbh;
    }

    public String getLcclmc() {
        return lcclmc;
    }

    public void setLcclmc(String lcclmc) {
        this.lcclmc = lcclmc;
    }

    public String getHjmc() {
        return hjmc;
    }

    public void setHjmc(String hjmc) {
        this.hjmc = hjmc;
    }

    public String getRwcjsj() {
        return rwcjsj;
    }

    public void setRwcjsj(String rwcjsj) {
        this.rwcjsj = rwcjsj;
    }
}
