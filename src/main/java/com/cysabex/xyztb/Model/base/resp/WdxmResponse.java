/*
 * Response model that adds one int field, sfzgys, to everything it inherits from YbmxmResponse.
 */
package com.cysabex.xyztb.Model.base.resp;

public class WdxmResponse extends YbmxmResponse {
    private int sfzgys;

    public int getSfzgys() {
        return sfzgys;
    }

    public void setSfzgys(int sfzgys) {
        this.sfzgys = sfzgys;
    }
}
