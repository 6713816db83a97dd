/*
 * Serializable response model with nine String fields, each with a plain getter and setter and no
 * conversion or checks. Every field is a String, so any numeric or time value arrives as text and
 * the caller must parse it. A field that was never set stays null. Implementing Serializable lets
 * instances go through Java serialization, for example into an Intent extra or a Bundle.
 */
package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

public class XmfbResponse implements Serializable {
    private String xmfbid;
    private String xmfbmc;
    private String xmfbbh;
    private String fblc;
    private String zbbf;
    private String sfjf;
    private String sfbj;
    private String bjkssj;
    private String bjjzsj;

    public String getXmfbid() {
        return xmfbid;
    }

    public void setXmfbid(String xmfbid) {
        this.xmfbid = xmfbid;
    }

    public String getXmfbmc() {
        return xmfbmc;
    }

    public void setXmfbmc(String xmfbmc) {
        this.xmfbmc = xmfbmc;
    }

    public String getXmfbbh() {
        return xmfbbh;
    }

    public void setXmfbbh(String xmfbbh) {
        this.xmfbbh = xmfbbh;
    }

    public String getFblc() {
        return fblc;
    }

    public void setFblc(String fblc) {
        this.fblc = fblc;
    }

    public String getZbbf() {
        return zbbf;
    }

    public void setZbbf(String zbbf) {
        this.zbbf = zbbf;
    }

    public String getSfjf() {
        return sfjf;
    }

    public void setSfjf(String sfjf) {
        this.sfjf = sfjf;
    }

    public String getSfbj() {
        return sfbj;
    }

    public void setSfbj(String sfbj) {
        this.sfbj = sfbj;
    }

    public String getBjkssj() {
        return bjkssj;
    }

    public void setBjkssj(String bjkssj) {
        this.bjkssj = bjkssj;
    }

    public String getBjjzsj() {
        return bjjzsj;
    }

    public void setBjjzsj(String bjjzsj) {
        this.bjjzsj = bjjzsj;
    }
}
