/*
 * Extends CommonBean, adding a text string with a getter and a setter to keys and values.
 */
package com.cysabex.xyztb.Model.base.bean;

public class grzxBean extends CommonBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
