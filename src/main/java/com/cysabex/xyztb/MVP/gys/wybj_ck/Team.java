package com.cysabex.xyztb.MVP.gys.wybj_ck;

import com.cysabex.xyztb.Model.base.resp.CkbjBjzsponse;

import java.util.List;

public class Team {

    public final String title;

    public final List<CkbjBjzsponse> members;

    /**
     * Keeps the given list reference, so later changes to that list show here.
     */
    public Team(String title, List<CkbjBjzsponse> members) {
        this.title = title;
        this.members = members;
    }

}
