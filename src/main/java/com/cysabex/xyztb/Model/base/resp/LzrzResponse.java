/*
 * Four strings with getters and setters and no logic.
 */
package com.cysabex.xyztb.Model.base.resp;

public class LzrzResponse {
    private String zxr;
    private String rwmc;
    private String clyl;
    /**
     * sjclsj is kept as a String, so any ordering or formatting is left to the caller.
     */
    private String sjclsj;

    public String getZxr() {
        return zxr;
    }

    public void setZxr(String zxr) {
        this.zxr = zxr;
    }

    public String getRwmc() {
        return rwmc;
    }

    public void setRwmc(String rwmc) {
        this.rwmc = rwmc;
    }

    public String getClyl() {
        return clyl;
    }

    public void setClyl(String clyl) {
        this.clyl = clyl;
    }

    public String getSjclsj() {
        return sjclsj;
    }

    public void setSjclsj(String sjclsj) {
        this.sjclsj = sjclsj;
    }
}
