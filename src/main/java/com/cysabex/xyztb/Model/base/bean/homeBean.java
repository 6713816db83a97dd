/*
 * Holds five fields with plain getters and setters and no logic between them.
 */
package com.cysabex.xyztb.Model.base.bean;

public class homeBean {
    private String cdname;
    private String cdtitle;
    /**
     * cdimg is a primitive int, so an unset value reads as 0 and is never null.
     */
    private int cdimg;
    private String cdurl;
    /**
     * cdtype is an Integer, so getCdtype can return null, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer cdtype;

    public String getCdname() {
        return cdname;
    }

    public void setCdname(String cdname) {
        this.cdname = cdname;
    }

    public String getCdtitle() {
        return cdtitle;
    }

    public void setCdtitle(String cdtitle) {
        this.cdtitle = cdtitle;
    }

    public int getCdimg() {
        return cdimg;
    }

    public void setCdimg(int cdimg) {
        this.cdimg = cdimg;
    }

    public String getCdurl() {
        return cdurl;
    }

    public void setCdurl(String cdurl) {
        this.cdurl = cdurl;
    }

    public Integer getCdtype() {
        return cdtype;
    }

    public void setCdtype(Integer cdtype) {
        this.cdtype = cdtype;
    }
}
