/*
 * Adds yqhdz, with a getter and a setter, to whatever YbmxmResponse already holds.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmlbResponse extends YbmxmResponse {
    private String yqhdz;

    public String getYqhdz() {
        return yqhdz;
    }

    public void setYqhdz(String yqhdz) {
        this.yqhdz = yqhdz;
    }
}
