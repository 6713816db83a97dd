package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

public class BmlbResponse implements Serializable {
    private String xmid;
    private String xmmc;
    private Integer xmlx;
    private String xmbh;
    private String xmjbr;
    private Integer xmly;
    private String kbsj;
    private String bmjzsj;
    private String lxdh;
    private String yqhdz;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public Integer getXmlx() {
        return xmlx;
    }

    public void setXmlx(Integer xmlx) {
        this.xmlx = xmlx;
    }

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getXmjbr() {
        return xmjbr;
    }

    public void setXmjbr(String xmjbr) {
        this.xmjbr = xmjbr;
    }

    public Integer getXmly() {
        return xmly;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public String getKbsj() {
        return kbsj;
    }

    public void setKbsj(String kbsj) {
        this.kbsj = kbsj;
    }

    public String getBmjzsj() {
        return bmjzsj;
    }

    public void setBmjzsj(String bmjzsj) {
        this.bmjzsj = bmjzsj;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getYqhdz() {
        return yqhdz;
    }

    public void setYqhdz(String yqhdz) {
        this.yqhdz = yqhdz;
    }
}
