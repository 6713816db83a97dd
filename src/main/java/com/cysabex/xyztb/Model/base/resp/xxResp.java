/*
 * Setter-only model with an int pageno, which is 0 until set, and a String jsr.
 */
package com.cysabex.xyztb.Model.base.resp;

public class xxResp {
    private int pageno;
    private String jsr;

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setJsr(String jsr) {
        this.jsr = jsr;
    }
}
