/*
 * Immutable holder of a name and a memo string, both set once at construction.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

public class Member {

    public final String name;

    public final String memo;

    public Member(String name, String memo) {
        this.name = name;
        this.memo = memo;
    }

}
