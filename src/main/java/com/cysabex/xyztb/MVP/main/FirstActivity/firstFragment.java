/*
 * Builds the home screen: a recycler view whose header holds an image banner and a grid of menu
 * tiles, whose rows show up to five of today's trade projects, and whose footer leads to the full
 * list. init attaches a FirstPresenter, registers a broadcast receiver and posts message 0 to a
 * Handler, which starts the project load. The presenter's list callbacks, onListSuccess or
 * showNUll, then post message 1 to request the version check, and an older installed version leads
 * through a storage permission to UpdateManager. Grid tiles are picked from a fixed catalogue by
 * names saved under the "jscd" preference, and each tile routes by its type to a web page, a
 * native activity, a Vue page or the QR scanner. Scan results are either handled here or sent to
 * the presenter, and onSCANSuccess picks a result screen by markers found in the reply.
 */
package com.cysabex.xyztb.MVP.main.FirstActivity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cysabex.xyztb.Adapter.MultiItemAdapter;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.gysMainActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.hncaScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jjmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.qzSacnSucActivity;
import com.cysabex.xyztb.MVP.main.WebView.webviewActivity;
import com.cysabex.xyztb.MVP.main.jrjyxm.jrjyxmActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.pt_jbr.jbrMainActivity;
import com.cysabex.xyztb.MVP.pt_yw.ptywMainActivity;
import com.cysabex.xyztb.MVP.zc.ZcActivity;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.CheckUpdateInfo;
import com.cysabex.xyztb.Model.base.bean.bannerImageBean;
import com.cysabex.xyztb.Model.base.bean.ewmBean;
import com.cysabex.xyztb.Model.base.bean.homeBean;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.AppUtils;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.MyGridView;
import com.cysabex.xyztb.util.UpdateManager;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.vue.mainVueActivity;
import com.cysabex.xyztb.widget.scan.QrCodeActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view side of FirstContract for FirstPresenter, as the banner click listener and as a
 * view click listener, so the presenter's callbacks below all arrive on this one instance.
 */
public class firstFragment extends BaseFragment implements FirstContract.View, OnBannerListener, View.OnClickListener {
    private String ryjs;

    private XRecyclerView mRecyclerView;
    private View headerView;
    private View footerView;
    private MultiItemAdapter mAdapter;
    /**
     * Holds the full list from the last onListSuccess, not just the rows on screen. The footer
     * label and the footer click both read its size. It starts empty, so a footer built before any
     * list arrives shows the no-project text.
     */
    private List<JrjyxmResponse> noticeList=new ArrayList<>();

    /**
     * Holds the tiles shown in the grid, in the order of the chosen names. Grid position i is read
     * straight from CDList.get(i) in the click listener, so the grid adapter must be built from
     * this list in the same order.
     */
    private List<homeBean> CDList;
    private SimpleAdapter saImageItems;


    private MyImageLoader mMyImageLoader;
    private Banner mBanner;
    private Context mContext;
    private FirstPresenter mPresenter;
    /**
     * Counts how many project rows are copied into the adapter, capped at 5 in onListSuccess.
     */
    Integer mesNUM;


    /**
     * Set in onSuccess and read again in updateApk after the storage permission comes back, so the
     * version check must finish before any update starts.
     */
    public CheckUpdateInfo mCheckUpdateInfo;
    public static final int REQUEST_CALL_PERMISSION = 10111;



    /**
     * The only action the receiver is registered for. Sending it makes this fragment rebuild its
     * view and therefore its menu.
     */
    public static final String LOGIN_lIST_BoradcastReceiver =
            "login.list.BoradcastReceiver";
    private List<bannerImageBean> imagesList;

    /**
     * banner
     */
    private ArrayList imagePath;
    /**
     * Banner titles go with imagePath. bannerSuccess leaves them empty, while showNetError adds a
     * single title "1" for its single fallback image.
     */
    private ArrayList<String> imageTitle;

