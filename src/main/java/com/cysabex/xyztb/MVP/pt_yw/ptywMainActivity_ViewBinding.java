/*
 * Sends clicks on the tv_right, tv_left and show_actionbar_righttwo views of ptywMainActivity's
 * window to the activity's onClick. unbind detaches those listeners again. No activity fields are
 * assigned, and the three views are kept here only so unbind can reach them. Calling unbind a
 * second time throws.
 */
package com.cysabex.xyztb.MVP.pt_yw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class ptywMainActivity_ViewBinding implements Unbinder {
  private ptywMainActivity target;

  private View tvRightView;

  private View tvLeftView;

  private View showActionbarRighttwoView;

  @UiThread
  public ptywMainActivity_ViewBinding(ptywMainActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ptywMainActivity_ViewBinding(final ptywMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the error names the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    // All three views share one onClick, so the activity has to tell them apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_actionbar_righttwo, "method 'onClick'");
    showActionbarRighttwoView = view;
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
    ptywMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the listeners makes a repeated unbind fail at the guard.
    this.target = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    showActionbarRighttwoView.setOnClickListener(null);
    showActionbarRighttwoView = null;
  }
}
