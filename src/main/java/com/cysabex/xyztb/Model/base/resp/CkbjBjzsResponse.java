/*
 * Same shape as CkbjBjbjResponse without sfbt: three strings fixed at construction, except zynr,
 * which setZynr may replace.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CkbjBjzsResponse {
    private String mc;
    private String dmzy;
    private String zynr;

    /**
     * This is the only constructor, so every instance must be given all three strings.
     */
    public CkbjBjzsResponse(String mc, String dmzy, String zynr) {
        this.mc = mc;
        this.dmzy = dmzy;
        this.zynr = zynr;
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
