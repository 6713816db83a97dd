/*
 * Holds a single string, nr, with a getter and a setter.
 */
package com.cysabex.xyztb.Model.base.resp;

public class CyyResponse {
    private String nr;

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }
}
