/*
 * Holds a plain pair of strings, keys and values, each with a getter and a setter. grzxBean
 * extends it with a third field.
 */
package com.cysabex.xyztb.Model.base.bean;

public class CommonBean {
    private String keys;
    private String values;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
