/*
 * Represents one entry of that list: bz and nr are read through getters, while jg can only be
 * written.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ScanResponseSJXBean {
    private String bz;
    private String nr;
    private String jg;

    public String getBz() {
        return bz;
    }

    public String getNr() {
        return nr;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }
}
