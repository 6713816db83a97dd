/*
 * Hosts a tabbed screen in which a RadioGroup switches the content of fl_main_choose between
 * wdxmFragment, wybmFragment and ybmxmFragment, each tab setting its own toolbar title and
 * right-side visibility. The starting tab comes from the Intent extra "fragmentPosition", read in
 * onCreate before init uses it to pre-check a button and show the first fragment. The right
 * toolbar button opens a TopRightMenu dropdown, and tapping the action bar line starts
 * MainTabActivity.
 */
package com.cysabex.xyztb.MVP.gys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.gys.wdxm.wdxmFragment;
import com.cysabex.xyztb.MVP.gys.wybm.wybmFragment;
import com.cysabex.xyztb.MVP.gys.ybmxm.ybmxmFragment;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.widget.BadgeRadioButton.BadgeRadioButton;
import com.cysabex.xyztb.widget.toprightmenu.MenuItem;
import com.cysabex.xyztb.widget.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class gysMainActivity extends BaseActivity implements View.OnClickListener {


    private BadgeRadioButton mBrbMain0;
    private BadgeRadioButton mBrbMain1;
    private BadgeRadioButton mBrbMain2;
    private BadgeRadioButton mBrbMain3;

    /**
     * Indexed by fragmentPosition; init fills slots 0 to 2, matching the three tab cases of the
     * radio listener.
     */
    private Fragment[] mFragments;
    /**
     * Current tab index, set from the Intent in onCreate and then overwritten by the radio
     * listener before each fragment switch.
     */
    int fragmentPosition;
    private RadioGroup mRgChooseGroup;
    private TopRightMenu mTopRightMenu;
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gysmain);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle(R.string.app_name);
        setToolBarTitle(R.string.app_name);
        setToolBarRightVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);

        // The extra must be present as an Integer, since it is cast and unboxed; its value picks
        // the starting tab in init.
        fragmentPosition = (Integer) this.getIntent().getSerializableExtra("fragmentPosition");
        mBrbMain0 = findViewById(R.id.rb_main_fragment);
        mBrbMain1 = findViewById(R.id.rb_project_fragment);
        mBrbMain2 = findViewById(R.id.rb_journal_fragment);
        mBrbMain3 = findViewById(R.id.rb_mine_fragment);

        this.show_actionbar_line.
                setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(gysMainActivity.this, MainTabActivity.class));
                    }
                });
        // Called last because init reads fragmentPosition and mBrbMain2, both set above.
        init();

    }

    /**
     * Annotated for three ids and also set directly on tvRight and tvLeft; only
     * show_actionbar_righttwo has a case, so other ids pass through the switch with no effect.
     */
    @OnClick({R.id.show_actionbar_righttwo,R.id.show_actionbar_rightthree,R.id.fl_main_choose})
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.show_actionbar_righttwo:
                // A fresh menu is built on every click with two icon items, a dimmed background
                // and the TRM animation, then shown below moreRight shifted 160 horizontally.
                mTopRightMenu = new TopRightMenu(this);
                List<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem(R.mipmap.fileview, "查看公告"));
                menuItems.add(new MenuItem(R.mipmap.scan, "扫一扫"));
                mTopRightMenu
                        .setHeight(200)
                        .setWidth(260)
                        .showIcon(true)     //显示菜单图标
                        .dimBackground(true)        //背景变暗
                        .needAnimationStyle(true)   //显示动画
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //设置动画
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // Item clicks only show a toast with the item's index, 0 or 1.
                                Toast.makeText(gysMainActivity.this, "点击菜单:" + position, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .showAsDropDown(moreRight, 160, 0);

                break;

        }
    }

    /**
     * Buttons are pre-checked before the listener is installed, so that check triggers no switch;
     * the explicit switchFragmentContent at the end is what displays the starting page.
     */
    private void init() {
        mFragments = new Fragment[4];
        mFragments[0] = new wdxmFragment();
        mFragments[1] = new wybmFragment();
        mFragments[2] = new ybmxmFragment();

        mRgChooseGroup = (RadioGroup) findViewById(R.id.rg_choose_group);
        BadgeRadioButton mRbProjectFragment = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
        // Positions 1 and 2 pre-check their button and title; 0 keeps the first.
        if (fragmentPosition == 1) {
            mRbProjectFragment.setChecked(true);
            setToolBarTitle("我要报名");
        }else if (fragmentPosition == 2) {
            mBrbMain2.setChecked(true);
            setToolBarTitle("已报名项目");
            setToolBarRightVisibility(View.GONE);
        }else{
            setToolBarTitle("我参与的项目");
        }

        // Each case updates fragmentPosition and the toolbar, then the shared call after the
        // switch shows mFragments at that index; picking rb_journal_fragment gives position 2,
        // ybmxmFragment, with the right button hidden. A checked id outside the three cases keeps
        // the previous position.
        mRgChooseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_main_fragment:
                        fragmentPosition = 0;
                        setToolBarTitle("我参与的项目");
                        setTvLeftBarHomeVisibility(View.GONE);
                        setToolBarRightVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_project_fragment:
                        fragmentPosition = 1;
                        setToolBarTitle("我要报名");
                        setTvLeftBarHomeVisibility(View.GONE);
                        setToolBarmoreRightVisibility(View.GONE);
                        setToolBarRightVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_journal_fragment:
                        fragmentPosition = 2;
                        setToolBarTitle("已报名项目");
                        setTvLeftBarHomeVisibility(View.GONE);
                        setToolBarmoreRightVisibility(View.GONE);
                        setToolBarRightVisibility(View.GONE);
                        break;

                }
                switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
            }
        });
        //显示传入位置对应的页面
        switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
