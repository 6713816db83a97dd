package com.cysabex.xyztb.MVP.main;

import com.cysabex.xyztb.AppTestBase;
import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.resp.XxResponse;
import com.cysabex.xyztb.Model.base.resp.xxResp;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.TokenApi_2;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Issue 3 item 4: the envelope and paging rules the app's paged lists rest on, through the app's own API client
 * (a failure's non-1 state with its text shown: LoginTest and QrScanTest). */
public class EnvelopeTest extends AppTestBase {

    private static ResultBean<List<XxResponse>> messages(String user, int page) {
        xxResp req = new xxResp();
        req.setJsr(user);
        req.setPageno(page);
        return TokenApi_2.apiService().getXxList(req).toBlocking().first();
    }

    @Test
    public void pagedListIsFilteredByUserAndAnswersAnEmptyListPastTheLastPage() {
        ResultBean<List<XxResponse>> first = messages("U101", 1);
        assertSame(Api.RESPONSE_RESULT_OK, first.getState()); // the callers compare with ==
        assertEquals(3, first.getData().size());
        assertEquals("M2", first.getData().get(0).getId()); // newest first
        ResultBean<List<XxResponse>> past = messages("U101", 2);
        assertSame(Api.RESPONSE_RESULT_OK, past.getState());
        assertTrue(past.getData().isEmpty());
        assertTrue(messages("nobody", 1).getData().isEmpty());
    }
}
