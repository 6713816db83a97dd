/*
 * Setter-only holder whose fylb and ysddid names match getters on FyjnResponse and whose jc_gys_id
 * matches User.getJc_gys_id.
 */
package com.cysabex.xyztb.Model.base.resp;

public class PayActionRequest {
    private String fylb;
    /**
     * zflb and xmly are Integers, so either one stays null when it is not set.
     */
    private Integer zflb;
    private String bbh;
    private String jc_gys_id;
    private String ysddid;
    private Integer xmly;

    public void setFylb(String fylb) {
        this.fylb = fylb;
    }

    public void setZflb(Integer zflb) {
        this.zflb = zflb;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public void setJc_gys_id(String jc_gys_id) {
        this.jc_gys_id = jc_gys_id;
    }

    public void setYsddid(String ysddid) {
        this.ysddid = ysddid;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }
}
