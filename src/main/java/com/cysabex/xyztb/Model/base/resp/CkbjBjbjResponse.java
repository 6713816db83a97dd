/*
 * Values come from the four-argument constructor, and only zynr can change afterwards, through
 * setZynr.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CkbjBjbjResponse {
    private int sfbt;
    private String mc;
    private String dmzy;
    private String zynr;

    /**
     * No no-argument constructor exists, so every instance needs all four values, with sfbt being
     * a primitive int.
     */
    public CkbjBjbjResponse(int sfbt, String mc, String dmzy, String zynr) {
        this.sfbt = sfbt;
        this.mc = mc;
        this.dmzy = dmzy;
        this.zynr = zynr;
    }

    public int getSfbt() {
        return sfbt;
    }

    public String getMc() {
        return mc;
    }

    public String getDmzy() {
        return dmzy;
    }

    public String getZynr() {
        return zynr;
    }

    public void setZynr(String zynr) {
        this.zynr = zynr;
    }
}
