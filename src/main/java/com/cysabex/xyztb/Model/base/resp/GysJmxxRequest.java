/*
 * Extends HqmmRequest, adding a setter-only gyskm to its three fields.
 */
package com.cysabex.xyztb.Model.base.resp;

public class GysJmxxRequest extends HqmmRequest {
    private String gyskm;

    public void setGyskm(String gyskm) {
        this.gyskm = gyskm;
    }
}
