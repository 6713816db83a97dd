/*
 * Serializable holder of fylb, ddzt and ysddid. fylb and ysddid share their names with setters on
 * PayActionRequest.
 */
package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one and breaks
 * reading of older serialized instances.
 */
public class FyjnResponse implements Serializable {
    private String fylb;
    private String ddzt;
    private String ysddid;

    public String getFylb() {
        return fylb;
    }

    public void setFylb(String fylb) {
        this.fylb = fylb;
    }

    public String getDdzt() {
        return ddzt;
    }

    public void setDdzt(String ddzt) {
        this.ddzt = ddzt;
    }

    public String getYsddid() {
        return ysddid;
    }

    public void setYsddid(String ysddid) {
        this.ysddid = ysddid;
    }
}
