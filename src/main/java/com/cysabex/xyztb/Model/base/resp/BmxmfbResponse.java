/*
 * Two strings with getters and setters, matching xmfbmc and xmfbbh in BmfbResponse but without
 * xmfbid.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmxmfbResponse {
    private String xmfbmc;
    private String xmfbbh;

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
