/*
 * Holds seven string fields behind getters only, with no setters, so the shown methods never
 * change them. jc_gys_id keeps its snake_case name, which matches setJc_gys_id on HqmmRequest,
 * PayActionRequest and WdxmRequest.
 */
package com.cysabex.xyztb.Model.base;

public class User {
    private String token;
    private String id;
    private String ryjs;
    private String name;
    private String zzmc;
    private String jscd;
    private String jc_gys_id;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getRyjs() {
        return ryjs;
    }

    public String getName() {
        return name;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getJscd() {
        return jscd;
    }

    public String getJc_gys_id() {
        return jc_gys_id;
    }
}