    /**
     * Path segments for setActivityURl. Only the header image uses this array, at index 4; grid
     * tiles use their own cdurl.
     */
    private String[] ActivityURl = {"apptongzhi","appzbzx","appqycg","appggzy","appbszn","appabout"};

    /**
     * Posting through this handler rather than calling the presenter directly makes each step run
     * on a later pass of the message loop, after the current callback has returned.
     */
    private Handler mainHandler;

    /**
     * Default tile names, used when no "jscd" value is saved. Their order becomes the grid order.
     */
    private String[] arrText = {"tzgg","zbzx","qycg","ggzy","bszn","gywm","yhdl","yhzc"};
    /**
     * Keeps the last decoded scan text, because the "zjqz" case in onSCANSuccess forwards the
     * scanned text itself rather than the server reply.
     */
    private String scanString;



    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_first, container, false);
        return view;
    }


    @Override
    public void init(View rootView) {
        // mContext is the host activity. showError casts it to BaseActivity, so this fragment only
        // works inside a BaseActivity.
        mContext = getActivity();

        // 初始化View, 初始化布局, 绑定ButterKnife 等操作
        ButterKnife.bind(getActivity());
        // The presenter is created and attached before any message is posted, because message 0
        // calls it straight away.
        mPresenter = new FirstPresenter();
        mPresenter.attachView(this);

        /**
         * //==注册广播
         */
        registerBoradcastReceiver();



        /**
         * 消息传递处理
         */
        mainHandler = new Handler() {
            // Steps run in a chain. what 0 loads today's projects, then onListSuccess or showNUll
            // posts what 1 to start the version check.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://加载今日交易项目

                        DialogUtils.showDialogForLoading(getActivity(), "数据加载中");
                        mPresenter.getJRJYXMList();
                        break;

                    case 1://版本检测
                        mPresenter.updateVersion();
                        break;
                    // No code in this class posts what 2; init calls getAppggList directly
                    // instead.
                    case 2://获取通知公告
                        mPresenter.getAppggList();
                        break;



                }
            }
        };
        // The first step is posted rather than run inline, so the loading dialog and the request
        // start only after init has set up mRecyclerView, which the list callbacks use.
        Message msg = mainHandler.obtainMessage();
        msg.what = 0;
        mainHandler.sendMessage(msg);


        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        //判断是RecyclerView的排列方式
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // With pull refresh and load more turned off, the isRefresh and isLoadingMore checks in
        // the callbacks normally find nothing to stop.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        //禁止头部刷新
        mRecyclerView.setRefreshProgressStyle(-1);

        //判断子菜单和首页类型
        List<homeBean> list =getCDData();
        CDList=new ArrayList<>();
        // The saved value is array-like text such as ["tzgg","dzqm"]. When it is empty, the
        // defaults in arrText are used instead.
        String logindata = (String) SPUtils.get(MainApplication.getInstance(),"jscd","");
        String bs;
        String[] text;
        if(logindata.length()==0){
            text=arrText;
            // The outer loop runs over the wanted names, so CDList follows their order and not the
            // catalogue's. A name with no match is dropped, and a name listed twice adds its tile
            // twice.
            for (int i=0;i<text.length;i++){
                bs= text[i];
                for (int j=0;j<getCDData().size();j++){
                    if(bs.equals((list.get(j)).getCdname())){
                        CDList.add(list.get(j));
                    }
                }
            }
        }else{
            // Trace: ["tzgg","dzqm"] loses its brackets to become "tzgg","dzqm", which splits on
            // commas into tokens that still carry their quotes. That is why the match below wraps
            // cdname in quotes, and why a space after a comma would stop a token from matching.
            text = logindata.replaceAll("[\\[\\]]","").split(",");
            for (int i=0;i<text.length;i++){
                bs= text[i];
                for (int j=0;j<getCDData().size();j++){
                    if(bs.equals("\""+list.get(j).getCdname()+"\"")){
                        CDList.add(list.get(j));
                    }
                }
            }
        }



        // The header is inflated here, so after init the null branch in addActivityHeader is
        // skipped. The parent is passed only for layout params and not attached to.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_first_title,  (ViewGroup) rootView.findViewById(android.R.id.content), false);

        // The adapter holds only the project rows; the header and footer are added to the
        // XRecyclerView on their own.
        mAdapter=new MultiItemAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // The header's banner and grid are only filled in addActivityHeader, which the banner
        // callbacks bannerSuccess and showNetError call when their data or error comes back.
        mPresenter.getAppggList();

    }


    /**
     * 首页菜单
     */

    private List<homeBean> getCDData() {
        // Builds a new catalogue on every call. cdtype picks the route in the grid click: 0 opens
        // cdurl as a web page, 1 a native activity chosen by cdname, 2 a Vue page chosen by
        // cdname, 3 the scanner. Only type 0 reads cdurl.
        List<homeBean> list = new ArrayList<>();

        homeBean homeBean = new homeBean();
        homeBean.setCdname("tzgg");
        homeBean.setCdtitle("通知公告");
        homeBean.setCdimg(R.mipmap.home_tzgg);
        homeBean.setCdurl("apptongzhi");
        homeBean.setCdtype(0);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("zbzx");
        homeBean.setCdtitle("招标资讯");
        homeBean.setCdimg(R.mipmap.home_zbzx);
        homeBean.setCdurl("appzbzx");
        homeBean.setCdtype(0);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("qycg");
        homeBean.setCdtitle("企业采购");
        homeBean.setCdimg(R.mipmap.home_qycg);
        homeBean.setCdurl("appqycg");
        homeBean.setCdtype(0);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("ggzy");
        homeBean.setCdtitle("公共资源");
        homeBean.setCdimg(R.mipmap.home_ggzy);
        homeBean.setCdurl("appggzy");
        homeBean.setCdtype(0);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("bszn");
        homeBean.setCdtitle("办事指南");
        homeBean.setCdimg(R.mipmap.home_bszn);
        homeBean.setCdurl("appbszn");
        homeBean.setCdtype(0);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("gywm");
        homeBean.setCdtitle("关于我们");
        homeBean.setCdimg(R.mipmap.home_gywm);
        homeBean.setCdurl("appabout");
        homeBean.setCdtype(0);
        list.add(homeBean);


        // From here on the entries are type 1, and cdname decides which activity and
        // fragmentPosition they open.
        homeBean = new homeBean();
        homeBean.setCdname("dbsx");
        homeBean.setCdtitle("待办审批");
        homeBean.setCdimg(R.mipmap.home_ywsp);
        homeBean.setCdurl("dbsx");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("dbls");
        homeBean.setCdtitle("待办历史");
        homeBean.setCdimg(R.mipmap.home_yhzc);
        homeBean.setCdurl("dbls");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("bmsp");
        homeBean.setCdtitle("报名审批");
        homeBean.setCdimg(R.mipmap.home_ywsp);
        homeBean.setCdurl("bmsp");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("spls");
        homeBean.setCdtitle("审批历史");
        homeBean.setCdimg(R.mipmap.home_yhzc);
        homeBean.setCdurl("spls");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("yhdl");
        homeBean.setCdtitle("用户登录");
        homeBean.setCdimg(R.mipmap.home_ywsp);
        homeBean.setCdurl("yhdl");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("yhzc");
        homeBean.setCdtitle("用户注册");
        homeBean.setCdimg(R.mipmap.home_yhzc);
        homeBean.setCdurl("yhzc");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("wybm");
        homeBean.setCdtitle("我要报名");
        homeBean.setCdimg(R.mipmap.home_ywsp);
        homeBean.setCdurl("wybm");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("bmls");
        homeBean.setCdtitle("报名历史");
        homeBean.setCdimg(R.mipmap.home_yhzc);
        homeBean.setCdurl("bmls");
        homeBean.setCdtype(1);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("wdxm");
        homeBean.setCdtitle("参与的项目");
        homeBean.setCdimg(R.mipmap.home_ggzy);
        homeBean.setCdurl("bmls");
        homeBean.setCdtype(1);
        list.add(homeBean);

        // Type 2 entries open mainVueActivity with a route chosen by cdname.
        homeBean = new homeBean();
        homeBean.setCdname("dzqm");
        homeBean.setCdtitle("电子签名");
        homeBean.setCdimg(R.mipmap.home_sxqm);
        homeBean.setCdurl("dzqm");
        homeBean.setCdtype(2);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("gysxx");
        homeBean.setCdtitle("供应商信息");
        homeBean.setCdimg(R.mipmap.home_gysxx);
        homeBean.setCdurl("gysxx");
        homeBean.setCdtype(2);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("xmxx");
        homeBean.setCdtitle("项目信息");
        homeBean.setCdimg(R.mipmap.home_xmxx);
        homeBean.setCdurl("xmxx");
        homeBean.setCdtype(2);
        list.add(homeBean);

        homeBean = new homeBean();
        homeBean.setCdname("dy");
        homeBean.setCdtitle("订阅");
        homeBean.setCdimg(R.mipmap.home_dingyue);
        homeBean.setCdurl("dy");
        homeBean.setCdtype(2);
        list.add(homeBean);

        // Type 3 always opens the scanner, so this entry's cdurl is never read.
        homeBean = new homeBean();
        homeBean.setCdname("ewmsm");
        homeBean.setCdtitle("扫一扫");
        homeBean.setCdimg(R.mipmap.home_smqz);
        homeBean.setCdurl("dy");
        homeBean.setCdtype(3);
        list.add(homeBean);

        return list;
    }



    @Override
    public void bannerSuccess(List<bannerImageBean> beans) {
        // Collects each bean's tplj as an image path and leaves the titles empty. An empty beans
        // list gives a banner with no images, but the grid is still built.
        imagePath = new ArrayList();
        imageTitle = new ArrayList();
        for (int i=0;i<beans.size();i++){
            imagePath.add(beans.get(i).getTplj());
        }

        addActivityHeader();
    }

    @Override
    public void showNetError(String beans) {
        // When the request fails, the banner falls back to one local drawable, so the menu grid in
        // the header still appears.
        DialogUtils.hideDialogForLoading();
        imagePath = new ArrayList();
        imageTitle = new ArrayList();
        imagePath.add(R.drawable.index_lb1);
        imageTitle.add("1");

        addActivityHeader();

    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        // The filter holds only the login-list action, which is the one checked in onReceive.
        myIntentFilter.addAction(LOGIN_lIST_BoradcastReceiver);
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in init. Clearing footerView makes addActivityFooter
        // inflate and add a new footer for the next view.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        footerView = null;
    }

    /**
     * =			*****************************广播接收器***********************************
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action even though the filter holds only this one.
            if(intent.getAction().equals(LOGIN_lIST_BoradcastReceiver)){
                Log.i("LOG====", LOGIN_lIST_BoradcastReceiver);
                /**
                 * 菜单数据刷新：重建视图，init 按新保存的菜单重建 CDList 和九宫格
                 */

                getFragmentManager().beginTransaction().detach(firstFragment.this).attach(firstFragment.this).commitAllowingStateLoss();
            }
        }
    };


    /**
     * Fills headerView with the banner, the header image and the menu grid, then adds it to the
     * recycler view as a header. Inflating here and setting a new adapter only happens when
     * headerView is still null.
     */
    private void addActivityHeader() {
        if(headerView!=null){

        }else{

            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_first_title,  (ViewGroup) getActivity().findViewById(android.R.id.content), false);

            mAdapter=new MultiItemAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);
        }


        //简单使用
        mMyImageLoader=new MyImageLoader();
        // The banner is taken from headerView, so headerView must be inflated before this point.
        mBanner = (Banner)  headerView.findViewById(R.id.banner);
        mBanner.setBannerStyle(0);
        mBanner.setImageLoader(mMyImageLoader);

        mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        mBanner.setBannerTitles(imageTitle);
        // Waits 3000 ms between slides.
        mBanner.setDelayTime(3000);
        //设置自动轮播，默认为true
        mBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(7);

        // The images are set last, and start() builds the pages, so the settings above must all be
        // made before this call.
        mBanner.setImages(imagePath)
                .setOnBannerListener(this)
                .start();


        //头部图片
        ImageView image_ynwt= (ImageView) headerView.findViewById(R.id.image_ynwt);

        // The header image opens the web page for ActivityURl[4].
        image_ynwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActivityURl(ActivityURl[4]);
            }
        });

        //九宫格
        MyGridView gridView = (MyGridView) headerView.findViewById(R.id.gridview);
        //生成动态数组，加入数据
        ArrayList<HashMap<String, Object>> listItemArrayList = new ArrayList<HashMap<String, Object>>();
        // Adds one map per CDList entry in the same order, so grid position i matches
        // CDList.get(i) in the click listener.
        for (int i = 0; i < CDList.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", CDList.get(i).getCdimg());//添加图像资源的ID
            map.put("itemText", CDList.get(i).getCdtitle());//按序号做ItemText
            listItemArrayList.add(map);
        }
        //生成适配器的ImageItem 与动态数组的元素相对应
        saImageItems = new SimpleAdapter(getActivity(),
                listItemArrayList,//数据来源
                R.layout.item2,//item的XML实现

                //动态数组与ImageItem对应的子项
                new String[] {"itemImage","itemText"},

                //ImageItem的XML文件里面的一个ImageView,两个TextView ID
                new int[] {R.id.image,R.id.text});
        //添加并且显示
        gridView.setAdapter(saImageItems);
        saImageItems.notifyDataSetChanged();
