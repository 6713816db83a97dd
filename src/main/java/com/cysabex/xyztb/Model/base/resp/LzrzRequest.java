/*
 * Setter-only hjclid, rwclid, xmly and userid. xmly is an Integer, so unlike an int it stays null
 * when it is never set.
 */
package com.cysabex.xyztb.Model.base.resp;

public class LzrzRequest {
    private String hjclid;
    private String rwclid;
    private Integer xmly;
    private String userid;

    public void setHjclid(String hjclid) {
        this.hjclid = hjclid;
    }

    public void setRwclid(String rwclid) {
        this.rwclid = rwclid;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
