/*
 * Setter-only page, jc_gys_id and czy_id, all strings; jc_gys_id shares its name with the
 * getJc_gys_id getter on User.
 */
package com.cysabex.xyztb.Model.base.resp;

public class WdxmRequest {
    private String page;
    private String jc_gys_id;
    private String czy_id;

    public void setPage(String page) {
        this.page = page;
    }

    public void setJc_gys_id(String jc_gys_id) {
        this.jc_gys_id = jc_gys_id;
    }

    public void setCzy_id(String czy_id) {
        this.czy_id = czy_id;
    }
}
