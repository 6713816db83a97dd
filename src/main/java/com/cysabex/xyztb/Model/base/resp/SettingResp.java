/*
 * Four fields with getters and setters, which CheckUpdateInfo inherits unchanged.
 */
package com.cysabex.xyztb.Model.base.resp;

public class SettingResp {
    private String version;
    /**
     * mustupdate is a primitive int, so a value that was never set reads as 0, while the other
     * three fields are Strings and read null.
     */
    private int mustupdate;
    private String updatelog;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getMustupdate() {
        return mustupdate;
    }

    public void setMustupdate(int mustupdate) {
        this.mustupdate = mustupdate;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public void setUpdatelog(String updatelog) {
        this.updatelog = updatelog;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
