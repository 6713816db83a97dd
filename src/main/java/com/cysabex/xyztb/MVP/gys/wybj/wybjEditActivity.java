/*
 * wybjEditActivity runs a paged quoting screen: page SXH of BZS is fetched through
 * wybjEditPresenter. The page's figures go into a RecyclerView header and its editable items into
 * ListAdapter. Edits come back through saveEditData, which keeps one bjtjBean per item code in
 * noticelists and recomputes some header figures. In edit mode, "next" submits the page with
 * senddxbj. onDxbjSuc then posts message 0, which advances SXH and loads the next page, or after
 * the last page the summary through getckhzbjlist. btn_yes then submits everything with sendbj
 * once TBLCID has arrived, while "ck" mode pages without saving.
 */
package com.cysabex.xyztb.MVP.gys.wybj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.xyztb.Adapter.wybjHeaderAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.gysMainActivity;
import com.cysabex.xyztb.MVP.gys.wybj_ck.wybjCKListActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.Model.base.bean.bjtjBean;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.CkbjBjbjResponse;
import com.cysabex.xyztb.Model.base.resp.CkbjBjzsResponse;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.MoneyUtils;
import com.cysabex.xyztb.util.date.DateUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class wybjEditActivity extends BaseActivity implements  PullToRefreshBase.OnRefreshListener2, wybjEditContract.View{
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private PullToRefreshListView listview;
    private View mEmptyView;
    private List<BmlbResponse> noticeList = new ArrayList<>();
    private List<CkbjBjbjResponse> mList = new ArrayList<>();
    private wybjEditPresenter mPresenter;
    private Context mContext;
    private View xjbjHead;
    private XmfbResponse xmfbResponse;
    private WdxmResponse wdxmResponse;
    /**
     * Current page, starting at 1 and overwritten from the server's sxh in onListSuccess. A value
     * above BZS means the summary is showing.
     */
    private int SXH=1;
    private int BZS;
    public String urlType;
    /**
     * Never reassigned in this class; the same stage value goes with every page request.
     */
    private int FBLC=1;
    private TextView tv_zjhz,tv_zj,tv_bgs;
    private LinearLayout btn_yes,btn_yl;
    private XRecyclerView mRecyclerView;
    List<CkbjBjzsResponse> headList;
    private wybjHeaderAdapter xxAdapter;
    private Handler mainHandler;
    /**
     * Edited values for the current page, at most one bean per item code. Cleared whenever the
     * page changes.
     */
    private List<bjtjBean> noticelists;
    private View xjbjFoot;
    private List<CkbjBjbjResponse> BjbjList = new ArrayList<>();
    private ListAdapter listAdapter;
    private String ZJ;
    private String Bjjlid;
    private String TBLCID;
    /**
     * Set from the server in onListSuccess. saveEditData declares a local of the same name, so
     * only SL from this pair feeds the header recalculation.
     */
    public Double DJ;
    public Double SL;
    private LinearLayout ll_syy,ll_xyy;
    public Intent mIntent;


    /**
     * Strips trailing zeros only when a "." occurs after the first character: "10.0000" becomes
     * "10." and then "10", "2.50" becomes "2.5", and "100" or ".5" are unchanged. A null argument
     * throws.
     */
    public static String removeTrim(String str)  {
        if(str.indexOf(".") > 0){
            //正则表达  去掉多余的0，如10.0000 --> 10.
            str = str.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybj_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        titleName.setText("单项报价");
        mPresenter = new wybjEditPresenter();
        mPresenter.attachView(this);
        // Message 0 clears the header and edits, then moves forward. With BZS 3, SXH 2 becomes 3
        // and loads that page. SXH 3 becomes 4 and requests the summary, so the summary request
        // carries BZS + 1.
        mainHandler = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        headList.clear();
                        noticelists.clear();
                        if(SXH<BZS){
                            SXH=SXH+1;
                            mPresenter.getNoticeList(xmfbResponse.getXmfbid(), wdxmResponse.getXmly(), FBLC,SXH,urlType);
                        }else{
                            SXH=SXH+1;
                            mPresenter.getckhzbjlist(xmfbResponse.getXmfbid(), wdxmResponse.getXmly(), FBLC,SXH,urlType);
                        }
                        break;
                }
            }

        };
        mIntent=getIntent();
        xmfbResponse=(XmfbResponse)getIntent().getSerializableExtra("HomeListResp");
        wdxmResponse=(WdxmResponse)getIntent().getSerializableExtra("wdxmResponse");
        // Read with equals below, so the "type" extra must be present; "ck" is the read-only mode.
        urlType=(String)getIntent().getSerializableExtra("type");

        tv_zjhz = findViewById(R.id.tv_zjhz);
        tv_zj = findViewById(R.id.tv_zj);
        tv_bgs = findViewById(R.id.tv_bgs);
        btn_yes = findViewById(R.id.btn_yes);
        btn_yl = findViewById(R.id.btn_yl);
        btn_yes.setVisibility(urlType.equals("ck")?View.GONE:View.VISIBLE);
        // The dialog stays up until one of the presenter callbacks hides it.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));

        mPresenter.getNoticeList(xmfbResponse.getXmfbid(), wdxmResponse.getXmly(), FBLC,SXH,urlType);
        btn_yl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, wybjCKListActivity.class).putExtra("HomeListResp", xmfbResponse).putExtra("wdxmResponse", wdxmResponse).putExtra("type", "bj"));

            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // TBLCID is set only by onGetHzbjSuccess, so submitting needs the summary to have
                // loaded. It also needs SXH to have moved past BZS, as the handler leaves it.
                if (TBLCID==null) {
                    showCustomToast("请完成所有单项报价");
                } else {
                    if (SXH - 1 < BZS) {
                        showCustomToast("请完成所有单项报价");
                    } else {
                        mPresenter.sendbj(noticelists, TBLCID,String.valueOf(wdxmResponse.getXmly()));
                    }
                }
            }
        });
        // Both lists are cleared by the handler and the callbacks, so they must exist before any
        // response is handled.
        noticelists=new ArrayList<>();
        headList=new ArrayList<>();

        intView();
    }

    /**
     * Builds the list chrome: a top header holding the RecyclerView of page figures, an "编辑报价"
     * label and a footer with previous/next. The ListView headers and footer are added before
     * setAdapter.
     */
    private void intView(){
        xjbjHead = View.inflate(this,R.layout.layout_xjbj_title,null);

        View bjbjHead = View.inflate(this,R.layout.layout_xjbj_header,null);
        ((TextView) bjbjHead.findViewById(R.id.tv_content)).setText("编辑报价");

        xjbjFoot = View.inflate(this,R.layout.layout_xjbj_foot,null);
        ll_syy =xjbjFoot.findViewById(R.id.ll_syy);
        ll_xyy =xjbjFoot.findViewById(R.id.ll_xyy);
        tv_bgs =tv_bgs.findViewById(R.id.tv_bgs);

        mRecyclerView = (XRecyclerView) xjbjHead.findViewById(R.id.recyclerview);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_xjbj_header, (ViewGroup) findViewById(android.R.id.content), false);
        ((TextView) headerView.findViewById(R.id.tv_content)).setText("报价明细");

        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xxAdapter = new wybjHeaderAdapter(this);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(xxAdapter);

        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        ListView lv = listview.getRefreshableView();
        lv.addHeaderView(xjbjHead);
        lv.addHeaderView(bjbjHead);
        lv.addFooterView(xjbjFoot);
        listAdapter = new ListAdapter(mContext, BjbjList,urlType);
        listview.setAdapter(listAdapter);

        ll_syy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back reloads the earlier page without saving the current one; any unsaved
                // edits are dropped by the clear.
                if (SXH == 1) {
                    showCustomToast("当前已是第一页");
                } else {
                    SXH = SXH - 1;
                    noticelists.clear();
                    mPresenter.getNoticeList(xmfbResponse.getXmfbid(), wdxmResponse.getXmly(), FBLC,SXH,urlType);

                }
            }
        });
        ll_xyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once SXH exceeds BZS the summary is on screen and there is no page left to
                // advance to.
                if (SXH > BZS) {
                    showCustomToast("当前已是最后一页");
                } else {
                    DialogUtils.showDialogForLoading(wybjEditActivity.this, getString(R.string.tip_loading));

                    // Read-only mode posts message 0 directly, paging forward with no save
                    // request.
                    if(urlType.equals("ck")){
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 0;
                        mainHandler.sendMessage(msg);
                    }else {
                        // The "zbbf" extra is read as a String, so Integer.valueOf throws on null
                        // or non-numeric text. When it is 1, each row with getSfbt() of 1 is
                        // checked against edited entries whose getSjx() equals the row's getDmzy().
                        // An empty value there blocks the save.
                        int zbbf=Integer.valueOf((String)mIntent.getSerializableExtra("zbbf"));
                        // Only when zbbf is 1 are rows with getSfbt() of 1 enforced. A required
                        // row with no matching entry in noticelists is not blocked here.
                        if(zbbf==1){
                            for (int i=0;i<BjbjList.size();i++){
                                if(BjbjList.get(i).getSfbt()==1){
                                    for (int j=0;j<noticelists.size();j++){
                                        if(BjbjList.get(i).getDmzy().equals(noticelists.get(j).getSjx())){
                                            if(noticelists.get(j).getSjz().length()==0){
                                                showCustomToast(BjbjList.get(i).getMc()+"不能为空");
                                                return;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        // Saves with the Bjjlid from the latest onListSuccess; on success
                        // onDxbjSuc advances the page.
                        mPresenter.senddxbj(noticelists, Bjjlid,String.valueOf(wdxmResponse.getXmly()));
                    }


                }
            }
        });

    }

    // 重新整理呈现表格数据
    public void saveEditData(int position, String value,String Dmzy,int StrLenght) {
        // Any earlier entry for this code is removed and the new bean is appended at the end.
        // Because every add comes after this removal, each code appears at most once.
        for (int i = 0; i < noticelists.size(); i++) {
            if(noticelists.get(i).getSjx().equals(Dmzy)){
                noticelists.remove(i);
            }
        }
        bjtjBean bean=new bjtjBean();
        bean.setSjx(Dmzy);

        bean.setSjz(StrLenght==0?"":value);
        noticelists.add(bean);
        // Edits to XJX4 or XJX10 recompute the header rows XJX6 and XJX9 as value × SL. For
        // example "12.5" with SL 2.0 gives "25.0", and a null SL gives "0.0". A non-numeric value
        // leaves them unchanged, but the header is still refreshed.
        if (Dmzy.equals("XJX4")||Dmzy.equals("XJX10")) {
            if (this.isDouble(value)) {
                for (int i = 0; i < headList.size(); i++) {
                    if (headList.get(i).getDmzy().equals("XJX6")||headList.get(i).getDmzy().equals("XJX9")) {
                        Double DJ= StrLenght==0?0:Double.valueOf(value);
                        if(DJ==null){
                            DJ=0.0;
                        }
                        headList.get(i).setZynr(String.valueOf(DJ*(SL==null?0.0:SL)));
                    }
                }
            }
            xxAdapter.setListAll(headList);
        }
        // Keeps the adapter's row data in step, so a recycled row rebinds with the typed text
        // rather than the server value.
        BjbjList.get(position).setZynr(StrLenght==0?"":value);
    }


    /**
     * Summary result: stores TBLCID, which enables the final submit. It also replaces the header
     * with the quoted and unquoted item counts trimmed by removeTrim, and replaces the rows.
     */
    @Override
    public void onGetHzbjSuccess(String xmfbmc, String tblcid, List<CkbjBjbjResponse> bjbjList, String ybjxsl, String wbjxsl) {
        DialogUtils.hideDialogForLoading();

        TBLCID=tblcid;
        headList.clear();
        CkbjBjzsResponse bean1=new CkbjBjzsResponse("已报价项数量：","",removeTrim(ybjxsl));
        headList.add(bean1);
        CkbjBjzsResponse bean=new CkbjBjzsResponse("未报价项数量：","",removeTrim(wbjxsl));
        headList.add(bean);

        xxAdapter.setListAll(headList);

        BjbjList.clear();

        BjbjList.addAll(bjbjList);
        listAdapter.notifyDataSetChanged();

    }

    /**
     * After the final submit, returns to gysMainActivity on its first fragment.
     */
    @Override
    public void onZbjSuc(String message) {
        DialogUtils.hideDialogForLoading();

        showCustomToast("询价报价提交成功");

        startActivity(new Intent(this,gysMainActivity.class).putExtra("fragmentPosition",0));

    }

    /**
     * The message is taken as the running total. If parsing or conversion to Chinese amount words
     * fails, the error is only logged. Message 0 is posted in either case, so the page still
     * advances.
     */
    @Override
    public void onDxbjSuc(String message) {
        DialogUtils.hideDialogForLoading();
        ZJ=message;
        MoneyUtils mu=new MoneyUtils();
        try{
            tv_zjhz.setText(mu.amountToChinese(Double.valueOf(ZJ)));
            tv_zj.setText(String.valueOf(ZJ));

        }catch(Exception e){
            Log.e("tv_zjhz======",e.toString());
        }
        Message msg = mainHandler.obtainMessage();
        msg.what = 0;
        mainHandler.sendMessage(msg);

    }
    /**
     * Any string Double.parseDouble accepts counts, including "1e3" or "NaN"; a null argument
     * throws NullPointerException, which is not caught.
     */
    public boolean isDouble(String str){
        boolean isDouble = true;
        try {
            Double.parseDouble(str);
        }catch (NumberFormatException e){
            //捕获到异常说明不能转换成double类型
            isDouble = false;
        }
        return isDouble;
    }



    /**
     * Empty message means a timeout toast, and "401" opens LoginActivity; any other message is
     * shown as a toast.
     */
    @Override
    public void showError(String message) {
        DialogUtils.hideDialogForLoading();

        if (android.text.TextUtils.isEmpty(message)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            if(message.equals(String.valueOf(401))){
                ((BaseActivity)mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext,LoginActivity.class));
            }else{
                ((BaseActivity)mContext).showCustomToast(message);
                ((BaseActivity)mContext).showCustomToast(message);
                DialogUtils.hideDialogForLoading();

            }
        }
    }

    /**
     * Page result. Header figures are copied with a null or literal "null" getZynr() turned into
     * "". The rows are replaced. sxh and bzs are parsed with Integer.valueOf, which throws on
     * non-numeric text, and "2/5" is the kind of label tv_bgs shows.
     */
    @Override
    public void onListSuccess(String xmfbmc, String sxh, String bzs, String zj, String bjjlid, List<CkbjBjbjResponse> bjbjList, List<CkbjBjzsResponse> bjzsList, Double sl, Double dj) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(getApplicationContext(), "单项报价获取成功", Toast.LENGTH_SHORT).show();

        headList.clear();

        for (int i = 0; i < bjzsList.size(); i++) {
            String zynr="";
            if( !"null".equals(bjzsList.get(i).getZynr()) && bjzsList.get(i).getZynr() != null){
                zynr=  bjzsList.get(i).getZynr();
            }
            CkbjBjzsResponse bean1=new CkbjBjzsResponse(bjzsList.get(i).getMc(),bjzsList.get(i).getDmzy(), zynr);
            headList.add(bean1);

        }

        xxAdapter.setListAll(headList);

        BjbjList.clear();

        BjbjList.addAll(bjbjList);
        listAdapter.notifyDataSetChanged();

        SXH=Integer.valueOf(sxh);
        BZS=Integer.valueOf(bzs);
        tv_bgs.setText(sxh+"/"+bzs);
        ZJ=zj;
        Bjjlid=bjjlid;
        SL=sl;
        DJ=dj;
        MoneyUtils mu=new MoneyUtils();
        try{
            tv_zjhz.setText(mu.amountToChinese(Double.valueOf(ZJ)));
            tv_zj.setText("¥"+ZJ);

        }catch(Exception e){
            Log.e("tv_zjhz======",e.toString());
        }


    }

    /**
     * Ends whichever pull gesture was pending before falling back to the empty view.
     */
    @Override
    public void onListFailed(String message) {
        DialogUtils.hideDialogForLoading();
        showCustomToast(message);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
    }

    private void request() {
        DialogUtils.showDialogForLoading(this, mContext.getString(R.string.tip_loading));
    }

    /**
     * The empty view is inflated once and reused on later failures.
     */
    private void setEmptyViewToRefreshableView() {
        ListView refreshView = listview.getRefreshableView();
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        refreshView.setEmptyView(mEmptyView);
    }


}
