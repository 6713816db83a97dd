/*
 * Process-wide application object. On creation it stores itself for static access, adds an Android
 * log adapter to Logger, and sets up EasyHttp with Api's base URL and a RetrofitUtils client built
 * with addTimeOut(60). Static fields hold session state such as USER and counters, plus fixed
 * tables that map status codes to Chinese display labels.
 */
package com.cysabex.xyztb;

import android.app.Application;
import android.content.Context;

import com.cysabex.xyztb.Model.base.User;
import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.RetrofitUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;

import java.util.HashMap;
import java.util.Map;

public class MainApplication extends Application {

    /**
     * Set only in onCreate, so getInstance returns null before then and getContext throws.
     */
    private static MainApplication instance;
    public static User USER;
    // vue页面路由
    public static String FirstPage = "";
    public static int MessageNum = 0;
    public static int qzScanFlag = 0;
    // 项目类型
    public static Map<String, String> mapMHGG_XM_XMLX = new HashMap<>();
    // 资格预审项目状态
    public static Map<Integer, String> mapXM_ZBXM_ZGYSZT = new HashMap<>();
    // 项目状态
    public static Map<Integer, String> mapMHGG_XM_SYBZ = new HashMap<>();
    // 费用类别
    public static Map<Integer, String> mapCW_YSDD_FYLB = new HashMap<>();

    static {
        // Lookups with keys that are not listed return null; for example, mapMHGG_XM_SYBZ.get(2)
        // gives "开标" and get(7) gives null.
        mapMHGG_XM_XMLX.put("1", "货物");
        mapMHGG_XM_XMLX.put("2", "工程");
        mapMHGG_XM_XMLX.put("3", "服务");
        mapXM_ZBXM_ZGYSZT.put(0, "资格预审公告");
        mapXM_ZBXM_ZGYSZT.put(1, "资格预审");
        mapXM_ZBXM_ZGYSZT.put(2, "招标公告");
        mapXM_ZBXM_ZGYSZT.put(3, "开标");
        mapXM_ZBXM_ZGYSZT.put(4, "评标");
        mapXM_ZBXM_ZGYSZT.put(5, "已结束");
        mapMHGG_XM_SYBZ.put(0, "报名中");
        mapMHGG_XM_SYBZ.put(1, "报价中");
        mapMHGG_XM_SYBZ.put(2, "开标");
        mapMHGG_XM_SYBZ.put(3, "评标");
        mapMHGG_XM_SYBZ.put(4, "已结束");
        // The fee type keys are sparse: only 1, 5 and 12 have labels.
        mapCW_YSDD_FYLB.put(1, "投标保证金");
        mapCW_YSDD_FYLB.put(5, "平台使用费");
        mapCW_YSDD_FYLB.put(12, "招标文件费");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned first, so code that runs later in onCreate can already use it.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // EasyHttp.init runs before getInstance is used to set the base URL and client.
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(Api.API_BASE_WEBURL)
                .setOkclient(RetrofitUtils.getInstance().addTimeOut(60).build());
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
