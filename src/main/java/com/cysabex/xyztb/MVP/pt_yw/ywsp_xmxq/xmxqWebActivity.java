/*
 * Shows the details of one approval item as HTML inside a WebView. onCreate reads the item from
 * the Intent, shows the loading dialog and asks xmxqWebPresenter for its details. The presenter
 * answers through onListSuccess with an HTML fragment, or through onFailed or showError with a
 * message, and each of these hides the dialog first. onListSuccess wraps the fragment in a page
 * that links a stylesheet from the app's assets, then loads it with an object that page script can
 * reach under the name android.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_xmxq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class xmxqWebActivity extends BaseActivity implements xmxqWebContract.View {
    private int mPageIndex = 1;     //请求的数据页数
    private Context mContext;
    private List<XmfjResponse> noticeList = new ArrayList<>();
    private xmxqWebPresenter mPresenter;
    private View mEmptyView;
    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xmxq_web);
        mContext = this;
        ButterKnife.bind(this);
        setToolBarTitle("项目详情");
        setbackHomeVisibility(View.VISIBLE);
        mPresenter = new xmxqWebPresenter();
        // The view must be attached before getSpxmxx runs, because every presenter callback goes
        // through the attached view.
        mPresenter.attachView(this);

        final Intent intent =  getIntent();

        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));

        mWebView = (WebView) findViewById(R.id.matter_web);

        // The caller must put a non-null "sjly" extra. The value "ywsp" means "HomeListResp" holds
        // an XmspResponse, and any other value means it holds an SplsResponse. Both types supply
        // the same three keys: hjbs, xmly and ywbh.
        String sjly = (String) intent.getSerializableExtra("sjly");
        if (sjly.equals("ywsp")) {
            final XmspResponse ListResp = (XmspResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getSpxmxx(ListResp.getHjbs(), ListResp.getXmly(), ListResp.getYwbh());
        } else {
            final SplsResponse ListResp = (SplsResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getSpxmxx(ListResp.getHjbs(), ListResp.getXmly(), ListResp.getYwbh());
        }


    }

    @Override
    public void showError(String msg) {
        DialogUtils.hideDialogForLoading();
        // The presenter turns both code 401 and code 1000 into the exact string "401". Any other
        // message is only shown as a toast.
        if (msg.equals("401")) {    //token过期，需重新登录
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else
            showCustomToast(msg);

    }

    @Override
    public void onListSuccess(String html) {
          // Hides the dialog before loading, so the spinner does not cover the page while it
          // renders.
          DialogUtils.hideDialogForLoading();
            initWebView(html);

        LogUtils.e("this.noticeList ---- "+this.noticeList);
        if (this.noticeList.size()<=0 )
            setEmptyViewToRefreshableView();
    }


    @Override
    public void onFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(msg);
        if (this.noticeList.size()<=0 )
            setEmptyViewToRefreshableView();
    }

    public void initWebView(String data) {

        String tempUrl = "<html>\n" +
                "<head>\n" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style.css\" />\n" +
                "</head>\n" +
                "<body>\n" +
                data+
                "\n" +
                "</body>\n" +
                "</html>";
        WebSettings ws = mWebView.getSettings();
        ws.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //文字大小等级
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //这个选项是 使用JS生效
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Page script calls android.returnAndroid("text") to raise a native toast. Only methods
        // marked @JavascriptInterface can be reached this way.
        mWebView.addJavascriptInterface(new xmxqWebActivity.AndroidJavaScript(this.getApplication()), "android");//添加js监听 这样html就能调用客户端

        // SINGLE_COLUMN narrows content to the screen width, which fits with turning off both
        // scroll bars.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //载入URL
        mWebView.loadDataWithBaseURL(null, tempUrl, "text/html", "utf-8", null);
    }




//   注入js函数监听
    private class AndroidJavaScript{
        Context mContxt;
        public AndroidJavaScript(Context c){
            mContxt = c;
        }
        @JavascriptInterface
        public void returnAndroid(String toast){
            // Empty strings are ignored, so the page can call returnAndroid without a toast
            // appearing.
            if(!toast.isEmpty() && !toast.equals("")) {
                Toast.makeText(xmxqWebActivity.this.getApplication(), toast, Toast.LENGTH_SHORT).show();
            }
        }

    }


    private void request() {
    }


    /**
     * The empty layout is inflated on the first call only; later calls find mEmptyView already set
     * and do nothing.
     */
    private void setEmptyViewToRefreshableView() {
        if (mEmptyView == null) {       //没数据时默认显示的图片，mEmptyView每个界面是不一样的
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);}
    }
}
