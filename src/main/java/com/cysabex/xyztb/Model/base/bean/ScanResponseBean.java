/*
 * Exposes ewmid through a getter and cs as a public ScanJJmRequestBean field.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ScanResponseBean {
    private String ewmid;
    public ScanJJmRequestBean cs;

    public String getEwmid() {
        return ewmid;
    }
}
