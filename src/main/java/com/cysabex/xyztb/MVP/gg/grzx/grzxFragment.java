/*
 * Shows the signed-in user's name and type, a list of settings rows and a footer button that logs
 * in or out, all driven by the "is_login", "name", "zzmc" and "ryjs" values read through SPUtils.
 * init wires the views, builds the rows with getData and routes each row tap by its value text to
 * cache clearing, a version check or another activity. The version check goes through
 * FirstPresenter, and its result arrives in onSuccess, which compares versions with compareVersion
 * and asks for storage permission. permissionSuccess then passes the stored mCheckUpdateInfo to
 * UpdateManager in updateApk. A broadcast receiver, once registered, resets the header and button
 * to the guest state, and onDestroy unregisters it only if registration happened.
 */
package com.cysabex.xyztb.MVP.gg.grzx;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Adapter.GrzxAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gg.sysm.sysmActivity;
import com.cysabex.xyztb.MVP.gys.hnca.hncaInfo;
import com.cysabex.xyztb.MVP.main.FirstActivity.FirstContract;
import com.cysabex.xyztb.MVP.main.FirstActivity.FirstPresenter;
import com.cysabex.xyztb.MVP.main.WebView.webviewActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.CheckUpdateInfo;
import com.cysabex.xyztb.Model.base.bean.bannerImageBean;
import com.cysabex.xyztb.Model.base.bean.grzxBean;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.test.testShareActivity;
import com.cysabex.xyztb.util.AppUtils;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.UpdateManager;
import com.cysabex.xyztb.util.data.DataCleanManager;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.vue.mainVueActivity;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class grzxFragment extends BaseFragment implements FirstContract.View, View.OnClickListener {

    private XRecyclerView mRecyclerView;
    private GrzxAdapter mAdapter;
    private Context mContext;
    private FirstPresenter mPresenter;
    /**
     * These views are assigned in init and also written by the broadcast receiver, so the receiver
     * must not fire before init has run.
     */
    public Button btn_tcdl;
    public TextView username;
    public TextView usertype;
    public ImageView image;
    /**
     * Set by onSuccess and read later by updateApk, so updateApk must only run after a successful
     * version check.
     */
    public CheckUpdateInfo mCheckUpdateInfo;
    /**
     * Guards onDestroy so unregisterReceiver runs only after registerBoradcastReceiver has been
     * called; unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself;
        // attaching here would add it twice.
        View view = inflater.inflate(R.layout.activity_list_grzx, container, false);
        return view;
    }

    //更新广播
    public static final String LOGIN_lIST_BoradcastReceiver ="login.list.BoradcastReceiver";
    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies the same guest texts and image that init sets in its logged-out branch, so
            // both paths leave the header in the same state.
            if (intent.getAction().equals(LOGIN_lIST_BoradcastReceiver)) {
                btn_tcdl.setText("立即登录");
                username.setText("游客");
                usertype.setText("暂无登录");
                image.setImageResource(R.mipmap.user_tx_wdl);
            }
        }
    };

    @Override
    public void init(View rootView) {
        // mContext is the host activity; showError later casts it to BaseActivity, so the host
        // must be one.
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        // The view is attached here, before any row tap can call updateVersion, so that the result
        // can reach onSuccess or showError.
        mPresenter = new FirstPresenter();
        mPresenter.attachView(this);

        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        username = (TextView) rootView.findViewById(R.id.text_username);
        usertype = (TextView) rootView.findViewById(R.id.text_usertype);
        image = (ImageView) rootView.findViewById(R.id.titleimage);
        // SPUtils.get returns Object, hence the casts; the default false means a missing key
        // counts as logged out.
        if ((boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false)) {
            username.setText((String) SPUtils.get(MainApplication.getInstance(), "name", ""));
            usertype.setText((String) SPUtils.get(MainApplication.getInstance(), "zzmc", ""));
        } else {
            username.setText("游客");
        }

        //底部布局
        View footerView = getLayoutInflater().inflate(R.layout.adapter_grzx_foot, (ViewGroup) mRecyclerView.getParent(), false);

        //登录/退出登录按钮
        btn_tcdl = (Button) footerView.findViewById(R.id.btn_tcdl);
        // Checked again because the button exists only once the footer is inflated; when logged
        // out, this branch overwrites the header with guest texts and is the only place the avatar
        // image is set.
        if ((boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false)) {
            btn_tcdl.setText("退出登录");
        } else {
            btn_tcdl.setText("立即登录");
            username.setText("游客");
            usertype.setText("暂无登录");
            image.setImageResource(R.mipmap.user_tx_wdl);
        }

        // Looks the button up again instead of reusing btn_tcdl; both refer to the same view in
        // the footer.
        footerView.findViewById(R.id.btn_tcdl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears only "is_login", "is_code", "id", "jscd" and "ryjs", then opens the
                // main tab screen. This fragment's own views are not reset here; that is left to
                // the broadcast receiver or a later rebuild.
                if ((boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false)) {
                    SPUtils.put(MainApplication.getInstance(), "is_login", false);
                    SPUtils.put(MainApplication.getInstance(), "is_code", false);
                    SPUtils.put(MainApplication.getInstance(), "id", "");
                    SPUtils.put(MainApplication.getInstance(), "jscd", "");
                    SPUtils.put(MainApplication.getInstance(), "ryjs", "");
                    //跳转到首页
                    startActivity(new Intent(mContext, MainTabActivity.class));

                    //同时停止推送
                    JPushInterface.stopPush(getActivity());

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class).putExtra("HomeListResp", "xxxx"));

                }
            }
        });

        //为RecyclerView加载底部信息
        mRecyclerView.addFooterView(footerView);
        // setListAll replaces the adapter's rows with the list from getData; clearAllCache calls
        // it again to refresh the shown cache size.
        mAdapter = new GrzxAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListAll(getData());
        // Pull-to-refresh is off because the rows are built locally and never fetched.
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<grzxBean>() {
            @Override
            public void onItemClick(View view, grzxBean wdxmsList, int position) {
                // Rows are matched by their value text, so a label changed in getData must be
                // changed here as well; a value with no matching case is ignored.
                switch (mAdapter.getData(position).getValues()) {
                    case "清理缓存":
                        // Clearing runs only from the positive button; the negative button only
                        // cancels the dialog.
                        DialogUtils.showDialog(mContext, "是否清除缓存？", "是", "否",
                                (dialogInterface, i) -> clearAllCache(),
                                (dialogInterface, i) -> dialogInterface.cancel(),
                                true);
                        break;
                    case "检查版本升级":
                        // The result comes back through the attached view, in onSuccess or
                        // showError.
                        mPresenter.updateVersion();
                        break;
                    case "移动证书":
                        startActivity(new Intent(getContext(), hncaInfo.class));
                        break;
                    case "关于我们":
                        String gywm_id = "http://www.portal.example/appabout/index.jhtml";
                        startActivity(new Intent(getContext(), webviewActivity.class).putExtra("url", gywm_id));
                        break;
                    case "使用说明":
                        try {
                            // ryjs defaults to "", so a logged-out user reaches the final else and
                            // gets the not-logged-in toast. For example, ryjs "2" opens
                            // sysmActivity with the extra "jbr". The catch shows the same toast
                            // for any exception thrown while reading the value or starting the
                            // activity.
                            String ryjs = (String) SPUtils.get(MainApplication.getInstance(), "ryjs", "");
                            if (ryjs.equals("0")) {
                                startActivity(new Intent(getActivity(), sysmActivity.class).putExtra("ryjs", "gys"));
                            } else if (ryjs.equals("1") || ryjs.equals("2")) {
                                startActivity(new Intent(getActivity(), sysmActivity.class).putExtra("ryjs", "jbr"));
                            } else if (ryjs.equals("3")) {
                                startActivity(new Intent(getActivity(), sysmActivity.class).putExtra("ryjs", "ptyw"));
                            } else {
                                DialogUtils.showCustomToast(getActivity(), "暂未登录，请先登录！");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showCustomToast(getActivity(), "暂未登录，请先登录！");

                        }
                        break;
                    case "测试":
                        startActivity(new Intent(getContext(), testShareActivity.class));
                        break;
                    case "VUE":
                        startActivity(new Intent(getContext(), mainVueActivity.class));
                        break;
                }
            }
        });

    }

    //动态注册广播
    public void registerBoradcastReceiver(){
        // Registers on the host activity rather than on this fragment's view; onDestroy releases
        // it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(LOGIN_lIST_BoradcastReceiver);
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Builds a fresh list on each call. The "移动证书" row comes first, and only when the user is
     * logged in with ryjs "0". Four rows always follow, so the list has four or five entries.
     */
    private List<grzxBean> getData() {
        List<grzxBean> list = new ArrayList<>();
        if ((boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false)) {
            String ryjs = (String) SPUtils.get(MainApplication.getInstance(), "ryjs", "");
            if (ryjs.equals("0")) {
                grzxBean yzbbjbsBeana = new grzxBean();
                yzbbjbsBeana.setKeys("项目编号");
                yzbbjbsBeana.setValues("移动证书");
                list.add(yzbbjbsBeana);
            }
        }


        grzxBean yzbbjbsBeana = new grzxBean();
        yzbbjbsBeana.setKeys("项目编号");
        // The cache size is computed when the list is built, so the shown value is current only
        // after init or clearAllCache.
        yzbbjbsBeana.setText(DataCleanManager.getTotalCacheSize(mContext));
        yzbbjbsBeana.setValues("清理缓存");
        list.add(yzbbjbsBeana);

        grzxBean yzbbjbsBeanb = new grzxBean();
        yzbbjbsBeanb.setKeys("环节审批");
        yzbbjbsBeanb.setValues("关于我们");
        list.add(yzbbjbsBeanb);

        grzxBean yzbbjbsBeanc = new grzxBean();
        yzbbjbsBeanc.setKeys("采购方式");
        yzbbjbsBeanc.setValues("使用说明");
        list.add(yzbbjbsBeanc);

        grzxBean yzbbjbsBeane = new grzxBean();
        yzbbjbsBeane.setKeys("项目类别");
        yzbbjbsBeane.setValues("检查版本升级");
        // The version text on this row is a fixed string, separate from the installed version name
        // that onSuccess passes to compareVersion.
        yzbbjbsBeane.setText("V2.4");
        list.add(yzbbjbsBeane);

        return list;
    }

    /***
     * 功能实现
     * 清理缓存
     */
    public void clearAllCache() {
        // The cache is cleared first and the list rebuilt afterwards, so the cache row shows the
        // new size.
        DataCleanManager.clearAllCache(mContext);
        DialogUtils.showCustomToast(getActivity(), "成功清除缓存");
        //重新刷新adapter数据
        mAdapter.setListAll(getData());
    }


    @Override
    public void showError(String message) {
        ((BaseActivity) mContext).showCustomToast(message);
        DialogUtils.hideDialogForLoading();
    }

    @Override
    public void bannerSuccess(List<bannerImageBean> beans) {

    }

    @Override
    public void showNetError(String message) {

    }

    @Override
    public void onListSuccess(List<JrjyxmResponse> message) {
        // Only hides the loading dialog; this screen shows no list from the presenter.
        DialogUtils.hideDialogForLoading();
    }

    @Override
    public void showNUll(String message) {
        DialogUtils.hideDialogForLoading();
    }

    @Override
    public void onSuccess(CheckUpdateInfo checkUpdateInfo) {
        DialogUtils.hideDialogForLoading();
        // Kept in a field because the download starts later, in updateApk, after the permission is
        // granted.
        mCheckUpdateInfo = checkUpdateInfo;
        Logger.i(AppUtils.getAppVersionName(mContext));
        Logger.i(mCheckUpdateInfo.getVersion());
        // Only a strictly newer server version gives -1 and starts the update. For example, local
        // 2.3 against server 2.4 gives -1, while 2.4 against 2.4.0 gives 0 and shows the
        // up-to-date toast. Request code 1 matches the case in permissionSuccess.
        if (compareVersion(AppUtils.getAppVersionName(mContext), mCheckUpdateInfo.getVersion()) == -1) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            DialogUtils.showCustomToast(getActivity(), "已是最新版本");
        }
    }


    /***
     * version1 < version2 返回-1
     * version1 = version2 返回 0
     * version1 > version2 返回 1;
     *
     * @param version1
     * @param version2
     * @return
     */
    public int compareVersion(String version1, String version2) {
        // Equal strings return 0 before any parsing is done.
        if (version1.equals(version2)) {
            return 0;
        }
        // split takes a regex, hence the escaped dot. Each part must parse as an int, or
        // Integer.parseInt throws NumberFormatException, for example on "2.4-beta".
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        //生命版本号的最小长度
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        //循环判断每位的大小
        int i = 0;
        // i is declared outside the loop so that, when no shared part differs, it equals minLen
        // and the tail loops below start right after the shared prefix.
        for (i = 0; i < minLen; i++) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);//版本号的第一位的大小
            if (diff != 0) {
                break;
            }
        }
        // Parts are compared as numbers, not text, and only the sign of diff matters: 2.10 against
        // 2.9 gives diff 1 at the second part, so the result is 1.
        if (diff != 0) {
            return diff > 0 ? 1 : -1;
        } else {
            //再次比较位数的大小，较长的版本比较新
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
    }

    @Override
    public void onSCANSuccess(String scanResult) {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            // 1 is the request code used by onSuccess; other codes do nothing here.
            case 1:
                updateApk();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void updateApk() {
        UpdateManager manager = new UpdateManager(getActivity(), mCheckUpdateInfo);
        // mustupdate 0 or 1 is passed on to checkUpdate unchanged; any other value starts no
        // update.
        if (mCheckUpdateInfo.getMustupdate() == 0) {
            manager.checkUpdate(0);
        } else if (mCheckUpdateInfo.getMustupdate() == 1) {
            manager.checkUpdate(1);
        }
    }

}
