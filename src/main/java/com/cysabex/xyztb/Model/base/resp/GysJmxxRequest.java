package com.cysabex.xyztb.Model.base.resp;

public class GysJmxxRequest {
    private String jc_gys_id;
    private String xmbh;
    private Integer xmly;
    private String gyskm;

    public void setJc_gys_id(String jc_gys_id) {
        this.jc_gys_id = jc_gys_id;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setGyskm(String gyskm) {
        this.gyskm = gyskm;
    }
}
