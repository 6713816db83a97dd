/*
 * Holds one setter-only string, sjh, and no other state.
 */
package com.cysabex.xyztb.Model.base.resp;

public class SjhyzmRequest {
    private String sjh;

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }
}
