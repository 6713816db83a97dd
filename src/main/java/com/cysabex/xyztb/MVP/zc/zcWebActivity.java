/*
 * Shows a page bundled as the asset zcxy.html in a WebView under a back bar titled 注册, and sets
 * the preference ischeack to "0" on creation. JavaScript is enabled, and an AndroidJavaScript
 * object is exposed to the page as window.android, so the page's script can call returnAndroid to
 * show a short toast.
 */
package com.cysabex.xyztb.MVP.zc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.data.SPUtils;

public class zcWebActivity extends BaseActivity {
    private WebView mWebView;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xmxq_web);
        mContext = this;
        ButterKnife.bind(this);
        backname.setText("注册");
        setbackHomeVisibility(View.VISIBLE);
        SPUtils.put(MainApplication.getInstance(), "ischeack", "0");
        // Looked up after setContentView so the view exists; initWebView relies on mWebView
        // already being set.
        mWebView = (WebView) findViewById(R.id.matter_web);
        initWebView();
    }

    public void initWebView() {
        // ws is the same settings object that mWebView.getSettings() returns further down.
        final WebSettings ws = mWebView.getSettings();
        ws.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // 字体大小
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置允许执行JS脚本
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Java和JavaScript互相调用
        mWebView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.loadUrl("file:///android_asset/zcxy.html");
    }


    public class AndroidJavaScript {
        // 运行在安卓映射类中的方法也不属于主线程, 与js中的方法相互映射，也属于运行在另外的线程中
        Context mContxt;
        public AndroidJavaScript(Context context) {
            mContxt = context;
        }
        @JavascriptInterface
        public void returnAndroid(final String str) { // 被js调用的方法
            // Empty strings produce no toast.
            if (!str.isEmpty() && !str.equals("")) {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
            }
        }
    }





}
