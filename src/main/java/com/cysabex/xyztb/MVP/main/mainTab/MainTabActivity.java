/*
 * Runs the app's main screen, where a radio group swaps among five fragments and stores the chosen
 * index in fragmentPosition. That index also decides what the toolbar's right button does: scan on
 * the home tab, share on the two web tabs, and mark-as-read on the messages tab. onCreate wires up
 * the presenter, registers two broadcast receivers, and sets push alias and tags from the saved
 * login state; onDestroy unregisters both receivers. Scan text returns through onActivityResult
 * and either opens a screen directly or goes to the presenter, whose onSuccess picks a screen by
 * keyword. A share URL arrives by broadcast into fxUrl and feeds the share board.
 */
package com.cysabex.xyztb.MVP.main.mainTab;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gg.grzx.grzxFragment;
import com.cysabex.xyztb.MVP.gg.xx.xxFragment;
import com.cysabex.xyztb.MVP.main.FirstActivity.firstFragment;
import com.cysabex.xyztb.MVP.main.ScanSuc.hncaScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jjmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.jmScanSucActivity;
import com.cysabex.xyztb.MVP.main.ScanSuc.qzSacnSucActivity;
import com.cysabex.xyztb.MVP.main.login.LoginActivity;
import com.cysabex.xyztb.MVP.main.zbzxActivity.bsznwebviewFragment;
import com.cysabex.xyztb.MVP.main.zbzxActivity.qycgwebviewFragment;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.Model.base.bean.ewmBean;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.jpush.ExampleUtil;
import com.cysabex.xyztb.util.CoreUtils;
import com.cysabex.xyztb.util.DialogUtils;
import com.cysabex.xyztb.util.data.SPUtils;
import com.cysabex.xyztb.vue.mainVueActivity;
import com.cysabex.xyztb.widget.BadgeRadioButton.BadgeRadioButton;
import com.cysabex.xyztb.widget.scan.QrCodeActivity;
import com.cysabex.xyztb.widget.toprightmenu.TopRightMenu;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

