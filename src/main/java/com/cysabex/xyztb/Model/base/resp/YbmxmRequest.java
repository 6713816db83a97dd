/*
 * Holds two String values, gysbh and page, through plain accessors; page is kept as text, not a
 * number, and both start null.
 */
package com.cysabex.xyztb.Model.base.resp;

public class YbmxmRequest {
    private String gysbh;
    private String page;

    public String getGysbh() {
        return gysbh;
    }

    public void setGysbh(String gysbh) {
        this.gysbh = gysbh;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
