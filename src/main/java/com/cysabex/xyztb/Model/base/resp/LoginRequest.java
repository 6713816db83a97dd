/*
 * Extends BaseReq with eight setter-only strings, so a filled instance holds thirteen values, and
 * neither this class nor BaseReq provides a getter for any of them.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class LoginRequest extends BaseReq {
    /**
     * Every field, from cert through password, is stored exactly as it is passed in, with no
     * transformation in this class.
     */
    private String cert;
    private String keyid;
    private String signdata;
    private String sourcedata;
    /**
     * begindate and enddate are plain strings, so the caller chooses their format; this class
     * neither parses nor compares them.
     */
    private String begindate;
    private String enddate;
    private String name;
    private String password;

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public void setSigndata(String signdata) {
        this.signdata = signdata;
    }

    public void setSourcedata(String sourcedata) {
        this.sourcedata = sourcedata;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
