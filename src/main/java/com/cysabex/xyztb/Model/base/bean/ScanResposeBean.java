package com.cysabex.xyztb.Model.base.bean;

public class ScanResposeBean {
    private String ewmid;
    public ScanJJmRequsetBean cs;

    public String getEwmid() {
        return ewmid;
    }
}
