/*
 * Setter-only page and userid, identical in shape to BmspRequest and BmsplsRequest.
 */
package com.cysabex.xyztb.Model.base.resp;

public class SplsRequest {
    private String page;
    private String userid;

    public void setPage(String page) {
        this.page = page;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
