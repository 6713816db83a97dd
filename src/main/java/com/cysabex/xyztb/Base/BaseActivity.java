/*
 * Gives activities a shared title bar with a content frame below it. onCreate installs the base
 * layout and looks up all title bar views. The overridden setContentView then inflates a subclass
 * layout into that frame instead of replacing the window. So a subclass must call super.onCreate
 * before its own setContentView, or baseContent is still null. The remaining methods toggle title
 * bar pieces and switch fragments while tracking the visible one.
 */
package com.cysabex.xyztb.Base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.xyztb.R;

/**
 * 带标题栏的基类，子类的布局放在标题栏下方。
 */
public class BaseActivity extends AppCompatActivity {

    protected RelativeLayout title_image;
    protected LinearLayout show_actionbar_line;
    protected ImageView backButton;
    protected TextView backname;
    protected TextView titleName;
    protected TextView tvLeft;
    protected TextView tvRight;
    protected ImageView moreRight;
    protected TextView xjbjRight;
    /**
     * Holds each subclass layout. It is null until onCreate has run.
     */
    private FrameLayout baseContent;
    /**
     * The fragment last shown by switchFragmentContent, kept so the next switch can hide it. It is
     * null before the first switch.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose. The overridden setContentView would use
        // baseContent, which is looked up only in the following lines.
        super.setContentView(R.layout.layout_base);
        title_image = findViewById(R.id.base_title);
        show_actionbar_line = findViewById(R.id.show_actionbar_line);
        backButton = findViewById(R.id.backButton);
        backname = findViewById(R.id.backname);
        titleName = findViewById(R.id.title_name);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        moreRight = findViewById(R.id.moreRight);
        xjbjRight = findViewById(R.id.xjbj_right);
        baseContent = findViewById(R.id.base_content);
        // Tapping the back area closes the activity.
        show_actionbar_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the earlier layout rather than stacking the
        // two.
        baseContent.removeAllViews();
        // attachToRoot is true, so the inflated layout is added straight into the frame.
        LayoutInflater.from(this).inflate(layoutResID, baseContent, true);
    }

    public void showCustomToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setbackHomeVisibility(int visibility) {
        show_actionbar_line.setVisibility(visibility);
    }

    public void setToolBarTitle(String title) {
        titleName.setText(title);
    }

    public void setToolBarTitle(@StringRes int resId) {
        titleName.setText(resId);
    }

    public void setToolBarmoreRightVisibility(int visibility) {
        moreRight.setVisibility(visibility);
    }

    public void setToolBarRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setTvLeftBarHomeVisibility(int visibility) {
        tvLeft.setVisibility(visibility);
    }

    public void setXJBJBarHomeVisibility(int visibility) {
        xjbjRight.setVisibility(visibility);
    }

    /**
     * 切换Fragment：首次添加，之后只显示/隐藏。
     */
    public void switchFragmentContent(int containerId, Fragment fragment) {
        // A fragment is added the first time it is switched to. After that it is only hidden and
        // shown, so its views and state stay alive between switches.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skips hiding when the same fragment is passed again. Otherwise re-selecting the current
        // tab would hide and re-show it in one transaction.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Commits synchronously, so isAdded is already true on the next call and a second add does
        // not happen. It also does not throw after the instance state has been saved.
        transaction.commitNowAllowingStateLoss();
        // Updated only after the commit, so the hide above always targets the previously visible
        // fragment.
        currentFragment = fragment;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
