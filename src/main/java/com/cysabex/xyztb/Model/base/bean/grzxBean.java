package com.cysabex.xyztb.Model.base.bean;

public class grzxBean {
    private String keys;
    private String values;
    private String text;

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
