/*
 * Setter-only request model that adds seven fields to BaseReq; with no getters, they are read only
 * through reflection.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class XmspyjRequest extends BaseReq {
    private String czyid;
    private String spyj;
    /**
     * sfjg is boxed and spjg is primitive. With Gson's default settings an unset sfjg is left out
     * of the JSON, while spjg is always written, as 0 if never set.
     */
    private Integer sfjg;
    private int spjg;
    private Integer xmly;
    private String rwid;
    private String hjid;

    public void setCzyid(String czyid) {
        this.czyid = czyid;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public void setSfjg(Integer sfjg) {
        this.sfjg = sfjg;
    }

    public void setSpjg(int spjg) {
        this.spjg = spjg;
    }

    public void setXmly(Integer xmly) {
        this.xmly = xmly;
    }

    public void setRwid(String rwid) {
        this.rwid = rwid;
    }

    public void setHjid(String hjid) {
        this.hjid = hjid;
    }
}
