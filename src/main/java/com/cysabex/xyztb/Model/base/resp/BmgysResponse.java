/*
 * Serializable holder of eleven fields, each with a plain getter and setter and no logic.
 */
package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that derived value, and instances serialized before such a
 * change can no longer be deserialized.
 */
public class BmgysResponse implements Serializable {
    private String bmid;
    private String gys;
    private String gyslxr;
    private String gyslxdh;
    private String email;
    private String cz;
    /**
     * zt is the only primitive field, so it reads 0 when unset, while every string field reads
     * null.
     */
    private int zt;
    private String shyj;
    private String shsj;
    private String tjsj;
    /**
     * pslb is a String here, whereas BmtjshRequest declares pslb as an int, so moving the value
     * between the two classes needs a parse.
     */
    private String pslb;

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public String getGys() {
        return gys;
    }

    public void setGys(String gys) {
        this.gys = gys;
    }

    public String getGyslxr() {
        return gyslxr;
    }

    public void setGyslxr(String gyslxr) {
        this.gyslxr = gyslxr;
    }

    public String getGyslxdh() {
        return gyslxdh;
    }

    public void setGyslxdh(String gyslxdh) {
        this.gyslxdh = gyslxdh;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public int getZt() {
        return zt;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    public String getShyj() {
        return shyj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public String getShsj() {
        return shsj;
    }

    public void setShsj(String shsj) {
        this.shsj = shsj;
    }

    public String getTjsj() {
        return tjsj;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }

    public String getPslb() {
        return pslb;
    }

    public void setPslb(String pslb) {
        this.pslb = pslb;
    }
}
