/*
 * Setter-only holder for pageno, query and userid. pageno is a primitive int that defaults to 0,
 * whereas NoticeReq keeps pageno as a String.
 */
package com.cysabex.xyztb.Model.base.bean;

public class CyyBean {
    private int pageno;
    private String query;
    private String userid;

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
