/*
 * Fragment that shows a fixed start page in a WebView with JavaScript enabled and lets other
 * components steer it by broadcast. getRootView inflates the layout; init then finds the WebView,
 * shows a loading dialog, registers the receiver, loads the page and installs the clients. The
 * receiver maps the "actionName" extra of "mian.bszn.BoradcastReceiver" broadcasts to back,
 * forward and reload, and is unregistered in onDestroyView. bsznwebviewFragment registers for the
 * same action, so one broadcast reaches both when both are live.
 */
package com.cysabex.xyztb.MVP.main.zbzxActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;

public class JsWebviewFragment extends BaseFragment  {


    /**
     * Both fields are set in init; the receiver and callbacks assume init has already run.
     */
    WebSettings settings;
    WebView mWebview;


    // 广播 接收者   点击方法
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only this action is handled; the IntentFilter registered in
            // registerBoradcastReceiver already limits deliveries to it.
            if (action.equals("mian.bszn.BoradcastReceiver")) { //action与接收器相同

                String actionName = (String) intent.getSerializableExtra("actionName");



                // "back" runs only when the page has history, while every other name passes this
                // check: "shuaxin" reloads even on the first page, but "back" there does nothing.
                if (mWebview.canGoBack() || !actionName.equals("back")) {
                    // "back" goes back, "qianjin" goes forward and "shuaxin" reloads.
                    if (actionName.equals("back")) {
                        mWebview.goBack();


                    }else if (actionName.equals("qianjin")) {
                        mWebview.goForward();


                    } else if (actionName.equals("shuaxin")) {
                        mWebview.reload();


                    } else if (actionName.equals("shouye")) {

                    }
                }



            }


        }
    };





    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_webview, container, false);

        return rootView;

    }



    @Override
    public void init(View rootView) {
        mWebview = (WebView) rootView.findViewById(R.id.webView1);
        mWebview.getSettings().setJavaScriptEnabled(true);

        settings = mWebview.getSettings();

        // The dialog stays up until onPageFinished in the client set at the end of init hides it.
        DialogUtils.showDialogForLoading(getActivity(), "正在加载");

        String zbzx_id = "http://www.bidding-portal.example/appbszn/index.jhtml";
        // 开启广播
        registerBoradcastReceiver();






        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        mWebview.loadUrl(zbzx_id);
        mWebview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {

                System.out.println("标题在这里");
            }

            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";

                } else if (newProgress == 100) {
                    String progress = newProgress + "%";


                }

            }
        });


        // Hides the loading dialog shown at the start of init once a page has finished loading.
        mWebview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }

            public void onPageFinished(WebView view, String url) {
                DialogUtils.hideDialogForLoading();

            }
        });




    }

    // 开启广播
    public void registerBoradcastReceiver(){
        // Registers against getActivity(), so the fragment must be attached when init runs;
        // onDestroyView undoes this.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("mian.bszn.BoradcastReceiver");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }





    private class MyWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("------", url);
            return true;
        }
    }

}
