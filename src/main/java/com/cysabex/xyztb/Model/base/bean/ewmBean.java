/*
 * Holds one string, key, readable only through its getter.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ewmBean {
    private String key;

    public String getKey() {
        return key;
    }
}
