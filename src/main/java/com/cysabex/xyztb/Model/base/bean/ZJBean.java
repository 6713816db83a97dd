/*
 * Holds a single string, zj, behind a getter; xjbjBean has a field of the same name.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ZJBean {
    private String zj;

    public String getZj() {
        return zj;
    }
}
