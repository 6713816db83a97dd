/*
 * Mutable holder for ten String values, each with a plain getter and setter and no constructor, so
 * every field starts null.
 */
package com.cysabex.xyztb.Model.base.resp;

public class ZcRequest {

   /**
    * No field has a default or any validation: a getter returns null until its setter runs, and
    * setters store whatever string they get, empty or blank strings included.
    */
   private String shxydm;
   private String zjzp;
   private String lxr;
   private String sjh;
   private String sjyzm;
   private String mm;
   private String cfmm;
   private String yzm;
   private String ztmc;
   private String rylx;

    public String getRylx() {
        return rylx;
    }

    public void setRylx(String rylx) {
        this.rylx = rylx;
    }

    public String getZtmc() {
        return ztmc;
    }

    public void setZtmc(String ztmc) {
        this.ztmc = ztmc;
    }

    public String getShxydm() {
        return shxydm;
    }

    public void setShxydm(String shxydm) {
        this.shxydm = shxydm;
    }

    public String getZjzp() {
        return zjzp;
    }

    public void setZjzp(String zjzp) {
        this.zjzp = zjzp;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getSjh() {
        return sjh;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }

    public String getSjyzm() {
        return sjyzm;
    }

    public void setSjyzm(String sjyzm) {
        this.sjyzm = sjyzm;
    }

    public String getMm() {
        return mm;
    }

    /**
     * mm and cfmm are separate fields; nothing in this class compares or links them, so any such
     * check has to be done by the caller.
     */
    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getCfmm() {
        return cfmm;
    }

    public void setCfmm(String cfmm) {
        this.cfmm = cfmm;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }
}
