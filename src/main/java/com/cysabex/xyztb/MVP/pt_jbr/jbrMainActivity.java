/*
 * Hosts two list fragments, bmspFragment and bmsplsFragment, in one container and switches between
 * them with a radio group, giving the toolbar a matching title for each. The starting tab comes
 * from the intent extra fragmentPosition, which indexes mFragments, so callers must pass 0 or 1. A
 * right-hand toolbar action opens a drop-down menu whose items only show a toast.
 */
package com.cysabex.xyztb.MVP.pt_jbr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.MVP.main.mainTab.MainTabActivity;
import com.cysabex.xyztb.MVP.pt_jbr.bmsp.bmspFragment;
import com.cysabex.xyztb.MVP.pt_jbr.bmspls.bmsplsFragment;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.widget.BadgeRadioButton.BadgeRadioButton;
import com.cysabex.xyztb.widget.toprightmenu.MenuItem;
import com.cysabex.xyztb.widget.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class jbrMainActivity extends BaseActivity implements View.OnClickListener{

	private BadgeRadioButton mBrbMain0, mBrbMain1, mBrbMain2, mBrbMain3;
	private long exitTime = 0;
	/**
	 * Indexed by fragmentPosition: 0 is bmspFragment and 1 is bmsplsFragment.
	 */
	private Fragment[] mFragments;
	private RadioGroup mRgChooseGroup;
	/**
	 * Index of the fragment on screen, set first from the intent and afterwards by the radio
	 * group.
	 */
	int fragmentPosition;
	private TopRightMenu mTopRightMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jbrmain);

		setbackHomeVisibility(View.VISIBLE);
		setToolBarTitle(R.string.app_name);
		setTvLeftBarHomeVisibility(View.GONE);

		tvRight.setOnClickListener(this);
		tvLeft.setOnClickListener(this);

		mBrbMain0 = (BadgeRadioButton) findViewById(R.id.rb_main_fragment);
		mBrbMain1 = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
		mBrbMain2 = (BadgeRadioButton) findViewById(R.id.rb_journal_fragment);
		mBrbMain3 = (BadgeRadioButton) findViewById(R.id.rb_mine_fragment);
		// The extra is unboxed to int, so it must be present; a missing extra would unbox null and
		// throw.
		fragmentPosition = (int) getIntent().getSerializableExtra("fragmentPosition");

		show_actionbar_line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(jbrMainActivity.this, MainTabActivity.class));
			}
		});

		init();
	}

	@Override
	@OnClick({2131296880, 2131296879, 2131296875})
	public void onClick(View v) {
		// Only the view id show_actionbar_righttwo is handled; a click on any other view does
		// nothing.
		switch (v.getId()) {
			case R.id.show_actionbar_righttwo:
				// A new menu is built and shown on every click instead of being reused.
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
								// Selecting a menu item only reports the tapped position in a
								// toast.
								Toast.makeText(jbrMainActivity.this, "点击菜单:" + position, Toast.LENGTH_SHORT).show();
							}
						})
						.showAsDropDown(moreRight, 160, 0);
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private void init() {
		mFragments = new Fragment[2];
		mFragments[0] = new bmspFragment();
		mFragments[1] = new bmsplsFragment();
		mRgChooseGroup = (RadioGroup) findViewById(R.id.rg_choose_group);
		BadgeRadioButton rbMainProject = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);

		// The button is checked before the listener is attached, so this changes only the button
		// state and the title; the fragment itself is shown by the call at the end of init.
		if (fragmentPosition==1){
			rbMainProject.setChecked(true);
			setToolBarTitle("审批历史");
		}else{
			setToolBarTitle("报名审批");
		}

		mRgChooseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Any other checked id keeps the previous fragmentPosition, so the fragment
				// already on screen is switched in again.
				switch (checkedId) {
					case R.id.rb_main_fragment:
						fragmentPosition = 0;
						setToolBarTitle("报名审批");
						setToolBarmoreRightVisibility(View.GONE);
						setToolBarRightVisibility(View.GONE);
						break;
					case R.id.rb_project_fragment:
						fragmentPosition = 1;
						setToolBarTitle("审批历史");
						setTvLeftBarHomeVisibility(View.GONE);
						setToolBarRightVisibility(View.GONE);
						break;
					default:
						break;
				}
				switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
			}
		});
		// Shows the starting fragment, because no checked-change event has fired yet.
		switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
	}

}
