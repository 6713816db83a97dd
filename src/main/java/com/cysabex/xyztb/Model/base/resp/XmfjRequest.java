/*
 * Setter-only request model whose fields can be read only through reflection; xmly is a boxed
 * Integer, so it stays null until set instead of defaulting to 0.
 */
package com.cysabex.xyztb.Model.base.resp;

public class XmfjRequest {
    private String hjbs;
    private Integer xmly;
    private String ywbh;
    private String bmid;

    public void setHjbs(String hjbs) {
        this.hjbs = hjbs;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setYwbh(String ywbh) {
        this.ywbh = ywbh;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }
}
