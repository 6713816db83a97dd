/*
 * Holds status and msg as strings that are readable through getters only.
 */
package com.cysabex.xyztb.Model.base.resp;

public class JmJgBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
