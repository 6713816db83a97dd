/*
 * Wraps an Integer state, a text and a payload of type T, and exposes getters only. Because state
 * is an Integer, it is null if it was never assigned.
 */
package com.cysabex.xyztb.Model.base;

public class ResultBean<T> {
    private Integer state;
    private String text;
    private T data;

    public Integer getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    public T getData() {
        return data;
    }
}
