/*
 * Plain response model with two String fields, fjmc and xzdz, each with a getter and setter; a
 * field that was never set stays null.
 */
package com.cysabex.xyztb.Model.base.resp;

public class XmfjResponse {
    private String fjmc;
    private String xzdz;

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getXzdz() {
        return xzdz;
    }

    public void setXzdz(String xzdz) {
        this.xzdz = xzdz;
    }
}