public class MainTabActivity extends BaseActivity implements View.OnClickListener, MainTabContract.View {
    /**
     * Static flag that is true only between onResume and onPause of an instance.
     */
    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Action strings for broadcasts between this screen and its fragments: TZGG and BSZN receive
     * "back", XXTX receives "yidu", and FEIXIANG is received here carrying the share URL.
     */
    public static final String MAIN_TZGG_BoradcastReceiver = "mian.tzgg.BoradcastReceiver";
    public static final String MAIN_XXTX_BoradcastReceiver = "mian.xxtx.BoradcastReceiver";
    public static final String MAIN_BSZN_BoradcastReceiver = "mian.bszn.BoradcastReceiver";
    public static final String MAIN_FEIXIANG_BoradcastReceiver = "mian.fenxiang.BoradcastReceiver";
    /**
     * Index into mFragments and selector for onClick; it starts at 0, so init first shows the home
     * fragment.
     */
    int fragmentPosition;
    private RadioGroup mRgChooseGroup;
    private BadgeRadioButton mBrbMain0;
    private BadgeRadioButton mBrbMain1;
    private BadgeRadioButton mBrbMain2;
    private BadgeRadioButton mBrbMain3;
    private Fragment[] mFragments;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always only
     * shows the toast.
     */
    private long exitTime = 0;
    private MainTabPresenter mPresenter;
    private TopRightMenu mTopRightMenu;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Matched in onActivityResult; results under any other code are passed to the share SDK
     * instead.
     */
    private int REQUEST_CODE_SCAN =111;
    /**
     * Keeps the raw scanned text, because the "zjqz" branch of onSuccess forwards this rather than
     * the presenter's result.
     */
    private String scanString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintab);
        setToolBarTitle(R.string.app_name);
        this.moreRight.setBackground(getResources().getDrawable(R.mipmap.navigation_scan));
        setToolBarmoreRightVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        mPresenter = new MainTabPresenter();
        mPresenter.attachView(this);
        registerMessageReceiver();
        registerFXBoradcastReceiver();

        // The alias is set with sequence 0 and tags with sequence 1; the branch below overwrites
        // both according to login state.
        JPushInterface.setAlias(this, 0, (String) SPUtils.get(MainApplication.getInstance(), "id", ""));
        boolean loginState  = (boolean)SPUtils.get(MainApplication.getInstance(), "is_login", false);
        if(loginState){
            JPushInterface.resumePush(this);
            JPushInterface.setAlias(this, 0, (String) SPUtils.get(MainApplication.getInstance(), "id", ""));
            // The whole saved "ryjs" string becomes a single tag; when logged out, the set holds
            // one empty string.
            JPushInterface.setTags(this, 1, setUserTags((String)SPUtils.get(MainApplication.getInstance(),"ryjs","")));
        }else{
            JPushInterface.setAlias(this, 0, "");
            JPushInterface.setTags(this, 1, setUserTags(""));
        }

        setTvLeftBarHomeVisibility(View.GONE);
        tvRight.setOnClickListener(this);
        mBrbMain0 = (BadgeRadioButton) findViewById(R.id.rb_main_fragment);
        mBrbMain1 = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
        mBrbMain2 = (BadgeRadioButton) findViewById(R.id.rb_journal_fragment);
        mBrbMain3 = (BadgeRadioButton) findViewById(R.id.rb_mine_fragment);
        // When logged in, the count request finishes in onMsgCountSuccess; when logged out, -1 is
        // stored and shown on the messages badge.
        if((boolean)SPUtils.get(MainApplication.getInstance(), "is_login", false)){
            mPresenter.getMsgCount();
        }else {
            MainApplication.MessageNum = -1;
            mBrbMain2.setBadgeNumber(-1);
        }
        checkReadWritePermission();
        init();
        setbackHomeVisibility(View.GONE);
        // Hides the right-hand buttons and tells both web-page tabs, through their own actions, to
        // go back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBarRightVisibility(View.GONE);
                setToolBarmoreRightVisibility(View.GONE);
                Intent mIntent = new Intent(MAIN_TZGG_BoradcastReceiver);
                mIntent.putExtra("actionName", "back");
                 sendBroadcast(mIntent);

                Intent mIntent1 = new Intent(MAIN_BSZN_BoradcastReceiver);
                mIntent1.putExtra("actionName", "back");
                sendBroadcast(mIntent1);
            }
        });
        // The whole bar is the web pages' back control here, as the arrow is.
        show_actionbar_line.setOnClickListener(v -> backButton.performClick());
        Intent intent = getIntent();
        // Runs after registerMessageReceiver, so this activity's own receiver gets the broadcast;
        // for example MessageNum 4 sends 5 and sets the badge to 5, and the logged-out value -1
        // sends 0.
        if (intent != null && getIntent().getExtras() != null) {
            Intent i = new Intent("demouser.NoticeCountBroadcastReceiver");
            i.putExtra("NoticeCount", MainApplication.MessageNum + 1);
            sendBroadcast(i);
        }
    }

    /**
     * Returns a one-element set holding tagStr unchanged, so an empty string yields {""}, not an
     * empty set.
     */
    private static Set<String> setUserTags(String tagStr) {
        // 整个字符串作为单个标签
        Set<String> tags = new HashSet<>();
        tags.add(tagStr);
        return tags;
    }




    /**
     * Only the write permission is checked, but when it is missing both read and write are
     * requested under REQUEST_EXTERNAL_STORAGE.
     */
    public void checkReadWritePermission() { //检测读写权限
        //检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;


    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();

        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver early among receivers of ordered broadcasts for this
        // action.
        filter.setPriority(1000);
        filter.addAction("demouser.NoticeCountBroadcastReceiver");

        registerReceiver(mMessageReceiver, filter);
    }

    public void registerFXBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(MAIN_FEIXIANG_BoradcastReceiver);
        // mBroadcastReceiver is built by its field initializer, which runs before onCreate, so it
        // is already set even though it is declared further down.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    @OnClick({R.id.tv_right,R.id.moreRight})
    public void onClick(View v) {
        // The action depends on the current tab: share on 1 and 2, mark-all-read broadcast on 3,
        // and scan or go to login on 0; tab 4 does nothing.
        if(fragmentPosition==2) {
            showShareBoard();
        }else if(fragmentPosition==1){
            showShareBoard();

        }else if(fragmentPosition==3) {
            Intent mIntent = new Intent(MAIN_XXTX_BoradcastReceiver);
            mIntent.putExtra("actionName", "yidu");
            sendBroadcast(mIntent);
        }else if(fragmentPosition==0) {
            if ((boolean) SPUtils.get(MainApplication.getInstance(), "is_login", false)){
                scan();
            }else {
                showCustomToast("请先登录");
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    private void showShareBoard() {
      // The board opens only when the share URL contains "channelid"; otherwise the click does
      // nothing. The two custom button keywords are the ones shareBoardlistener matches.
      if(fxUrl.indexOf("channelid")!=-1){
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.DINGTALK)
                .addButton("复制链接", "umeng_sharebutton_custom","fzlj", "fzlj")
                .addButton("浏览器打开", "umeng_sharebutton_browse","llq", "llq")
                .setShareboardclickCallback(shareBoardlistener).open();
       }
    }

    private void scan() {
        Intent intent = new Intent(this, QrCodeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful scan results are handled here; every other result goes to UMShareAPI so
        // share callbacks complete.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");

                scanString =content;
                // Text containing "MainKey" opens the signing screen at once without the
                // presenter; any other text goes to the presenter and comes back in onSuccess or
                // showError.
                if(content.indexOf("MainKey")!=-1){
                    Toast.makeText(this, "扫描成功！", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(this, qzSacnSucActivity.class).putExtra("key",content));
                }else {
                    mPresenter.scan(content);
                }
            }
        }else{
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showError(String message) {
        // Closes the loading dialog started for the request; an empty message closes it without a
        // toast.
        DialogUtils.hideDialogForLoading();
        if(message.length()!=0) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String scanResult) {
        DialogUtils.hideDialogForLoading();
        // These are separate ifs, not else-ifs, so text containing several keywords, for example
        // both "login" and "encode", starts one screen for each match.
        if(scanResult.indexOf("xmbh")!=-1){
            Gson gson = new Gson();
            Toast.makeText(this, "扫描成功！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, jmScanSucActivity.class).putExtra("key",scanResult));}
        if(scanResult.indexOf("login")!=-1){
            Gson gson = new Gson();
            // Only the key field of the parsed bean is forwarded to the next screen.
            ewmBean ewm = gson.fromJson(scanResult, ewmBean.class);
            Toast.makeText(this, "扫描成功！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, hncaScanSucActivity.class).putExtra("key",ewm.getKey()));
        }
        if(scanResult.indexOf("encode")!=-1) {
            Toast.makeText(this, "扫描成功！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, jjmScanSucActivity.class).putExtra("key", scanResult));
        }
        if(scanResult.indexOf("zjqz")!=-1) {
            Toast.makeText(this, "扫描成功！", Toast.LENGTH_LONG).show();
            Gson gson = new Gson();
            ewmBean bean = gson.fromJson(scanResult, ewmBean.class);
            // Sets the start route of the Vue screen before launching it and passes the raw scan
            // text kept in scanString.
            MainApplication.FirstPage = "/renzheng";
            startActivity(new Intent(this, mainVueActivity.class).putExtra("key",scanString));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // 如果请求被取消，那么结果数组为空。
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showCustomToast("未开启读写权限,请手动到设置去开启权限");
                }
                break;
        }
    }

    private void init() {
        // Five entries, indexed 0 to 4 in the same order as the fragmentPosition values set below.
        mFragments = new Fragment[5];
        mFragments[0] = new firstFragment();//首页
        mFragments[1] = new qycgwebviewFragment();
        mFragments[2] = new bsznwebviewFragment();//办事指南
        mFragments[3] = new xxFragment();
        mFragments[4] = new grzxFragment();
        mRgChooseGroup = (RadioGroup) findViewById(R.id.rg_choose_group);
        if(fragmentPosition==0){
            setbackHomeVisibility(View.GONE);
        }
        mRgChooseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_main_fragment:
                        fragmentPosition = 0;
                        setToolBarTitle("首页");
                        setbackHomeVisibility(View.GONE);
                        setToolBarmoreRightVisibility(View.VISIBLE);//显示扫码
                        moreRight.setBackground(getResources().getDrawable(R.mipmap.navigation_scan));
                        break;
                    case R.id.rb_project_fragment:
                        fragmentPosition = 1;
                        setToolBarTitle("招标公告");
                        backname.setText("");
                        setbackHomeVisibility(View.VISIBLE);
                        setToolBarmoreRightVisibility(View.GONE);
                        break;
                    case R.id.rb_bs_fragment:
                        fragmentPosition = 2;
                        setToolBarTitle("办事指南");
                        setbackHomeVisibility(View.VISIBLE);
                        setToolBarRightVisibility(View.GONE);
                        setToolBarmoreRightVisibility(View.GONE);
                        break;
                    case R.id.rb_journal_fragment:
                        fragmentPosition = 3;
                        setToolBarTitle("我的消息");
                        setbackHomeVisibility(View.GONE);
                        setToolBarmoreRightVisibility(View.VISIBLE);
                        setToolBarRightVisibility(View.GONE);
                        moreRight.setBackground(getResources().getDrawable(R.mipmap.navigation_yidu));
                        break;
                    case R.id.rb_mine_fragment:
                        fragmentPosition = 4;
                        setToolBarTitle("我的");
                        setTvLeftBarHomeVisibility(View.GONE);
                        setbackHomeVisibility(View.GONE);
                        setToolBarRightVisibility(View.GONE);
                        setToolBarmoreRightVisibility(View.GONE);
                        break;
                }
                // Runs after the toolbar changes; an id not listed keeps the previous position, so
                // the same fragment is shown again.
                switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
            }
        });
        // Shows the fragment for the starting position before any tab has been tapped.
        switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so each is unregistered exactly once here.
        unregisterReceiver(mMessageReceiver);
        unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    public void onMsgCountSuccess(String message) {
        DialogUtils.hideDialogForLoading();
        boolean loginState  = (boolean)SPUtils.get(MainApplication.getInstance(), "is_login", false);
        if(loginState){
            int count = 0;
            try {
                // Takes the text before the first dot, so "12.0" becomes 12; text that is not a
                // number leaves count at 0.
                count = Integer.parseInt(message.split("\\.")[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A count of 0 changes neither MessageNum nor the badge, so the previous value stays.
            if (count != 0) {
                MainApplication.MessageNum = count;
                mBrbMain2.setBadgeNumber(count);
            }
        }
    }


    /**
     * Stores the notice count from its broadcast and shows it on the messages badge; any exception
     * is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Toast.makeText(MainTabActivity.this, showMsg.toString(),
                            Toast.LENGTH_SHORT).show();

                } else if ("demouser.NoticeCountBroadcastReceiver".equals(intent.getAction())) {
                    // A missing extra reads as 0; the badge is set to the received value in both
                    // branches.
                    int noticeCount = intent.getIntExtra("NoticeCount", 0);
                    MainApplication.MessageNum = noticeCount;
                    if(noticeCount!=0) {
                        mBrbMain2.setBadgeNumber(noticeCount);
                    }else {
                        mBrbMain2.setBadgeNumber(0);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }


    /**
     * Reads several bundle fields, but only what == 1 does anything, which is to open the share
     * board.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        //判断接受数据what
        @Override
        public boolean handleMessage(Message msg) {
            String path = msg.getData().getString("path");
            String error = (String) msg.getData().get("msg");
            String name = (String) msg.getData().get("name");
            boolean isSuccess = msg.getData().getBoolean("isSuccess");
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    String url = (String) msg.getData().get("url");
                    showShareBoard();
                    break;
            }
            return true;
        }
    });
    private String fxUrl;
    /**
     * Keeps the URL from the "fxAction" extra for the share board; a non-empty URL shows the share
     * icon and an empty one hides the right button.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent mintent) {
            if (mintent.getAction().equals(MAIN_FEIXIANG_BoradcastReceiver)) {
                fxUrl = (String) mintent.getSerializableExtra("fxAction");
                if(!"".equals(fxUrl)) {
                   String title = (String) bsznwebviewFragment.urlSplit(fxUrl).get("title");
                    setToolBarmoreRightVisibility(View.VISIBLE);
                    moreRight.setBackground(getResources().getDrawable(R.mipmap.navigation_fenxiang));
                }else {
                    setToolBarmoreRightVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * A null media means one of the custom buttons was pressed: "copy" puts fxUrl on the clipboard
     * and every other keyword opens fxUrl in a browser. A real platform shares fxUrl with the
     * URL-decoded "title" parameter used as title, description and text.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", fxUrl);
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(MainTabActivity.this, "链接已复制成功", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_browse")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(fxUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    //其它操作
                  Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(fxUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    }

            } else {
                String title = URLDecoder.decode((String) bsznwebviewFragment.urlSplit(fxUrl).get("title"));
                UMWeb web = new UMWeb(fxUrl);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(MainTabActivity.this, R.drawable.fxtp));  //缩略图
                web.setDescription(title);//描述
                new ShareAction(MainTabActivity.this).setPlatform(share_media).withText(title).withMedia(new UMImage(MainTabActivity.this, R.drawable.fxtp)).withMedia(web).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(MainTabActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(MainTabActivity.this, "分享取消", Toast.LENGTH_LONG).show();
                    }
                }).share();
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Two back presses within 2000 ms exit; for example a press at t shows the toast, a press
        // at t+1500 exits, and a press at t+2500 shows the toast again and resets the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                showCustomToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                CoreUtils.exitApp(this);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
