/*
 * Serializable response model with a primitive int status and four String fields, each with a
 * plain getter and setter. status reads as 0 when it was never set or was absent from the parsed
 * data, so a 0 cannot be told apart from a missing value. The String fields stay null instead.
 */
package com.cysabex.xyztb.Model.base.resp;

import java.io.Serializable;

public class XxResponse implements Serializable {
    private String id;
    private int status;
    private String title;
    private String msg;
    private String fssj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFssj() {
        return fssj;
    }

    public void setFssj(String fssj) {
        this.fssj = fssj;
    }
}
