/*
 * Shows one web page, with JavaScript enabled, and installs a plain WebViewClient so that links
 * followed on the page load inside this view instead of opening an external browser.
 */
package com.cysabex.xyztb.MVP.main.WebView;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.R;

/**
 * 按 extra "url" 打开网页
 */
public class webviewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);
        // Shows the back control in the base activity's toolbar.
        setbackHomeVisibility(View.VISIBLE);

        mWebView = (WebView) findViewById(R.id.web_url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
