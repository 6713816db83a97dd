/*
 * Extends BaseReq with setter-only phone and password strings; nothing in this class reads or
 * validates them.
 */
package com.cysabex.xyztb.Model.base.req;

import com.cysabex.xyztb.Model.base.BaseReq;

public class LoginReq extends BaseReq {
    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
