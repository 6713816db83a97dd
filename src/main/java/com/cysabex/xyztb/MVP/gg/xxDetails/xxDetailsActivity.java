/*
 * Displays one XxResponse received under the Intent extra "HomeListResp" as title, message text
 * and send time, the time formatted by DateUtil.getDates from the string form of getFssj. The
 * starting Intent must carry that Serializable extra, because its fields are read without a check.
 */
package com.cysabex.xyztb.MVP.gg.xxDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Model.base.resp.XxResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.date.DateUtil;

public class xxDetailsActivity  extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxdetails);
        setToolBarTitle("信息详情");
        setbackHomeVisibility(View.VISIBLE);

        XxResponse xx = (XxResponse)getIntent().getSerializableExtra("HomeListResp");
        setbackHomeVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        TextView time = findViewById(R.id.fssj);
        title.setText(xx.getTitle());
        content.setText(xx.getMsg());
        time.setText("发送时间：" + DateUtil.getDates(String.valueOf(xx.getFssj())));
    }
}
