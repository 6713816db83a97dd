/*
 * Carries the same seven uppercase String values as ybmxmResp, beyond what BaseResp holds, each
 * exposed through a plain getter and setter and null until set.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseResp;

public class ywspResp extends BaseResp {
    /**
     * Every field is a String, so values that look numeric or time-like are kept as raw text;
     * nothing here converts or checks them.
     */
    private String RWID;
    private String LCSLMC;
    private String RWCJSJ;
    private String HJMC;
    private String HJID;
    private String YWBH;
    private String HJBS;

    /**
     * Because the first two letters are uppercase, bean introspection keeps property names as
     * RWID, HJMC and so on, matching the field names.
     */
    public String getRWID() {
        return RWID;
    }

    public void setRWID(String RWID) {
        this.RWID = RWID;
    }

    public String getLCSLMC() {
        return LCSLMC;
    }

    public void setLCSLMC(String LCSLMC) {
        this.LCSLMC = LCSLMC;
    }

    public String getRWCJSJ() {
        return RWCJSJ;
    }

    public void setRWCJSJ(String RWCJSJ) {
        this.RWCJSJ = RWCJSJ;
    }

    public String getHJMC() {
        return HJMC;
    }

    public void setHJMC(String HJMC) {
        this.HJMC = HJMC;
    }

    public String getHJID() {
        return HJID;
    }

    public void setHJID(String HJID) {
        this.HJID = HJID;
    }

    public String getYWBH() {
        return YWBH;
    }

    public void setYWBH(String YWBH) {
        this.YWBH = YWBH;
    }

    public String getHJBS() {
        return HJBS;
    }

    public void setHJBS(String HJBS) {
        this.HJBS = HJBS;
    }
}
