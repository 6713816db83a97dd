/*
 * Fragment that shows the same start page as JsWebviewFragment in a JavaScript WebView and adds
 * two bridges to the rest of the app. Link clicks are loaded in place and reported through a
 * "mian.fenxiang.BoradcastReceiver" broadcast whose "fxAction" extra is the clicked URL or an
 * empty string; urlSplit and TruncateUrlPage parse the query to decide which. Page JavaScript
 * calls into the app through prompt() with "js:" URIs, which open wybmListActivity or
 * LoginActivity depending on the stored "is_login" flag. As in JsWebviewFragment, a receiver for
 * "mian.bszn.BoradcastReceiver" is registered in init and unregistered in onDestroyView.
 */
package com.cysabex.xyztb.MVP.main.zbzxActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class bsznwebviewFragment extends BaseFragment  {


    WebSettings settings;
    WebView mWebview;


    // 广播 接收者   点击方法
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("mian.bszn.BoradcastReceiver")) { //action与接收器相同

                String actionName = (String) intent.getSerializableExtra("actionName");



                    // Unlike JsWebviewFragment, "back" calls goBack without first checking
                    // canGoBack; "qianjin" goes forward and "shuaxin" reloads.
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
    };





    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_webview, container, false);
        return rootView;

    }


    /**
     * 截取url后面键值对内容
     *
     * @param strURL
     * @return
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        // The whole URL is lowercased before splitting, so keys and values come back lowercase,
        // e.g. title=Nil becomes nil.
        strURL = strURL.trim().toLowerCase();

        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                // The loop keeps only the last piece after a '?', so "a?b=1?c=2" yields "c=2"; a
                // URL with no '?' leaves the result null.
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }

        return strAllParam;
    }

    /**
     * 对url进行解析 得到一个MAP集合
     *
     * @param URL
     * @return
     */
    public static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(URL);
        // A null from TruncateUrlPage, meaning the URL has no '?', gives an empty map.
        if (strUrlParam == null) {
            return mapRequest;
        }
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // Each pair keeps only the text between the first and second '=', e.g. "a=1=2" maps a
            // to "1"; "b" and "c=" both map to "" because split drops trailing empty strings,
            // empty pieces are skipped, and a repeated key keeps its last value.
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!arrSplitEqual[0].isEmpty()) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }





    @Override
    public void init(View rootView) {
        mWebview = (WebView) rootView.findViewById(R.id.webView1);
        mWebview.getSettings().setJavaScriptEnabled(true);

        settings = mWebview.getSettings();
        // Lets page JavaScript open windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebview.setWebViewClient(new MyWebViewClient());



        //开启广播
        registerBoradcastReceiver();
        String zbzx_id = "http://www.bidding-portal.example/appbszn/index.jhtml";

        mWebview.loadUrl(zbzx_id);
        // Handles each link click by loading it in this WebView and telling listeners of
        // "mian.fenxiang.BoradcastReceiver" what was clicked.
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The explicit load plus returning true below means the page is shown once,
                // through this call, not by the WebView's default handling.
                view.loadUrl(url);

                // URLs containing "channelid" are broadcast with the full URL unless their title
                // is "nil" after lowercasing, e.g. "...?channelid=3&title=News" is sent but
                // "...&title=NIL" is not; a missing title is sent too, since "nil".equals(null) is
                // false. Every other URL sends an empty fxAction.
                if(url.indexOf("channelid") != -1){
                    Map<String, String> map = urlSplit(url);
                    String title = map.get("title");

                    if (!"nil".equals(title)) {

                        Intent mIntent = new Intent("mian.fenxiang.BoradcastReceiver");
                        // 发送的数据
                        mIntent.putExtra("fxAction", url);
                        // 发送广播
                        getActivity().sendBroadcast(mIntent);
                    }


                }else {
                    Intent mIntent = new Intent("mian.fenxiang.BoradcastReceiver");
                    // 发送的数据
                    mIntent.putExtra("fxAction", "");
                    // 发送广播
                    getActivity().sendBroadcast(mIntent);

                }
                return true;
            }
        });



          mWebview.setWebChromeClient(new WebChromeClient() {


              @Override
              public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {  //defaultValue是用来输入对话框文本信息的
              //返回 true 表示该对话框已被 Android 程序处理,webView不会再处理，
              //返回false表示该JS对话框需要被webview继续处理
                  Log.i("LLLLLLLL---11---", "js调用了Android的方法");
                  Log.i("LLLLLLLL---11---", url);
                  Log.i("LLLLLLLL---11---", message);
                  //对js端发送过来的信息解析
                  boolean isJsCall = false;
                  Uri uri = Uri.parse(message);
                  if ("js".equals(uri.getScheme())) {
                      isJsCall = true;
                      uri.getAuthority();
                      if (uri.getAuthority().equals("wybm")) {

                          // Reloads the page, then the "is_login" flag (default false) picks the
                          // target: wybmListActivity with empty xmmc, xmbh and cgfs extras when
                          // logged in, LoginActivity otherwise.
                          mWebview.reload();

                          //执行相应的操作事件   登录 判断 代码


                          if(   (Boolean)    SPUtils.get(MainApplication.getInstance(), "is_login", false) ){

                              startActivity(new Intent(bsznwebviewFragment.this.getActivity(), wybmListActivity.class).putExtra("xmmc","").putExtra("xmbh", "").putExtra("cgfs", ""));




                          }else{

                              startActivity(new Intent(bsznwebviewFragment.this.getActivity(), LoginActivity.class));

                          }




                      }


                  }

                  // Any "js:" message, whatever its authority, is confirmed here so no prompt
                  // dialog appears; other messages get the default WebChromeClient handling.
                  if (isJsCall) {
                      result.confirm();
                      return true;

                  } else {
                      return super.onJsPrompt(view, url, message, defaultValue, result);

                  }

              }


          @Override
          public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts and confirms keep the default WebChromeClient behaviour.
                return super.onJsAlert(view, url, message, result);
          }


          @Override
          public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
          }
        });




    }


    // 开启广播
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        // Registers against getActivity(), so the fragment must be attached when init runs;
        // onDestroyView undoes this.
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






    /**
     * Client that shows the loading dialog when a page starts and hides it when the page finishes
     * or reports an error; its link handler returns true for every URL, so the WebView never
     * navigates a clicked link on its own.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);

            if (TextUtils.isEmpty(url)) {
                // An empty or null URL is treated as handled and nothing is loaded.
                return true;
            }
            String SDPath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/";

            String fileEnd = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();

            File sdFile = new File(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");

            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            DialogUtils.showDialogForLoading(bsznwebviewFragment.this.getActivity(), "正在加载");


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


            DialogUtils.hideDialogForLoading();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hiding on error as well keeps the dialog from staying up when a page fails to load.
            DialogUtils.hideDialogForLoading();

            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }






}
