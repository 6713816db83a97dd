/*
 * Setter-only pageno and jsr; pageno is a String here rather than an int as in CyyBean.
 */
package com.cysabex.xyztb.Model.base.resp;

public class NoticeReq {
    private String pageno;
    private String jsr;

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setJsr(String jsr) {
        this.jsr = jsr;
    }
}
