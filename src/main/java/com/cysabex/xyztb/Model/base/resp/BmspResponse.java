/*
 * Serializable holder of seven fields with plain getters and setters.
 */
package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the fields alters the derived one and breaks
 * reading of older serialized instances.
 */
public class BmspResponse implements Serializable {
    private String xmid;
    /**
     * xmly is an Integer, so getXmly may return null; assigning that result to an int unboxes it
     * and throws NullPointerException.
     */
    private Integer xmly;
    private String xmmc;
    /**
     * zs, wshs and zgyszt are primitive ints and read 0 when they were never set.
     */
    private int zs;
    private int wshs;
    private String zsdjjssj;
    private int zgyszt;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public Integer getXmly() {
        return xmly;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public int getZs() {
        return zs;
    }

    public void setZs(int zs) {
        this.zs = zs;
    }

    public int getWshs() {
        return wshs;
    }

    public void setWshs(int wshs) {
        this.wshs = wshs;
    }

    public String getZsdjjssj() {
        return zsdjjssj;
    }

    public void setZsdjjssj(String zsdjjssj) {
        this.zsdjjssj = zsdjjssj;
    }

    public int getZgyszt() {
        return zgyszt;
    }

    public void setZgyszt(int zgyszt) {
        this.zgyszt = zgyszt;
    }
}
