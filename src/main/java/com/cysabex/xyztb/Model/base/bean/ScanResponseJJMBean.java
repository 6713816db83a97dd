/*
 * Wraps a list of ScanResponseSJXBean, reachable both as a public field and through a getter.
 */
package com.cysabex.xyztb.Model.base.bean;

import java.util.List;

public class ScanResponseJJMBean {
    public List<ScanResponseSJXBean> data;

    public List<ScanResponseSJXBean> getData() {
        return data;
    }
}
