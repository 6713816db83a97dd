package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

public class SplsResponse implements Serializable {
    private String rwid;
    private Integer xmly;
    private String hjid;
    private String hjbs;
    private int splb;
    private Integer sfjg;
    private String ywbh;
    private String spyj;
    private String lcclmc;
    private String hjmc;
    private String rwcjsj;
    private String spsj;

    public String getRwid() {
        return rwid;
    }

    public void setRwid(String rwid) {
        this.rwid = rwid;
    }

    public Integer getXmly() {
        return xmly;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public String getHjid() {
        return hjid;
    }

    public void setHjid(String hjid) {
        this.hjid = hjid;
    }

    public String getHjbs() {
        return hjbs;
    }

    public void setHjbs(String hjbs) {
        this.hjbs = hjbs;
    }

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

    public String getYwbh() {
        return ywbh;
    }

    public void setYwbh(String ywbh) {
        this.ywbh = ywbh;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public String getLcclmc() {
        return lcclmc;
    }

    public void setLcclmc(String lcclmc) {
        this.lcclmc = lcclmc;
    }

    public String getHjmc() {
        return hjmc;
    }

    public void setHjmc(String hjmc) {
        this.hjmc = hjmc;
    }

    public String getRwcjsj() {
        return rwcjsj;
    }

    public void setRwcjsj(String rwcjsj) {
        this.rwcjsj = rwcjsj;
    }

    public String getSpsj() {
        return spsj;
    }

    public void setSpsj(String spsj) {
        this.spsj = spsj;
    }
}
