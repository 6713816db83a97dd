/*
 * Read-only pair of string fields; nothing in this class assigns them, so they stay null unless
 * filled by reflection.
 */
package com.cysabex.xyztb.MVP.recyclerview.adapter;

/**
 * MyAdapter 的列表数据
 */
public class TestBean {
    private String name;
    private String age;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }
}
