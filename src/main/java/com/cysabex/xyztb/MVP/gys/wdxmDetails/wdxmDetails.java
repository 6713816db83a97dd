/*
 * Shows the details of one project that another screen passes in as a serializable "HomeListResp"
 * extra, whose concrete type is named by the "xmly" extra (WdxmResponse, BmlbResponse or
 * YbmxmResponse). onCreate reads that object into the matching field, and getData turns it into
 * label/value rows for XmxxAdapter on a non-scrolling XRecyclerView. The two buttons open
 * follow-up screens chosen by the same type string. For a BmlbResponse with an invitation address,
 * a footer row downloads the file with EasyHttp into a folder on external storage, shows progress,
 * and opens it; onDestroy deletes that folder. The paged-list callbacks keep their page number and
 * gesture flags in fields shared with the pull handlers.
 */
package com.cysabex.xyztb.MVP.gys.wdxmDetails;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.XmxxAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gg.ReadPDF.readPDFActivity;
import com.cysabex.xyztb.MVP.gys.wdxm.wdxmFragentContract;
import com.cysabex.xyztb.MVP.gys.wdxm.wdxmPresenter;
import com.cysabex.xyztb.MVP.gys.wdxmFbList.wdxmFbListActivity;
import com.cysabex.xyztb.MVP.gys.wdxm_bmsq.wdxmBmsqActivity;
import com.cysabex.xyztb.MVP.gys.wybmfbList.wybmFbListActivity;
import com.cysabex.xyztb.MVP.gys.ybmxmfb.ybmxmFbActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.CommonBean;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DeleteFileUtil;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.FileOpenUtil;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.date.DateStyle;
import com.cysabex.xyztb.util.date.DateUtil;
import com.cysabex.xyztb.util.date.DateUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class wdxmDetails extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, wdxmFragentContract.View {
    @BindView(R.id.btn_xmbm)
    Button btn_xmbm;
    @BindView(R.id.btn_ensure)
    Button btn_ensure;
    @BindView(R.id.ll_xmbm)
    LinearLayout ll_xmbm;
    private XRecyclerView mRecyclerView;
    private XmxxAdapter mAdapter;
    private Context mContext;
    private Intent intent;
    /**
     * Type tag from the intent that decides which response field is filled and how every branch
     * below behaves. It must be present, because onCreate and getData call equals on it directly.
     */
    private String xmly;
    private PullToRefreshListView listview;
    /**
     * One-based page passed to the presenter. Pull-down resets it to 1, pull-up increments it, and
     * a failed load-more steps it back.
     */
    private int mPageIndex = 1;
    private View mEmptyView;
    /**
     * These two flags record which gesture started the pending request, so the list callbacks know
     * whether to replace the list or append to it, and which refresh animation to end.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    /**
     * Rows from every page loaded so far. Each successful page is appended, and a pull-down
     * refresh clears it first.
     */
    private List<WdxmResponse> noticeList = new ArrayList<>();
    private wdxmPresenter mPresenter;
    /**
     * At most one of these three fields is set, according to xmly; the others stay null.
     */
    private YbmxmResponse ybmxmResponse;
    private WdxmResponse wdxmResponse;
    private BmlbResponse bmlbResponse;
    /**
     * Download folder, reused as the save path and as the filePath extra for the PDF viewer.
     */
    private String filePath;
    private ProgressDialog dialog;
    private File file;
    /**
     * Lower-cased extension of the invitation address. openFile compares it with "pdf" to pick a
     * viewer.
     */
    private String end;
    private Handler mainHandler;
    private View footerView;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Tag for the storage permission request, matched in onRequestPermissionsResult.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxm_details);
        setbackHomeVisibility(View.VISIBLE);
        titleName.setText("项目详情");
        mContext = this;
        ButterKnife.bind(this);
        mPresenter = new wdxmPresenter();
        mPresenter.attachView(this);
        intent = getIntent();
        xmly = (String) intent.getSerializableExtra("xmly");
        // A Handler built without a Looper binds to the current thread's looper, here the main
        // thread. Message 0 opens a downloaded PDF in readPDFActivity.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        startActivity(new Intent(mContext, readPDFActivity.class)
                                .putExtra("name", "邀请函下载." + end).putExtra("filePath", filePath));
                        break;
                    case 1:
                        openFile(file, "", end);
                        break;
                }
            }
        };
        // The range is set to 0–100 to match the whole-percent value computed in the download
        // progress callback.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setTitle("下载文件");
        dialog.setMax(100);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating against the content view with attach set to false gives the header layout
        // params without adding it to the hierarchy; the recycler adds it as a header below.
        View header = inflater.inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        TextView tv_text = (TextView) header.findViewById(R.id.tv_content);
        tv_text.setText("项目详情");
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // Pull-refresh and load-more are both off, because the rows are a fixed list built once
        // from the intent data.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addHeaderView(header);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (xmly.equals("WdxmResponse")) {
            wdxmResponse = (WdxmResponse) intent.getSerializableExtra("HomeListResp");
            tv_title.setText(wdxmResponse.getXmmc());
            ll_xmbm.setVisibility(View.VISIBLE);
        } else if (xmly.equals("BmlbResponse")) {
            bmlbResponse = (BmlbResponse) intent.getSerializableExtra("HomeListResp");
            tv_title.setText(bmlbResponse.getXmmc());
            btn_ensure.setText("选择报名分包");
            // The download footer appears only when an invitation address exists. On API levels
            // above 21, write access to external storage is requested here so the later download
            // can save the file.
            if (!TextUtils.isEmpty(bmlbResponse.getYqhdz())) {
                addActivityFooter();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);//申请权限
                    }
                }
            }
        } else if (xmly.equals("YbmxmResponse")) {
            ybmxmResponse = (YbmxmResponse) intent.getSerializableExtra("HomeListResp");
            tv_title.setText(ybmxmResponse.getXmmc());
            btn_ensure.setText("查看分包");
            btn_xmbm.setVisibility(View.VISIBLE);
        }
        // The adapter must be filled after the branch above, since getData reads the response
        // field that the branch assigned.
        mAdapter = new XmxxAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListAll(getData());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is only logged; nothing else depends on whether the permission was granted.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    private void addActivityFooter() {
        // Building the footer only while footerView is null keeps a second call from adding a
        // duplicate footer.
        if (footerView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            footerView = inflater.inflate(R.layout.adapter_yqhxz_foot, (ViewGroup) mRecyclerView.getParent(), false);
            mRecyclerView.addFooterView(footerView);
            TextView tv_text = (TextView) footerView.findViewById(R.id.jyjltext);
            tv_text.setText("邀请函下载");
            footerView.findViewById(R.id.jrjyxm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dowYqn();
                }
            });
        }
    }

    @OnClick({R.id.btn_ensure, R.id.btn_xmbm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                // The current time in YYYYMMDDHHMMSS form is compared with the registration
                // deadline as a string. For equal-length digit strings this matches time order, so
                // a positive result means the deadline has passed and the toast is shown instead
                // of the package list.
                if ("BmlbResponse".equals(xmly)) {
                    String timestamp = DateUtil.getNowDate(DateStyle.YYYYMMDDHHMMSS);
                    if (timestamp.compareTo(bmlbResponse.getBmjzsj()) > 0) {
                        Toast.makeText(this, "项目报名时间已结束", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(this, wybmFbListActivity.class).putExtra("HomeListResp", bmlbResponse).putExtra("xmly", bmlbResponse.getXmly()).putExtra("xmid", bmlbResponse.getXmid()));
                    }
                } else if ("YbmxmResponse".equals(xmly)) {
                    startActivity(new Intent(this, ybmxmFbActivity.class).putExtra("xmly", ybmxmResponse.getXmly()).putExtra("xmid", ybmxmResponse.getXmid()));
                } else if ("WdxmResponse".equals(xmly)) {
                    // The extra is read again from the stored intent rather than relying on the
                    // field set in onCreate.
                    wdxmResponse = (WdxmResponse) intent.getSerializableExtra("HomeListResp");
                    startActivity(new Intent(this, wdxmFbListActivity.class).putExtra("HomeListResp", wdxmResponse));
                }
                break;
            case R.id.btn_xmbm:
                // The break sits inside the if. Any xmly other than "YbmxmResponse" falls through
                // to the WdxmResponse path below, which casts the extra to WdxmResponse.
                if ("YbmxmResponse".equals(xmly)) {
                    startActivity(new Intent(this, wdxmBmsqActivity.class).putExtra("xmly", ybmxmResponse.getXmly()).putExtra("xmid", ybmxmResponse.getXmid()));
                    break;
                }
                wdxmResponse = (WdxmResponse) intent.getSerializableExtra("HomeListResp");
                startActivity(new Intent(this, wdxmBmsqActivity.class).putExtra("HomeListResp", wdxmResponse).putExtra("xmly", wdxmResponse.getXmly()).putExtra("xmid", wdxmResponse.getXmid()));
                break;

        }
    }

    /**
     * Builds six label/value rows: number, type, opening time, contact person, registration
     * deadline and phone. A seventh status row is added only for WdxmResponse. Each value comes
     * from whichever response field xmly selects.
     */
    private List<CommonBean> getData() {
        List<CommonBean> listKey = new ArrayList<>();
        CommonBean resp = new CommonBean();
        resp.setKeys("项目编号：");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (xmly.equals("WdxmResponse")) {
            resp.setValues(wdxmResponse.getXmbh());
        } else if (xmly.equals("BmlbResponse")) {
            resp.setValues(bmlbResponse.getXmbh());
        } else if (xmly.equals("YbmxmResponse")) {
            resp.setValues(ybmxmResponse.getXmbh());
        }
        listKey.add(resp);
        CommonBean cb = new CommonBean();
        if (xmly.equals("WdxmResponse")) {
            cb.setKeys("项目类型：");
            // The numeric type code is turned into a String to key the application-wide lookup
            // map; a code with no entry gives a null value for the row.
            cb.setValues(MainApplication.mapMHGG_XM_XMLX.get(String.valueOf(wdxmResponse.getXmlx())));
        } else if (xmly.equals("BmlbResponse")) {
            cb.setKeys("项目类型：");
            cb.setValues(MainApplication.mapMHGG_XM_XMLX.get(String.valueOf(bmlbResponse.getXmlx())));
        } else if (xmly.equals("YbmxmResponse")) {
            cb.setKeys("项目类型：");
            cb.setValues(MainApplication.mapMHGG_XM_XMLX.get(String.valueOf(ybmxmResponse.getXmlx())));
        }
        listKey.add(cb);
        final CommonBean list = new CommonBean();
        list.setKeys("开标时间：");
        if (xmly.equals("WdxmResponse")) {
            // DateUtil.getDates turns the raw time value from the response into display text.
            list.setValues(DateUtil.getDates(wdxmResponse.getKbsj()));
        } else if (xmly.equals("BmlbResponse")) {
            list.setValues(DateUtil.getDates(bmlbResponse.getKbsj()));
        } else if (xmly.equals("YbmxmResponse")) {
            list.setValues(DateUtil.getDates(ybmxmResponse.getKbsj()));
        }
        listKey.add(list);
        CommonBean list2 = new CommonBean();
        list2.setKeys("项目经办人：");
        if (xmly.equals("WdxmResponse")) {
            // A null or empty contact person is shown as an empty string.
            list2.setValues(TextUtils.isEmpty(wdxmResponse.getXmjbr()) ? "" : wdxmResponse.getXmjbr());
        } else if (xmly.equals("BmlbResponse")) {
            list2.setValues(TextUtils.isEmpty(bmlbResponse.getXmjbr()) ? "" : bmlbResponse.getXmjbr());
        } else if (xmly.equals("YbmxmResponse")) {
            list2.setValues(TextUtils.isEmpty(ybmxmResponse.getXmjbr()) ? "" : ybmxmResponse.getXmjbr());
        }
        listKey.add(list2);
        CommonBean list22 = new CommonBean();
        list22.setKeys("报名截止时间：");
        if (xmly.equals("WdxmResponse")) {
            list22.setValues(DateUtil.getDates(wdxmResponse.getBmjzsj()));
        } else if (xmly.equals("BmlbResponse")) {
            list22.setValues(DateUtil.getDates(bmlbResponse.getBmjzsj()));
        } else if (xmly.equals("YbmxmResponse")) {
            list22.setValues(DateUtil.getDates(ybmxmResponse.getBmjzsj()));
        }
        listKey.add(list22);
        CommonBean list3 = new CommonBean();
        list3.setKeys("联系电话：");
        if (xmly.equals("WdxmResponse")) {
            list3.setValues(TextUtils.isEmpty(wdxmResponse.getLxdh()) ? "" : wdxmResponse.getLxdh());
        } else if (xmly.equals("BmlbResponse")) {
            // For these two types the phone value is passed through without the empty check used
            // for WdxmResponse.
            list3.setValues(bmlbResponse.getLxdh());
        } else if (xmly.equals("YbmxmResponse")) {
            list3.setValues(ybmxmResponse.getLxdh());
        }
        listKey.add(list3);
        if (xmly.equals("WdxmResponse")) {
            CommonBean list4 = new CommonBean();
            list4.setKeys("项目状态：");
            // getSfzgys equal to 0 picks the ZGYSZT status map; any other value picks the SYBZ
            // map. Both maps are keyed by getXmzt.
            if (wdxmResponse.getSfzgys() == 0) {
                list4.setValues(MainApplication.mapXM_ZBXM_ZGYSZT.get(wdxmResponse.getXmzt()));
            } else {
                list4.setValues(MainApplication.mapMHGG_XM_SYBZ.get(wdxmResponse.getXmzt()));
            }
            listKey.add(list4);
        }
        return listKey;
    }

    @Override
    public void showError(String msg) {
        // The literal "401" sends the user to LoginActivity. Any other text is shown as a toast,
        // and the loading dialog is closed.
        if (msg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(msg);
            DialogUtils.hideDialogForLoading();
        }
    }

    /**
     * A refresh clears the old rows before appending, so page 1 replaces the list, while load-more
     * only appends. An empty or null page leaves the list unchanged, and the empty view is
     * attached only when no rows have been loaded at all.
     */
    @Override
    public void onListSuccess(List<WdxmResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + list);
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        LogUtils.e("this.noticeList ---- " + noticeList);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String remsg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(remsg);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // The increment from onPullUpToRefresh is undone, so the next pull-up asks for the
            // same page again.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // Pull-down always restarts from the first page; onListSuccess clears the old rows once
        // the new ones arrive.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request() {
        // Shows the loading dialog before the asynchronous request. Both list callbacks hide it.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshableView = listview.getRefreshableView();
        // The empty view is inflated once and reused on later calls.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshableView.setEmptyView(mEmptyView);
    }

    private void dowYqn() {
        // The extension is the text after the last dot, lower-cased, so "x/y.PDF" gives "pdf".
        // With no dot, lastIndexOf returns -1 and the whole address is used.
        end = bmlbResponse.getYqhdz().substring(bmlbResponse.getYqhdz().lastIndexOf(".") + 1, bmlbResponse.getYqhdz().length()).toLowerCase();
        String fjmc = "邀请函下载." + end;
        // The folder path and the File point at the same directory. The file itself is saved as
        // "邀请函下载." plus the extension.
        filePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/";
        String url = bmlbResponse.getYqhdz();
        file = new File(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");
        onDownloadFile1(url, filePath, fjmc, file, end);
    }

    /**
     * Saves url to path/fjmc. The file and end values are passed through to openFile when the
     * download completes.
     */
    public void onDownloadFile1(String url, String path, final String fjmc, final File file, final String end) {
        EasyHttp.downLoad(url)
                .savePath(path)
                .saveName(fjmc)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // bytesRead and contentLength are longs, so multiplying by 100 before
                        // dividing keeps whole percents. For example, 512 of 2048 bytes gives
                        // 51200 / 2048 = 25.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                        dialog.setProgress(progress);
                        if (done) {
                            dialog.setMessage("下载完成");
                        }
                    }

                    @Override
                    public void onStart() {
                        HttpLog.i("=====" + "=" + Thread.currentThread().getName());
                        dialog.show();
                    }

                    @Override
                    public void onComplete(String path) {
                        // The file is opened before the progress dialog is dismissed, using the
                        // name and extension captured for this download.
                        openFile(file, fjmc, end);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.i("=====" + "=" + Thread.currentThread().getName());
                        showCustomToast(e.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deleting the whole download folder means a fetched invitation lasts only while this
        // screen exists.
        DeleteFileUtil.delete(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");
    }

    /**
     * A "pdf" extension posts message 0, and the handler opens readPDFActivity with the folder and
     * file name as separate extras. Any other extension opens the full path, folder plus fjmc,
     * through FileOpenUtil.
     */
    private void openFile(File file, String fjmc, String end) {
        if (end.equals("pdf")) {
            Message msg = mainHandler.obtainMessage();
            msg.what = 0;
            mainHandler.sendMessage(msg);
        } else {
            String filePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/" + fjmc;
            FileOpenUtil.openFileByPath(this, filePath);
        }
    }
}
