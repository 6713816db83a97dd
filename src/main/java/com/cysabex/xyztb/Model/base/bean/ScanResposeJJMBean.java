package com.cysabex.xyztb.Model.base.bean;

import java.util.List;

public class ScanResposeJJMBean {
    public List<ScanResposeSJXBean> data;

    public List<ScanResposeSJXBean> getData() {
        return data;
    }
}
