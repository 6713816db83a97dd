/*
 * Holds five strings and one int with plain getters and setters and no logic.
 */
package com.cysabex.xyztb.Model.base.resp;

public class JrjyxmResponse {
    private String xmmc;
    private String xmbh;
    /**
     * kbsj and the other strings are stored exactly as given, without parsing or validation.
     */
    private String kbsj;
    private String kbdd;
    private String xmzt;
    /**
     * sfzgys is a primitive int that defaults to 0, with the same name and type as in
     * BmsplsResponse.
     */
    private int sfzgys;

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getKbsj() {
        return kbsj;
    }

    public void setKbsj(String kbsj) {
        this.kbsj = kbsj;
    }

    public String getKbdd() {
        return kbdd;
    }

    public void setKbdd(String kbdd) {
        this.kbdd = kbdd;
    }

    public String getXmzt() {
        return xmzt;
    }

    public void setXmzt(String xmzt) {
        this.xmzt = xmzt;
    }

    public int getSfzgys() {
        return sfzgys;
    }

    public void setSfzgys(int sfzgys) {
        this.sfzgys = sfzgys;
    }
}
