/*
 * Bridge whose @JavascriptInterface methods let page script call into the hosting mainVueActivity.
 * Most methods do not act directly: they post a Message with a numeric what code, sometimes with a
 * Bundle, to the activity's handler, and that handler decides what happens. Scanning and
 * handwriting start activities for result with the request codes declared here. JavaScript bridge
 * calls run off the main thread, so UI work goes through the handler or runOnUiThread.
 */
package com.cysabex.xyztb.vue.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cysabex.xyztb.MVP.zj.handwrite.NewActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.vue.mainVueActivity;
import com.cysabex.xyztb.vue.vueUtils.FileUploadUtil;
import com.cysabex.xyztb.widget.scan.QrCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalJsService {

    private mainVueActivity context;

    public LocalJsService(mainVueActivity context) {
        this.context = context;
    }

    public void init() {

    }


    /**
     * 下载文件
     *
     * @param attachId
     */
    @JavascriptInterface
    public void downloadFile(String attachId) {
        // The loading dialog shown here is hidden inside the completion callback, before the
        // result is posted.
        DialogUtils.showDialogForLoading(context, "正在下载");
        final String path = Environment.getExternalStorageDirectory() + "/Download/XYZTB/";
        FileUploadUtil.downLoad(attachId, new FileUploadUtil.DownloadCompleteListener() {
            @Override
            public void process(boolean isSuccess, String path, String msg, String url) {
                //在这里执行Activity中结果回显的Handler Runnable。
                DialogUtils.hideDialogForLoading();
                // The result reaches the activity as code 1, with the downloaded path and success
                // flag under the Bundle keys path and isSuccess.
                android.os.Message message = new android.os.Message();
                Bundle data = new Bundle();
                data.putString("path",path);
                data.putBoolean("isSuccess",isSuccess);
                message.setData(data);
                message.what = 1;
                context.handler.sendMessage(message);
            }
        });

    }

    @JavascriptInterface
    public String getPhoneType(){
        return "android";
    }



    @JavascriptInterface
    public void dissDialog(){
        android.os.Message message = new android.os.Message();
        // Posts code 11 with no data.
        message.what = 11;
        context.handler.sendMessage(message);
    }


    /**
     * 获取 loginToken
     */
    @JavascriptInterface
    public String getLoginToken(){

        // Reads the logindata preference with an empty-string default and casts the result to
        // String.
        return (String)SPUtils.get(MainApplication.getInstance(),"logindata","");
    }




    /**
     * 无登录信息或 token过期 跳转到登录界面
     */
    @JavascriptInterface
    public void goLogin(){
        android.os.Message message = new android.os.Message();
        // Code 0 with no payload.
        message.what = 0;
        context.handler.sendMessage(message);
    }


    /**
     * 首页
     */
    @JavascriptInterface
    public String getFirstPage(){
        //首页
        Log.e("JavascriptInterface","=="+"exexption");
        // Returns the static FirstPage value on MainApplication; the error-level log line above
        // runs on every call.
        return MainApplication.FirstPage;
    }




    /**
     * 关闭native界面
     */
    @JavascriptInterface
    public void finishActivty(){
        android.os.Message message = new android.os.Message();
        // Uses the same code 9 as backRoute, so the activity cannot tell the two calls apart.
        message.what = 9;
        context.handler.sendMessage(message);

    }


    /**
     * 支付
     */
    @JavascriptInterface
    public void zfAction(String data) throws JSONException {
        // Throws JSONException back across the bridge if data is not a JSON object or lacks either
        // zflb or payData.
        JSONObject jo = new JSONObject(new String(data));
        String zflb = jo.getString("zflb");
        String payData = jo.getString("payData");
        android.os.Message message = new android.os.Message();
        // Example: {"zflb":"1","payData":"x"} posts code 16. Any other zflb, such as "2", posts
        // code 15. In both cases payData is forwarded under the same key.
        if(zflb.equals("1")){
            Bundle aliPaydata = new Bundle();
            aliPaydata.putString("payData",payData);
            message.setData(aliPaydata);
            message.what = 16;
            context.handler.sendMessage(message);
        }else{
            Bundle wxPaydata = new Bundle();
            wxPaydata.putString("payData",payData);
            message.setData(wxPaydata);
            message.what = 15;
            context.handler.sendMessage(message);
        }
    }


    /**
     * 调用Native方法来返回上一级界面，返回的是native 路由
     */
    @JavascriptInterface
    public void backRoute(){
        android.os.Message message = new android.os.Message();
        message.what = 9;
        context.handler.sendMessage(message);
    }


    @JavascriptInterface
    public void goRoute(){
        android.os.Message message = new android.os.Message();
        // Code 10 with no data.
        message.what = 10;
        context.handler.sendMessage(message);
    }



    @JavascriptInterface
    public void call(String phone){
        // Android 6.0动态权限申请
        int callpermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        // Without CALL_PHONE this only asks for the permission, using request code 3. The number
        // is dropped, so dialling needs a later call.
        if(callpermission!= PackageManager.PERMISSION_GRANTED){
            //没有权限，需要申请权限。
            int requestCode = 3; //请求码
            ActivityCompat.requestPermissions(context,new String[]{android.Manifest.permission.CALL_PHONE},requestCode);
        }else{
            //已经有了打电话权限，直接拨号
            Intent intent = new Intent();
            // ACTION_CALL places the call immediately, without the dialer confirmation that
            // ACTION_DIAL shows.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+phone));
            context.startActivity(intent);
        }
    }




    //扫一扫
    public static final int REQUEST_CODE_SCAN = 3001;

    //手持扫一扫UUID
    public static final int REQUEST_HAND_SCAN = 3002;

    @JavascriptInterface
    public void goScanView() {
        // Both scan entries open the same QR activity. Only the request code, 3001 or 3002,
        // separates their results in the activity's onActivityResult.
        scan(REQUEST_CODE_SCAN);
    }


    @JavascriptInterface
    public void goHandScanView() {
        scan(REQUEST_HAND_SCAN);
    }


    public static final String CODED_CONTENT = "codedContent";
    public void scan(Integer type) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        context.startActivityForResult(intent, type);

    }

    /**
     * SCAN_ID_FORN_RESULT has the same value, 1001, as
     * SelectPicOrCameraDialog.REQUEST_CODE_GALLERY.
     */
    public static final int FILE_REQUEST = 1;
    public static final int SCAN_ID_FORN_RESULT = 1001;
    public static final int SCAN_ID_BACK_REQUEST = 2001;
    public static final int SCAN_FACE_RESULT = 4001;
    public static final int ROUTE_HAND_WRITE = 5001;
    @JavascriptInterface
    public void goHandWriteView(){
        // Handwriting needs a scanUUID on the activity. Without one, a toast is shown on the UI
        // thread and no activity starts.
        if(context.scanUUID == "" || context.scanUUID == null){
            context.runOnUiThread(() -> Toast.makeText(context,"请先在平台扫码",Toast.LENGTH_LONG).show());
            return;
        }
        Intent intent = new Intent(context, NewActivity.class);
        // The result returns to the activity under ROUTE_HAND_WRITE, 5001.
        context.startActivityForResult(intent, ROUTE_HAND_WRITE);
    }
}
