/*
 * Shows the attachments of one business item in a pull-to-refresh list, and downloads or opens
 * each one when its row button is tapped. onCreate reads the item from the launching Intent and
 * asks xzfjListPresenter for the list. The presenter answers through onListSuccess, onFailed or
 * showError, which fill noticeList or show the empty view. A row button either downloads the file
 * with EasyHttp into a fixed folder on external storage or, once its label reads 打开, opens it.
 * Opening goes through openFile and mainHandler, which both read the shared fields position,
 * filePath, file and end that itemClick sets first.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_xzfj;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.Adapter.xzfjListAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gg.ReadPDF.readPDFActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DeleteFileUtil;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.FileOpenUtil;
import com.cysabex.xyztb.util.LogUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own adapter click listener, refresh listener and contract view, so every callback
 * works on the same shared fields.
 */
public class xzfjListActivity extends BaseActivity implements xzfjListAdapter.InnerItemOnclickListener, PullToRefreshBase.OnRefreshListener2, xzfjListContract.View {

    private Context mContext;
    private xzfjListPresenter mPresenter;

    /**
     * Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE is checked
     * before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;

    private PullToRefreshListView listview;
    /**
     * Page counter, changed only by the failure callbacks, which step it back by one when a
     * load-more fails.
     */
    private int mPageIndex = 1;
    /**
     * Set while a pull gesture is running; the result callbacks read these flags to end the
     * refresh animation, and a true isPullToRefresh makes onListSuccess replace the rows rather
     * than append to them.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private List<XmfjResponse> noticeList = new ArrayList<>();
    private xzfjListAdapter mAdapter;
    private View mEmptyView;
    /**
     * Download folder path, set in itemClick and handed to the PDF reader by message 0.
     */
    private String filePath;
    private ProgressDialog dialog;
    private Handler mainHandler;
    /**
     * The download folder as a File, set in itemClick and passed to openFile; the xls branch of
     * openFile builds its own File instead.
     */
    private File file;
    /**
     * Row of the last tapped button; the handler and onComplete read it later, so it must be set
     * before either of them runs.
     */
    private int position;
    private XmspResponse ListResp;
    /**
     * Lower-cased extension of the download URL. openFile uses it to choose the viewer.
     */
    private String end;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_xzfj);
        mContext = this;
        ButterKnife.bind(this);
        setToolBarTitle("附件查看");
        setbackHomeVisibility(View.VISIBLE);
        mPresenter = new xzfjListPresenter();
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // One dialog is reused for every download; its maximum of 100 matches the percentage
        // computed in update.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setTitle("下载文件");
        dialog.setMax(100);
        //权限检查
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
        // Opening goes through this handler. Message 0 starts the PDF reader with the attachment
        // name and the folder path. Message 1 runs openFile again with the current row.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        startActivity(new Intent(xzfjListActivity.this, readPDFActivity.class)
                                .putExtra("name", noticeList.get(position).getFjmc())
                                .putExtra("filePath", filePath));
                        break;
                    case 1:
                        openFile(file, noticeList.get(position).getFjmc(), end);
                        break;
                }
            }
        };
        // sjly picks the type of the HomeListResp extra: "ywsp" means XmspResponse and any other
        // value means SplsResponse; both supply the hjbs, xmly and ywbh the presenter needs.
        String sjly = (String) intent.getSerializableExtra("sjly");//数据来源
        if (sjly.equals("ywsp")) {
            XmspResponse ListResp = (XmspResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getXmfjList(ListResp.getHjbs(), ListResp.getXmly(), ListResp.getYwbh());
        } else {
            SplsResponse ListResp = (SplsResponse) intent.getSerializableExtra("HomeListResp");
            mPresenter.getXmfjList(ListResp.getHjbs(), ListResp.getXmly(), ListResp.getYwbh());
        }
        // The request is issued before the loading dialog and the list are set up; the
        // subscriber's callbacks are observed on the main thread, so they run only after onCreate
        // returns.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        listview = (PullToRefreshListView) findView(R.id.notice_listview);
        mAdapter = new xzfjListAdapter(mContext, noticeList);
        mAdapter.setOnInnerItemOnClickListener(this);
        listview.setAdapter(mAdapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    @Override
    public void itemClick(View v) {
        position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.back_btn:
                filePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/";
                String url = noticeList.get(position).getXzdz();
                // Takes the text after the last dot and lower-cases it: ".../plan.XLSX" gives
                // "xlsx". With no dot, lastIndexOf returns -1, the whole URL becomes end, and
                // openFile then takes its last branch.
                end = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
                //SDCARD 加载下载文件
                file = new File(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");
                int firstVisiblePosition = listview.getRefreshableView().getFirstVisiblePosition();
                int lastVisiblePosition = listview.getRefreshableView().getLastVisiblePosition();
                // 得到你需要改变的view
                View childAt = listview.getRefreshableView().getChildAt(position - firstVisiblePosition + 1);
                Button textView = (Button) childAt.findViewById(R.id.back_btn);
                // onComplete switches the label to 打开, so that label marks a row whose file has
                // already been downloaded.
                if (textView.getText().equals("打开")) {
                    openFile(file, noticeList.get(position).getFjmc(), end);
                } else {
                    onDownloadFile1(url, filePath, noticeList.get(position).getFjmc(), file, end);
                    listview.getRefreshableView().deferNotifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Saves the file under path with the attachment name and shows progress in the shared dialog.
     * On success it relabels the row's button and posts message 1, so the file is opened from the
     * handler. A non-null name that would resolve outside path is refused with a toast before any
     * request is made.
     */
    public void onDownloadFile1(final String url, String path, final String fjmc, final File file, final String end) {

        if (fjmc != null && !isInsideFolder(path, fjmc)) {
            showCustomToast("下载失败");
            return;
        }
        EasyHttp.downLoad(url)
                .savePath(path)
                .saveName(fjmc)
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Multiplies before dividing so integer division keeps the percentage:
                        // 1536 of 2048 bytes gives 75.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                        dialog.setProgress(progress);
                        if (done) {
                            dialog.setMessage("下载完成");
                        }
                    }

                    @Override
                    public void onStart() {
                        HttpLog.i("======" + Thread.currentThread().getName());
                        dialog.show();
                    }

                    @Override
                    public void onComplete(String path) {
                        Log.d("filePath==0", path);
                        int firstVisiblePosition = listview.getRefreshableView().getFirstVisiblePosition();
                        int lastVisiblePosition = listview.getRefreshableView().getLastVisiblePosition();
                        // 得到你需要改变的view
                        View childAt = listview.getRefreshableView().getChildAt(position - firstVisiblePosition + 1);
                        Button textView = (Button) childAt.findViewById(R.id.back_btn);
                        textView.setText("打开");
                        listview.getRefreshableView().deferNotifyDataSetChanged();
                        dialog.dismiss();
                        // Opening is posted as message 1 rather than called here; the handler then
                        // calls openFile with the current row's name and the end field.
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 1;
                        mainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.i("======" + Thread.currentThread().getName());
                        showCustomToast(e.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Resolves both paths canonically, following ".." and links, and accepts name only if the
     * result lies strictly below folder: "a.pdf" passes, "../a.pdf" resolves beside the folder and
     * fails, and an IOException also gives false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Chooses a viewer by extension. pdf goes through message 0 to the in-app reader; xls and xlsx
     * get a URI for the file in the download folder plus an Intent from FileOpenUtil; any other
     * extension is passed by path to FileOpenUtil.openFileByPath.
     */
    private void openFile(File file, String name, String end) {
        if (end.equals("pdf")) {
            Message msg = mainHandler.obtainMessage();
            msg.what = 0;
            mainHandler.sendMessage(msg);
        } else if (end.equals("xls") || end.equals("xlsx")) {
            Logger.i("name-----" + name);
            String filePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/" + name;
            Logger.i("filePath-----" + filePath);
            file = new File(filePath);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.cysabex.jhztb.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = FileOpenUtil.openFile(this, filePath, uri, end);
            try {
                startActivity(intent);
            } catch (Exception e) {
                showCustomToast("打开失败");
            }
        } else {
            String filePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/" + name;
            FileOpenUtil.openFileByPath(this, filePath);
        }
    }

    @Override
    public void showError(String message) {
        if (isPullToRefresh) {//如果是下拉刷新则刷新状态变为false
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {//上拉加载同理
            isPullToLoadMore = false;
            // A failed load-more steps the page counter back so it matches the last page that
            // arrived.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (message.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onListSuccess(List<XmfjResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {//下拉
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {//加载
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
    public void onFailed(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
        if (isPullToRefresh) {//如果是下拉刷新则刷新状态变为false
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {//上拉加载同理
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = false;

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = false;
    }

    /**
     * Inflates the empty view once and reuses it on later calls.
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the download folder when the screen is destroyed, so downloaded files last only
        // as long as this screen.
        DeleteFileUtil.delete(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");
    }

}
