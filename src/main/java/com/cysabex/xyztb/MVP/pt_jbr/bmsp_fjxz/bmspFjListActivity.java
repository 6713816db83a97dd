/*
 * Shows the attachment list for one approval item, fetched through bmspFjListPresenter, and
 * downloads or opens an attachment when its row button is clicked. onCreate starts the list
 * request, builds the download progress dialog and creates a main-thread Handler; the presenter
 * answers through onListSuccess, onFailed or showError. itemClick stores the clicked row in shared
 * fields (position, file, end, filePath), and the download callback, openFile and the Handler read
 * those fields later. A finished download relabels the row and posts message 1, which opens the
 * file; a PDF takes a second hop through message 0 to the in-app reader. onDestroy cancels
 * downloads and deletes the download folder.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp_fjxz;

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
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class bmspFjListActivity extends BaseActivity implements xzfjListAdapter.InnerItemOnclickListener, PullToRefreshBase.OnRefreshListener2, bmspFjListContract.View {

    private ProgressDialog dialog;
    private PullToRefreshListView listview;
    private Context mContext;

    /**
     * Page counter for paging; a failed load-more decrements it so the next attempt asks for the
     * same page again.
     */
    private int mPageIndex = 1;
    private boolean isPullToRefresh = false;

    private boolean isPullToLoadMore = false;
    private List<XmfjResponse> noticeList = new ArrayList<>();
    private xzfjListAdapter mAdapter;
    private View mEmptyView;

    private Handler mainHandler;
    private File file;
    private String end;
    private String filePath;
    private bmspFjListPresenter mPresenter;
    private XmspResponse ListResp;
    /**
     * Adapter index of the last clicked row. The download callback and the Handler read it when
     * they run, not when the click happened, so a second click before a download finishes changes
     * which row they act on.
     */
    private int position;
    /** Downloads still running; onDestroy stops them. */
    private CompositeSubscription mDownloads = new CompositeSubscription();
    /**
     * Both storage permissions are requested together in onCreate; request code 1 lets
     * onRequestPermissionsResult recognise the answer.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    //请求状态码
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_xzfj);
        mContext = this;
        ButterKnife.bind(this);
        setToolBarTitle("附件查看");
        setbackHomeVisibility(View.VISIBLE);
        mPresenter = new bmspFjListPresenter();
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // Asks only above API 21 and only when write access is missing; onCreate carries on
        // without waiting, and the answer is only logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_PERMISSION_CODE);
            }
        }
        SplsResponse mHomeListResp = (SplsResponse) intent.getSerializableExtra("HomeListResp");
        String bmid =  (String)intent.getSerializableExtra("bmid");
        // The Xmly extra must be present: casting a missing value to Integer and unboxing it
        // throws a NullPointerException.
        int Xmly = (Integer) intent.getSerializableExtra("Xmly");
        mPresenter.getXmfjList("BMSH",Xmly,"123", bmid);
        // The presenter delivers results through the main-thread scheduler, so
        // hideDialogForLoading cannot run before this dialog is shown.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        listview = findView(R.id.notice_listview);

        mAdapter = new xzfjListAdapter(mContext, noticeList);
        mAdapter.setOnInnerItemOnClickListener(this);
        listview.setAdapter(mAdapter);

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的形式为水平进度条
        dialog.setMessage("正在下载...");//设置提示信息
        dialog.setTitle("下载文件");
        // Max 100 matches the percentage computed in the download's update callback.
        dialog.setMax(100);

        //Handler更新UI
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 0 launches the PDF reader with filePath (the folder) plus the attachment name; 1
                // runs openFile, which may post 0 in turn.
                switch (msg.what) {
                    case 0:
                        //显示PDF
                        startActivity(new Intent(bmspFjListActivity.this, readPDFActivity.class)
                                .putExtra("name", attachmentName(position))
                                .putExtra("filePath", filePath));
                        break;

                    case 1:
                        openFile(file, attachmentName(position), end);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_PERMISSION_CODE){
            // grantResults lines up index-for-index with permissions, so each permission is logged
            // next to its own result.
            for (int i = 0;i < permissions.length;i++){
                Log.i("MainActivity","申请的权限为："+permissions[i]+",申请结果："+grantResults[i]);
            }
        }
    }

    @Override
    public void itemClick(View v) {
        // The clicked view's tag must be an Integer; it is used as the index into noticeList and
        // as the row for the Handler later.
        position = (int) v.getTag();
        switch (v.getId()) {
            //点击条目
            case R.id.back_btn:
                filePath = Environment.getExternalStorageDirectory() + "/Download/" + "XYZTB" + "/";
                String url = noticeList.get(position).getXzdz();
                // Takes the text after the last dot and lower-cases it, for example
                // "a/b/report.PDF" gives "pdf". A URL with no dot yields the whole URL, which then
                // never matches "pdf".
                end = url.substring(url.lastIndexOf(".") + 1, url.length());
                end = end.toLowerCase();
                // This is the download folder, not the file itself.
                file = new File(Environment.getExternalStorageDirectory() + "/Download/" + "XYZTB" + "/");

                // Every occurrence of "localhost" in the download URL is replaced with a fixed
                // host before the request is made.
                url = url.replaceAll("localhost", "203.0.113.10");

                int mFirstPosition = listview.getRefreshableView().getFirstVisiblePosition();
                listview.getRefreshableView().getLastVisiblePosition();
                // Converts the adapter position to a child index of the visible rows: position
                // minus the first visible position, plus one. For row 5 with row 3 first visible,
                // child 3 is used.
                Button mBtn = (Button) listview.getRefreshableView().getChildAt(position - mFirstPosition + 1).findViewById(R.id.back_btn);
                // The button label decides the action: "打开" (open) opens the saved file, and any
                // other label starts a download.
                if (mBtn.getText().equals("打开")) {
                    openFile(file, attachmentName(position), end);
                } else {
                    onDownloadFile1(url, filePath, attachmentName(position), file, end);
                    listview.getRefreshableView().deferNotifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * 下载文件
     */
    public void onDownloadFile1(String url, String filePath, String fileName, File file, String end) {
        mDownloads.add(EasyHttp.downLoad(url)
                .savePath(filePath)//下载路径
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Multiplies before dividing in long arithmetic so small fractions are not
                        // lost: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) (100 * bytesRead / contentLength);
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
                        Logger.i(path);
                        int mFirstPosition = listview.getRefreshableView().getFirstVisiblePosition();
                        listview.getRefreshableView().getLastVisiblePosition();
                        // Relabels the row so the next click opens the file instead of downloading
                        // it again. A row scrolled off screen has no view; the adapter labels it
                        // from the saved file when it shows again.
                        View mRow = listview.getRefreshableView().getChildAt(position - mFirstPosition + 1);
                        if (mRow != null) {
                            Button mBtn = (Button) mRow.findViewById(R.id.back_btn);
                            mBtn.setText("打开");
                        }
                        listview.getRefreshableView().deferNotifyDataSetChanged();
                        dialog.dismiss();

                        // what=1 routes to openFile, so a finished download opens straight away.
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 1;
                        mainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.i("======" + Thread.currentThread().getName());
                        // The row label is left as it was, so the next click tries the download
                        // again.
                        showCustomToast(e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }


    /**
     * Keeps only the last path segment of the attachment name, so "docs/2/plan.docx" becomes
     * "plan.docx"; a null name stays null. This name is both the saveName for downloads and the
     * name used to open the file.
     */
    private String attachmentName(int index) {
        String name = noticeList.get(index).getFjmc();
        return name == null ? null : new File(name).getName();
    }

    //打开文件
    private void openFile(File file, String name, String end) {
        // PDFs go through the Handler to the in-app reader; any other type is handed to
        // FileOpenUtil with its full path on external storage.
        if (end.equals("pdf")) {
            Message msg = mainHandler.obtainMessage();
            msg.what = 0;
            mainHandler.sendMessage(msg);
        } else {
            // The path is the download folder plus the name, so it only finds the file if the
            // download was saved under the same attachmentName.
            String filePath = Environment.getExternalStorageDirectory() + "/Download/" + "XYZTB" + "/" + name;
            FileOpenUtil.openFileByPath(this, filePath);
        }
    }


    @Override
    public void showError(String msg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the page increment for the failed load-more.
            mPageIndex--;
            listview.onRefreshComplete();
        }

        DialogUtils.hideDialogForLoading();
        // "401" is the presenter's signal for HTTP 401 or code 1000; the user is sent to the login
        // screen instead of seeing a toast.
        if (msg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onListSuccess(List<XmfjResponse> list) {

        DialogUtils.hideDialogForLoading();

        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A refresh replaces the list, so old rows are cleared before the new page is
            // appended; a load-more only appends.
            noticeList.clear();
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }

        LogUtils.e("list ---- " + list);

        // A null or empty result adds nothing and skips the adapter notify.
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        LogUtils.e("this.noticeList ---- " + noticeList);
        // The empty view is attached only when nothing at all has been loaded, including after
        // earlier pages.
        if (noticeList.size() <= 0)
            setEmptyViewToRefreshableView();
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(msg);

        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }

        if (noticeList.size() <= 0)
            setEmptyViewToRefreshableView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = false;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = false;
    }

    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        // Inflated once and reused on later calls.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Running downloads are cancelled before the whole download folder is deleted, so
        // attachments fetched here do not outlive the screen.
        mDownloads.unsubscribe();
        //删除文件夹
        DeleteFileUtil.delete(Environment.getExternalStorageDirectory() + "/Download/" + "XYZTB" + "/");
    }
}
