/*
 * Date patterns for SimpleDateFormat; the only style yields 14-digit timestamps.
 */
package com.cysabex.xyztb.util.date;

/**
 * 日期格式
 */
public enum DateStyle {
    YYYYMMDDHHMMSS("yyyyMMddHHmmss");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
