/*
 * Setter-only jc_gys_id, xmbh and xmly, all inherited by GysJmxxRequest. xmly is an Integer, so it
 * defaults to null.
 */
package com.cysabex.xyztb.Model.base.resp;

public class HqmmRequest {
    private String jc_gys_id;
    private String xmbh;
    private Integer xmly;

    public void setJc_gys_id(String jc_gys_id) {
        this.jc_gys_id = jc_gys_id;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }
}
