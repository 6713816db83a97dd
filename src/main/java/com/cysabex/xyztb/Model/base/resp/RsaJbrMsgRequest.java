package com.cysabex.xyztb.Model.base.resp;

public class RsaJbrMsgRequest {
    private String gg_smjl_key;
    private String gg_smjl_retmsg;

    public void setGg_smjl_key(String gg_smjl_key) {
        this.gg_smjl_key = gg_smjl_key;
    }

    public void setGg_smjl_retmsg(String gg_smjl_retmsg) {
        this.gg_smjl_retmsg = gg_smjl_retmsg;
    }
}
