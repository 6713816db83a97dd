/*
 * Extends BaseReq with nine setter-only fields, so a filled instance carries fourteen values in
 * all.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.BaseReq;

public class BmxxRequest extends BaseReq {
    /**
     * dzyx, cz, bgdh, lxr and lxrsjh share their names with the getters of LxrResponse, so each
     * value read there can be passed straight to the setter of the same name here.
     */
    private String dzyx;
    private String cz;
    private String bgdh;
    /**
     * xmly is a primitive int, so it is 0 unless it is set.
     */
    private int xmly;
    private String lxr;
    private String lxrsjh;
    private String xmid;
    private String xmfbid;
    private String userid;

    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public void setBgdh(String bgdh) {
        this.bgdh = bgdh;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public void setLxrsjh(String lxrsjh) {
        this.lxrsjh = lxrsjh;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setXmfbid(String xmfbid) {
        this.xmfbid = xmfbid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
