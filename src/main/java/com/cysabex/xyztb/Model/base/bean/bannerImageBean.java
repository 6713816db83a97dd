/*
 * Holds one string, tplj, exposed only through a getter.
 */
package com.cysabex.xyztb.Model.base.bean;

public class bannerImageBean {
    private String tplj;

    public String getTplj() {
        return tplj;
    }
}
