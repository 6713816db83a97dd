/*
 * Setter-only type and msg strings; nothing in this class reads them back.
 */
package com.cysabex.xyztb.Model.base.resp;

public class RsaMsgRequest {
    private String type;
    private String msg;

    public void setType(String type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
