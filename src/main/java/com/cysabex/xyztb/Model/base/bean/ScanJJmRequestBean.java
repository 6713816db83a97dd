/*
 * Collects eight setter-only strings plus jmqmdatas, which nests a ScanResponseJJMBean and,
 * through it, a list of ScanResponseSJXBean entries. ScanResponseBean in turn holds an instance of
 * this class in its public field cs, so one object graph runs from ScanResponseBean down to the
 * individual list entries.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ScanJJmRequestBean {
    private String caid;
    private String gysmc;
    private String jmzs;
    private String qmzs;
    private String qmzsxlh;
    private String qmzsqm;
    private String rebz;
    private String remsg;
    /**
     * jmqmdatas is public as well as having a setter, so code may assign it directly without
     * calling setJmqmdatas. The class offers no getter for it.
     */
    public ScanResponseJJMBean jmqmdatas;

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public void setGysmc(String gysmc) {
        this.gysmc = gysmc;
    }

    public void setJmzs(String jmzs) {
        this.jmzs = jmzs;
    }

    public void setQmzs(String qmzs) {
        this.qmzs = qmzs;
    }

    public void setQmzsxlh(String qmzsxlh) {
        this.qmzsxlh = qmzsxlh;
    }

    public void setQmzsqm(String qmzsqm) {
        this.qmzsqm = qmzsqm;
    }

    public void setRebz(String rebz) {
        this.rebz = rebz;
    }

    public void setRemsg(String remsg) {
        this.remsg = remsg;
    }

    public void setJmqmdatas(ScanResponseJJMBean jmqmdatas) {
        this.jmqmdatas = jmqmdatas;
    }
}
