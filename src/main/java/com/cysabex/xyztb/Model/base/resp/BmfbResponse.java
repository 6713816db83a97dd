/*
 * Three strings with getters and setters. BmxmfbResponse has the same xmfbmc and xmfbbh but lacks
 * xmfbid, so copying from this class into that one drops xmfbid.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmfbResponse {
    private String xmfbid;
    private String xmfbmc;
    private String xmfbbh;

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
}
