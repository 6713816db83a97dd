/*
 * Plain pair of strings, sjx and sjz, each with a getter and a setter and no validation.
 */
package com.cysabex.xyztb.Model.base.bean;

public class bjtjBean {
    private String sjx;
    private String sjz;

    public String getSjx() {
        return sjx;
    }

    public void setSjx(String sjx) {
        this.sjx = sjx;
    }

    public String getSjz() {
        return sjz;
    }

    public void setSjz(String sjz) {
        this.sjz = sjz;
    }
}