//添加消息处理
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCdtype() returns an Integer, so equals compares it with a boxed 0, 1 or 2.
                // Any other type, which is 3 in the catalogue, falls to the final else and opens
                // the scanner.
                if (CDList.get(position).getCdtype().equals(0)) {
                    setActivityURl(CDList.get(position).getCdurl());
                }
                else if(CDList.get(position).getCdtype().equals(1)){
                    int i;
                    // Routing has two stages: the name maps to a code i, and the code maps to an
                    // activity and a fragmentPosition extra. For example, "bmsp" gives i=5, which
                    // opens jbrMainActivity with fragmentPosition 0. An unknown name gives -1,
                    // which has no case, so nothing starts.
                    switch ((CDList.get(position)).getCdname()) {
                        case "wybm":
                            i=0;
                            break;
                        case "bmsp":
                            i=5;
                            break;
                        case "bmls":
                            i=1;
                            break;
                        case "wdxm":
                            i=2;
                            break;
                        case "dbsx":
                            i=3;
                            break;
                        case "dbls":
                            i=4;
                            break;
                        case "spls":
                            i=6;
                            break;
                        case "yhdl":
                            i=7;
                            break;
                        case "yhzc":
                            i=8;
                            break;
                        default:
                            i=-1;
                            break;
                    }
                    switch (i){
                        case 0:
                            startActivity(new Intent(getContext(), gysMainActivity.class).putExtra("fragmentPosition",1));
                            break;
                        case 1:
                            startActivity(new Intent(getContext(), gysMainActivity.class).putExtra("fragmentPosition",2));
                            break;
                        case 2:
                            startActivity(new Intent(getContext(), gysMainActivity.class).putExtra("fragmentPosition",0));
                            break;
                        case 3:
                            startActivity(new Intent(getContext(), ptywMainActivity.class).putExtra("fragmentPosition",0));
                            break;
                        case 4:
                            startActivity(new Intent(getContext(), ptywMainActivity.class).putExtra("fragmentPosition",1));
                            break;
                        case 5:
                            startActivity(new Intent(getContext(), jbrMainActivity.class).putExtra("fragmentPosition",0));
                            break;
                        case 6:
                            startActivity(new Intent(getContext(), jbrMainActivity.class).putExtra("fragmentPosition",1));
                            break;
                        case 7:
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            break;
                        case 8:
                            startActivity(new Intent(getContext(), ZcActivity.class));
                            break;

                    }
                }else if(CDList.get(position).getCdtype().equals(2)){
                    // Each case passes its route through the static MainApplication.FirstPage and
                    // not as an Intent extra, so the field is set before startActivity. A name
                    // with no case starts nothing.
                    switch ((CDList.get(position)).getCdname()) {
                        case "dzqm":
                            MainApplication.FirstPage="/renzheng";
                            startActivity(new Intent(getContext(), mainVueActivity.class));
                            break;
                        case "gysxx":
                            MainApplication.FirstPage="/gysxxlist";
                            startActivity(new Intent(getContext(), mainVueActivity.class));
                            break;
                        case "xmxx":
                            MainApplication.FirstPage="/xmlist";
                            startActivity(new Intent(getContext(), mainVueActivity.class));
                            break;
                        case "dy":
                            MainApplication.FirstPage="/dingyue";
                            startActivity(new Intent(getContext(), mainVueActivity.class));
                            break;

                    }
                } else {
                    // 扫一扫
                    Intent intent = new Intent(getContext(), QrCodeActivity.class);
                    // Request code 3001 is the one that onActivityResult handles.
                    startActivityForResult(intent, 3001);
                }
            }
        });
        mRecyclerView.addHeaderView(headerView);
    }

    /***
     * 扫描二维码完成后返回的回调函数，返回的值通过在扫描的页面利用setResult()方法传回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 3001 result with RESULT_OK and non-null data is handled, so a cancelled scan does
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String codedContent = data.getStringExtra("codedContent");
                scanString=codedContent;
               // Text that contains "MainKey" is handled here and opens qzSacnSucActivity with the
               // raw text. Any other text goes to the presenter to be resolved.
               if(codedContent.indexOf("MainKey")!=-1){
                   Toast.makeText(getContext(), "扫描成功！", Toast.LENGTH_LONG).show();
                   startActivity(new Intent(getContext(), qzSacnSucActivity.class).putExtra("key",codedContent));
               }else{
                   mPresenter.scan(codedContent);
               }
            }
        }


    }
/*****************************************************************************************
 * 扫一扫
 *****************************************************************************************************/
    @Override
    public void onSCANSuccess(String scanResult) {
        // The markers are checked in separate ifs, not else-if, so a reply that holds, for
        // example, both "login" and "encode" starts two activities. The "login" and "zjqz" replies
        // are parsed into ewmBean, while the "xmbh" and "encode" replies are passed on as raw
        // text.
        DialogUtils.hideDialogForLoading();
        if(scanResult.indexOf("xmbh")!=-1){
            Gson gson=new Gson();
            Toast.makeText(getContext(), "扫描成功！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getContext(), jmScanSucActivity.class).putExtra("key",scanResult));
        }
        // For "login", only the key parsed from the reply is forwarded, not the whole reply.
        if(scanResult.indexOf("login")!=-1){
            Gson gson=new Gson();
            ewmBean ewm =gson.fromJson(scanResult,ewmBean.class );
            Toast.makeText(getContext(), "扫描成功！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getContext(), hncaScanSucActivity.class).putExtra("key",ewm.getKey()));
        }
        if(scanResult.indexOf("encode")!=-1){
            Toast.makeText(getContext(), "扫描成功！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getContext(), jjmScanSucActivity.class).putExtra("key",scanResult));
        }
        if(scanResult.indexOf("zjqz")!=-1){
            Toast.makeText(getContext(), "扫描成功！", Toast.LENGTH_LONG).show();
            Gson gson=new Gson();
            ewmBean ewm =gson.fromJson(scanResult,ewmBean.class );
            // For "zjqz", the route is set in the static field and the text forwarded is
            // scanString, the original scan, not the reply.
            MainApplication.FirstPage="/renzheng";
            startActivity(new Intent(getContext(), mainVueActivity.class).putExtra("key",scanString));
        }
    }

    /**
     * 今日交易项目
     */

    private void addActivityFooter() {
        // The footer is added at most once per view, and its label is set only when it is built. A
        // list that arrives later does not change the label.
        if(footerView!=null){

        }else{

            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_first_foot,
                    (ViewGroup)mRecyclerView.getParent(), false);
            mRecyclerView.addFooterView(footerView);

            TextView jyjltext= footerView.findViewById(R.id.jyjltext);
            if(noticeList.size()==0){
                jyjltext.setText("今日无交易项目");
            }else{
                jyjltext.setText("查看更多");
            }


            footerView.findViewById(R.id.jrjyxm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the list is empty the click does nothing; otherwise it opens the full
                    // project list.
                    if(noticeList.size()==0){
                    }else{
                        startActivity(new Intent(firstFragment.this.getContext(), jrjyxmActivity.class));
                    }
                }
            });
        }
    }


    /**
     * Wraps the segment between a fixed site prefix and "/index.jhtml" and opens the result in
     * webviewActivity through the "url" extra. For example, "appbszn" gives the prefix followed by
     * "appbszn/index.jhtml".
     */
    private void setActivityURl(String url){

        String URl= "http://www.tender-portal.example/"+url+"/index.jhtml";
        startActivity(new Intent(getContext(), webviewActivity.class).putExtra(
                "url", URl));

    }



    /**
     * Banner 图片加载器
     */
    public static class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path may be a String URL from bannerSuccess or an Integer drawable id from
            // showNetError, and Glide loads either one. The application context keeps the load
            // from being tied to the activity.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    /**
     * banner监听器
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
    }

    @Override
    public void onListSuccess(List<JrjyxmResponse> message) {
        // Stores the full list, then copies at most the first five items field by field into new
        // objects for the adapter. A list of 8 gives mesNUM 5 and rows 0 to 4; a list of 3 gives 3
        // rows. The footer is added only for a non-empty list.
        DialogUtils.hideDialogForLoading();
        //停止刷新
        if (mRecyclerView.isRefresh() || mRecyclerView.isLoadingMore() ) {
            mRecyclerView.refreshComplete();
        }
        noticeList=message;

        if(message!=null && message.size()>0) {
            if (message.size() > 5) {
                mesNUM=5;
            } else {
                mesNUM=message.size();
            }
            List<JrjyxmResponse> noticelists=new ArrayList<>();
            for (int i = 0; i < mesNUM; i++) {
                JrjyxmResponse info=new JrjyxmResponse();;
                info.setKbdd(message.get(i).getKbdd());
                info.setKbsj(message.get(i).getKbsj());
                info.setXmbh(message.get(i).getXmbh());
                info.setXmmc(message.get(i).getXmmc());
                info.setXmzt(message.get(i).getXmzt());
                info.setSfzgys(message.get(i).getSfzgys());
                noticelists.add(info);
            }
            mAdapter.setListAll(noticelists);
            addActivityFooter();
        }
        if(noticeList.size()>0){

        }else{
            mRecyclerView.refreshComplete();
        }
        /**
         * 版本检测数据加载
         */
        Message msg = mainHandler.obtainMessage();
        // Every list result ends by posting what 1, which chains the version check after the
        // project load.
        msg.what = 1;
        mainHandler.sendMessage(msg);
    }

    @Override
    public void showError(String message) {
        // An empty message shows a timeout toast, and "401" opens the login screen. Any other
        // message is shown and the footer is still added. None of these paths posts the version
        // check.
        DialogUtils.hideDialogForLoading();
            if(TextUtils.isEmpty(message)){
                ((BaseActivity)mContext).showCustomToast( "网络连接超时，请再次尝试");
            }else{

                if (message.equals("401")) {
                    ((BaseActivity)mContext).showCustomToast("请重新登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else{
                    ((BaseActivity)mContext).showCustomToast(message);
                    if (mRecyclerView.isRefresh() || mRecyclerView.isLoadingMore() ) {
                        mRecyclerView.refreshComplete();
                    }
                    addActivityFooter();
                }
            }

    }

    @Override
    public void showNUll(String message) {
        // An empty result still adds the footer, which shows the no-project text when noticeList
        // is empty, and then goes on to the version check.
        DialogUtils.hideDialogForLoading();
        //停止刷新
        if (mRecyclerView.isRefresh() || mRecyclerView.isLoadingMore() ) {
            mRecyclerView.refreshComplete();
        }
        addActivityFooter();

        /**
         * 版本检测数据加载
         */
        Message msg = mainHandler.obtainMessage();
        msg.what = 1;
        mainHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(final CheckUpdateInfo checkUpdateInfo) {
        DialogUtils.hideDialogForLoading();
        // Asks for storage permission with request code 1 only when the installed version compares
        // lower. For example, "1.2" against "1.10" gives -1, and permissionSuccess then runs
        // updateApk.
        mCheckUpdateInfo=checkUpdateInfo;


        /**
         * 检测版本
         */
        Log.i("Version=1==",  AppUtils.getAppVersionName(mContext));
        Log.i("Version=1==",  mCheckUpdateInfo.getVersion());

        if(compareVersion(AppUtils.getAppVersionName(mContext),mCheckUpdateInfo.getVersion())==-1){
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }

    }

    /**
     * * -1 version1小于version2
     * * 0 version1等于version2
     * * 1 version1大于version2
     * * 版本号比较
     * @param version1
     * @param version2
     * @return
     */
    public int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int i = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // 循环判断每位的大小
        while (i < minLen
                && (diff = Integer.parseInt(version1Array[i])
                - Integer.parseInt(version2Array[i])) == 0) {
            i++;
        }
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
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
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Code 1 matches the storage request made in onSuccess.
        switch (requestCode) {
            case 1:
                updateApk();
                break;
        }
    }


    /**
     * ===========================================================================
     *                                                           =========检测更新=====================
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    private void updateApk() {
        UpdateManager manager = new UpdateManager(getActivity(),mCheckUpdateInfo);
        // mustupdate 0 and 1 are passed to checkUpdate; any other value starts no update.
        if (mCheckUpdateInfo.getMustupdate()==0) {
            manager.checkUpdate(0);
        } else if (mCheckUpdateInfo.getMustupdate()==1) {
            manager.checkUpdate(1);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only REQUEST_CALL_PERMISSION. A grant calls call again, which checks the
        // permission once more before dialing. An empty permissions array, as when the request is
        // interrupted, also falls to the else branch.
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // 匹配的下标为0，因为只有一个权限
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限失败
                    Toast.makeText(getContext(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // Dials the fixed number through call, so the permission is checked again
                    // first.
                    call("tel:4000000000");
                }
                break;
            default:
                break;
        }
    }


    public void call(String telPhone){
        // Dials at once only if the permission is already granted. Otherwise checkReadPermission
        // has just issued a request, and dialing waits for onRequestPermissionsResult.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telPhone));
            startActivity(intent);
        }
    }


    // 检查权限状态
    public boolean checkReadPermission(String string_permission,int request_code ) {


        // Returns true only when the permission is already granted. When it returns false, a
        // request has been issued and its answer arrives later, in onRequestPermissionsResult.
        boolean flag = false;
        // 检查是否已经授予此权限
        // PERMISSION_GRANTED 表示已经授予
        // PERMISSION_DENIED  表示拒绝
        if (ContextCompat.checkSelfPermission(getActivity(),string_permission)== PackageManager.PERMISSION_GRANTED) {
           flag = true;
        } else {
            // 未授予的权限为PERMISSION_DENIED,

            // 请求授予此权限
            // 进入提示授予权限界面
            ActivityCompat.requestPermissions(getActivity(), new String[]{string_permission},request_code);
        }
        return flag;
    }








}
