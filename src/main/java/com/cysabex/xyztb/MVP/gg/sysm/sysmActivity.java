/*
 * Shows a role-specific help page, bundled as an app asset, inside a WebView under a toolbar with
 * a back control. onCreate sets the layout and title, enables JavaScript, then calls initWebView.
 * initWebView configures display options and picks the page from the "ryjs" intent extra. The
 * inner class holds a toast method that page script could call.
 */
package com.cysabex.xyztb.MVP.gg.sysm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.R;

public class sysmActivity extends BaseActivity {
    private WebView mWebView;
    WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysm);

        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("使用说明");

        setbackHomeVisibility(View.VISIBLE);

        mWebView = (WebView) findViewById(R.id.myWebview);
        mWebView.getSettings().setJavaScriptEnabled(true);//支持JavaScript
        initWebView();
    }

    public void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setLoadWithOverviewMode(true);

        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        mWebView.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);//设置字体大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置网页可以打开新窗口
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links followed inside the page open in this WebView rather
        // than being handed to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 按角色加载assets目录下对应的网页
        String ryjs = (String) getIntent().getSerializableExtra("ryjs");
        // The intent must carry a String extra "ryjs". If the extra is missing, ryjs is null and
        // this call throws. A value other than gys, jbr or ptyw loads no page, so the WebView
        // stays blank.
        if (ryjs.equals("gys")) {
            mWebView.loadUrl("file:///android_asset/gys_gywm.html");
        } else if (ryjs.equals("jbr")) {
            mWebView.loadUrl("file:///android_asset/jbr_gywm.html");
        } else if (ryjs.equals("ptyw")) {
            mWebView.loadUrl("file:///android_asset/ptyw_gywm.html");
        }
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context context) {
            mContxt = context;
        }

        /**
         * 供html调用，将js传来的字符串以Toast显示
         *
         * @param msg
         */

        @JavascriptInterface
        public void returnAndroid(String msg) {//String msg就是js需要传递的数据
            //Android 传递字符串
            if (!msg.isEmpty() && !msg.equals("")) {
                // Empty messages are skipped by the check above. The toast uses the application
                // context, not the stored mContxt.
                Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
