/*
 * Holds bjid and zj, both readable through getters only.
 */
package com.cysabex.xyztb.Model.base.bean;

public class xjbjBean {
    private String bjid;
    private String zj;

    public String getBjid() {
        return bjid;
    }

    public String getZj() {
        return zj;
    }
}
