/*
 * Five strings with getters and setters whose names match five setters of BmxxRequest, so each
 * getter's value can be handed to the setter of the same name there.
 */
package com.cysabex.xyztb.Model.base.resp;

public class LxrResponse {
    private String lxr;
    private String lxrsjh;
    private String dzyx;
    private String bgdh;
    /**
     * All five fields start as null, and no setter checks its argument.
     */
    private String cz;

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxrsjh() {
        return lxrsjh;
    }

    public void setLxrsjh(String lxrsjh) {
        this.lxrsjh = lxrsjh;
    }

    public String getDzyx() {
        return dzyx;
    }

    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }

    public String getBgdh() {
        return bgdh;
    }

    public void setBgdh(String bgdh) {
        this.bgdh = bgdh;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }
}
