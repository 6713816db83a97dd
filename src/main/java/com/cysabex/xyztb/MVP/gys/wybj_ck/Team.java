/*
 * Immutable pairing of a group title with its quotation rows; the list screen shows the title as a
 * header and each member as a child row.
 */
package com.cysabex.xyztb.MVP.gys.wybj_ck;

import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;

import java.util.List;

public class Team {

    public final String title;

    public final List<CkbjBjzsResponse> members;

    public Team(String title, List<CkbjBjzsResponse> members) {
        this.title = title;
        this.members = members;
    }

}
