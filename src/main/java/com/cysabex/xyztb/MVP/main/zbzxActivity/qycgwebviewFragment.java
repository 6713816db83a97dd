/*
 * Hosts a WebView for a fixed start page and controls it in two ways. Broadcasts with action
 * "mian.tzgg.BoradcastReceiver" carry navigation commands, and the page signals the app by calling
 * prompt() with a message whose scheme is "js". Every link is loaded inside this WebView and then
 * reported on "mian.fenxiang.BoradcastReceiver". The receiver is registered in init and
 * unregistered in onDestroyView, so those two calls must stay paired across each view lifecycle.
 */
package com.cysabex.xyztb.MVP.main.zbzxActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.data.SPUtils;

/**
 * 招标公告
 */
public class qycgwebviewFragment extends BaseFragment {

    /**
     * The start page, which is also reloaded by the "shouye" command.
     */
    private static final String TZGG_URL = "http://www.tender-portal.example/apptongzhi/index.jhtml";

    WebView mWebview;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("mian.tzgg.BoradcastReceiver")) {
                // The command is read as a Serializable and cast to String, and values other than
                // the four listed here are ignored.
                String actionName = (String) intent.getSerializableExtra("actionName");
                if (actionName.equals("back")) {
                    mWebview.goBack();
                } else if (actionName.equals("qianjin")) {
                    mWebview.goForward();
                } else if (actionName.equals("shuaxin")) {
                    mWebview.reload();
                } else if (actionName.equals("shouye")) {
                    mWebview.loadUrl(TZGG_URL);
                }
            }
        }
    };

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_webview, container, false);
    }

    @Override
    public void init(View rootView) {
        mWebview = (WebView) rootView.findViewById(R.id.webView1);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(url);
                Intent mIntent = new Intent("mian.fenxiang.BoradcastReceiver");
                // URLs that contain "channelid" are broadcast in full. If the map from
                // bsznwebviewFragment.urlSplit has "nil" under title, the page still loads but
                // nothing is broadcast.
                if (url.indexOf("channelid") != -1) {
                    if ("nil".equals(bsznwebviewFragment.urlSplit(url).get("title"))) {
                        return true;
                    }
                    mIntent.putExtra("fxAction", url);
                } else {
                    // Every other URL is still broadcast, with an empty fxAction.
                    mIntent.putExtra("fxAction", "");
                }
                getActivity().sendBroadcast(mIntent);
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Uri uri = Uri.parse(message);
                if (!"js".equals(uri.getScheme())) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                if ("wybm".equals(uri.getAuthority())) {
                    mWebview.reload();
                    // The "is_login" flag is read from SPUtils and defaults to false, so a missing
                    // flag leads to the login screen.
                    if ((Boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false)) {
                        startActivity(new Intent(getActivity(), wybmListActivity.class).putExtra("xmmc", "").putExtra("xmbh", "").putExtra("cgfs", ""));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                // Confirming answers the prompt so the page's call returns without showing a
                // dialog, and any "js" message is consumed here, even one with an unknown
                // authority.
                result.confirm();
                return true;
            }
        });

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("mian.tzgg.BoradcastReceiver");
        // The receiver is registered on the host activity, not on the fragment.
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);

        mWebview.loadUrl(TZGG_URL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering undoes the registration made in init.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
