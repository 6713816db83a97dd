/*
 * Carries one setter-only field, gg_smjl_key, the same key that UpdateRetmsgBean sets.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ScanBean {
    private String gg_smjl_key;

    public void setGg_smjl_key(String gg_smjl_key) {
        this.gg_smjl_key = gg_smjl_key;
    }
}
