/*
 * Hosts a local web page in a WebView and bridges it to native features. Page scripts reach a
 * LocalJsService object registered as "android", which receives this activity. The public handler
 * runs on the main looper, so code on any thread can drive navigation, reloads, download reports
 * and payments by sending it Message codes. Results reach the page through toPage, which calls the
 * page's global onNative(type, data). Scan and handwriting results arrive through
 * onActivityResult, and payment outcomes through onResp or the Alipay worker thread.
 */
package com.cysabex.xyztb.vue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.vue.service.LocalJsService;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 承载 vue 页面（assets/vue），页面通过 "android" 调用 LocalJsService，结果经 onNative(type, data) 回传页面
 */
public class mainVueActivity extends Activity implements IWXAPIEventHandler {

    private static final String INDEX_URL = "file:///android_asset/vue/index.html";

    private WebView mWebView;
    /**
     * Starts as the "key" extra of the launching intent and is replaced on each successful normal
     * scan; it is public.
     */
    public String scanUUID;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 opens login, 1 reports a download path or a failure text to the page, 9
            // closes, 10 reloads the index, 11 hides the loading dialog, 15 and 16 start WeChat or
            // Alipay payment from the "payData" string; other codes are ignored.
            switch (msg.what) {
                case 0:
                    startActivity(new Intent(mainVueActivity.this, LoginActivity.class));
                    break;
                case 1:
                    toPage("download", msg.getData().getBoolean("isSuccess") ? msg.getData().getString("path") : "下载失败");
                    break;
                case 9:
                    finish();
                    break;
                case 10:
                    mWebView.loadUrl(INDEX_URL);
                    break;
                case 11:
                    DialogUtils.hideDialogForLoading();
                    break;
                case 15:
                    wxPay(msg.getData().getString("payData"));
                    break;
                case 16:
                    aliPay(msg.getData().getString("payData"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vue);
        scanUUID = getIntent().getStringExtra("key");
        mWebView = (WebView) findViewById(R.id.vue_web);
        // JavaScript must be on before loading, and the plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to a browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Exposed to page scripts as window.android; it is added before loadUrl so the first page
        // load already sees it.
        mWebView.addJavascriptInterface(new LocalJsService(this), "android");
        mWebView.loadUrl(INDEX_URL);
    }

    /**
     * 把结果交给页面的 onNative(type, data)
     */
    private void toPage(String type, String data) {
        // JSONObject.quote escapes and wraps both values as string literals, so quotes or newlines
        // in data stay inside them; evaluateJavascript must run on the main thread.
        mWebView.evaluateJavascript("onNative(" + JSONObject.quote(type) + "," + JSONObject.quote(data) + ")", null);
    }

    private void wxPay(String payData) {
        try {
            // A JSON parse error or an SDK exception is reported to the page as a parameter error;
            // missing fields become empty strings through optString.
            JSONObject jo = new JSONObject(payData);
            PayReq req = new PayReq();
            req.appId = jo.optString("appid");
            req.partnerId = jo.optString("partnerid");
            req.prepayId = jo.optString("prepayid");
            req.nonceStr = jo.optString("noncestr");
            req.timeStamp = jo.optString("timestamp");
            req.packageValue = jo.optString("package");
            req.sign = jo.optString("sign");
            // The API object is created with the app id taken from the payment data itself.
            WXAPIFactory.createWXAPI(this, req.appId).sendReq(req);
        } catch (Exception e) {
            toPage("pay", "支付参数错误");
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is reported as success; every other code reports the payment as not completed.
        toPage("pay", resp.errCode == 0 ? "支付成功" : "支付未完成");
    }

    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 runs on this new thread, and its result is posted through handler because
                // toPage touches the WebView; only resultStatus "9000" counts as success.
                final String status = new PayTask(mainVueActivity.this).payV2(orderInfo, true).get("resultStatus");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        toPage("pay", "9000".equals(status) ? "支付成功" : "支付未完成");
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or ones without data are ignored, so the page gets no callback for
        // them.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == LocalJsService.REQUEST_CODE_SCAN) {
            // Only a normal scan updates scanUUID; hand-scan results go to the page without being
            // stored.
            scanUUID = data.getStringExtra(LocalJsService.CODED_CONTENT);
            toPage("scan", scanUUID);
        } else if (requestCode == LocalJsService.REQUEST_HAND_SCAN) {
            toPage("handScan", data.getStringExtra(LocalJsService.CODED_CONTENT));
        } else if (requestCode == LocalJsService.ROUTE_HAND_WRITE) {
            toPage("handWrite", data.getStringExtra("path"));
        }
    }
}
