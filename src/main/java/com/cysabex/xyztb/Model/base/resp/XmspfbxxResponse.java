/*
 * Response model with an id and a boxed Integer sfsq that stays null when absent, so callers must
 * check for null before unboxing it.
 */
package com.cysabex.xyztb.Model.base.resp;

public class XmspfbxxResponse {
    private String id;
    private Integer sfsq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSfsq() {
        return sfsq;
    }

    public void setSfsq(Integer sfsq) {
        this.sfsq = sfsq;
    }
}
