/*
 * Adds four fields with getters and setters to those inherited from XmspResponse.
 */
package com.cysabex.xyztb.Model.base.resp;

public class SplsResponse extends XmspResponse {
    /**
     * splb is a primitive int that defaults to 0, while sfjg is an Integer that can be null, so
     * check it before unboxing.
     */
    private int splb;
    private Integer sfjg;
    private String spyj;
    private String spsj;

    public int getSplb() {
        return splb;
    }

    public void setSplb(int splb) {
        this.splb = splb;
    }

    public Integer getSfjg() {
        return sfjg;
    }

    public void setSfjg(Integer sfjg) {
        this.sfjg = sfjg;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public String getSpsj() {
        return spsj;
    }

    public void setSpsj(String spsj) {
        this.spsj = spsj;
    }
}
