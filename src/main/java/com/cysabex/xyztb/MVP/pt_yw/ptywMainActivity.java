/*
 * Hosts two fragments, ywspFragment and splsFragment, in the fl_main_choose container and switches
 * between them with a radio group, updating the toolbar title to match. onCreate reads the
 * starting index from the 'fragmentPosition' intent extra before init runs, and init shows that
 * fragment. The radio listener later overwrites the same field. A toolbar button opens a dropdown
 * menu, and tapping show_actionbar_line opens MainTabActivity.
 */
package com.cysabex.xyztb.MVP.pt_yw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.pt_yw.spls.splsFragment;
import com.cysabex.xyztb.MVP.pt_yw.ywsp.ywspFragment;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.widget.BadgeRadioButton.BadgeRadioButton;
import com.cysabex.xyztb.widget.toprightmenu.MenuItem;
import com.cysabex.xyztb.widget.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class ptywMainActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mRgChooseGroup;
    private BadgeRadioButton mBrbMain0;
    private BadgeRadioButton mBrbMain1;
    private BadgeRadioButton mBrbMain2;
    private BadgeRadioButton mBrbMain3;
    private long exitTime = 0;
    private Fragment[] mFragments;
    private TopRightMenu mTopRightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptywmain);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle(R.string.app_name);
        setTvLeftBarHomeVisibility(View.GONE);
        // tvRight and tvLeft share this activity's onClick, where only the show_actionbar_righttwo
        // case acts.
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        mBrbMain0 = (BadgeRadioButton) findViewById(R.id.rb_main_fragment);
        mBrbMain1 = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
        mBrbMain2 = (BadgeRadioButton) findViewById(R.id.rb_journal_fragment);
        mBrbMain3 = (BadgeRadioButton) findViewById(R.id.rb_mine_fragment);
        // The extra is read as a Serializable and unboxed to int. It must be 0 or 1, because init
        // uses it to index mFragments.
        fragmentPosition = (int) getIntent().getSerializableExtra("fragmentPosition");
        show_actionbar_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ptywMainActivity.this,MainTabActivity.class));
            }
        });
        init();
    }

    @Override
    @OnClick({R.id.tv_right, R.id.tv_left,R.id.show_actionbar_righttwo})
    public void onClick(View v) {
        // The switch has a single case, so clicks from tv_right and tv_left reach it and do
        // nothing.
        switch (v.getId()) {
            case R.id.show_actionbar_righttwo:
                // Each click builds a fresh TopRightMenu with two icon items, then shows it below
                // moreRight with a horizontal offset of 160.
                mTopRightMenu = new TopRightMenu(this);
                List<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem(R.mipmap.fileview, "查看公告"));
                menuItems.add(new MenuItem(R.mipmap.scan, "扫一扫"));
                mTopRightMenu
                        .setHeight(200)
                        .setWidth(260)
                        .showIcon(true)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // The item handler only toasts the tapped index: 0 for the first
                                // item and 1 for the second.
                                Toast.makeText(ptywMainActivity.this, "点击菜单:" + position, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .showAsDropDown(moreRight, 160, 0);

                break;
        }
    }

    /**
     * Index into mFragments of the fragment on screen. It is set from the intent in onCreate and
     * later by the radio listener.
     */
    int fragmentPosition;

    private void init() {
        // 实例化fragment
        mFragments = new Fragment[2];
        // The array has two slots, so only positions 0 and 1 map to a fragment.
        mFragments[0] = new ywspFragment();
        mFragments[1] = new splsFragment();
        mRgChooseGroup = (RadioGroup) findViewById(R.id.rg_choose_group);
        BadgeRadioButton rb_project_fragment = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
        // The button is checked before the listener is attached below, so this changes only the
        // radio state and title; the fragment itself is shown by the final switchFragmentContent
        // call.
        if (fragmentPosition == 1){
            rb_project_fragment.setChecked(true);
            setToolBarTitle("已办事项");
        }else {
            setToolBarTitle("待办事项");
        }
        mRgChooseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int position) {

                // position is the checked button's view id, not an index. The cases turn the two
                // known ids into 0 or 1, and any other id leaves fragmentPosition unchanged, so
                // the current fragment is shown again.
                switch (position) {
                    case R.id.rb_main_fragment:
                        fragmentPosition = 0;
                        setToolBarTitle("待办事项");
                        setToolBarmoreRightVisibility(View.GONE);
                        setToolBarRightVisibility(View.GONE);
                        break;
                    case R.id.rb_project_fragment:
                        fragmentPosition = 1;
                        setToolBarTitle("已办事项");
                        setTvLeftBarHomeVisibility(View.GONE);
                        setToolBarRightVisibility(View.GONE);
                        break;
                }
                // Runs on every check change; for example, picking rb_project_fragment sets
                // fragmentPosition to 1 and swaps in mFragments[1].
                switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);

            }
        });

        // Shows the starting fragment: an extra of 1 gives splsFragment under the title 已办事项, and
        // 0 gives ywspFragment under 待办事项.
        switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
    }



}
