/*
 * Connects three views of gysMainActivity to its single onClick method. Each view is looked up in
 * the window's decor view. The view references are kept so unbind can remove the listeners. Clicks
 * go through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.cysabex.xyztb.MVP.gys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class gysMainActivity_ViewBinding implements Unbinder {
  private gysMainActivity target;

  private View showActionbarRighttwoView;

  private View showActionbarRightthreeView;

  private View flMainChooseView;

  @UiThread
  public gysMainActivity_ViewBinding(gysMainActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public gysMainActivity_ViewBinding(final gysMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.show_actionbar_righttwo, "method 'onClick'");
    showActionbarRighttwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_actionbar_rightthree, "method 'onClick'");
    showActionbarRightthreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_choose, "method 'onClick'");
    flMainChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    gysMainActivity target = this.target;
    // unbind may run only once. A second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener stops the views from holding a reference to the activity.
    showActionbarRighttwoView.setOnClickListener(null);
    showActionbarRighttwoView = null;
    showActionbarRightthreeView.setOnClickListener(null);
    showActionbarRightthreeView = null;
    flMainChooseView.setOnClickListener(null);
    flMainChooseView = null;
  }
}
