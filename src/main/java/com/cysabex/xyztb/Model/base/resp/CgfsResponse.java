/*
 * Both values are set once by the two-argument constructor, which replaces the default no-argument
 * one; the class has getters only and no setters.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CgfsResponse {
    private String cgfsk;
    private String cgfsv;

    public CgfsResponse(String cgfsk, String cgfsv) {
        this.cgfsk = cgfsk;
        this.cgfsv = cgfsv;
    }

    public String getCgfsk() {
        return cgfsk;
    }

    public String getCgfsv() {
        return cgfsv;
    }
}
