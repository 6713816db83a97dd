/*
 * Sends clicks on the tv_right and moreRight views of MainTabActivity's window to the activity's
 * onClick, and removes those listeners in unbind. No fields of the activity are assigned, and only
 * the two views are kept so unbind can reach them.
 */
package com.cysabex.xyztb.MVP.main.mainTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  private View tvRightView;

  private View moreRightView;

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound, and findRequiredView throws
    // with it if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreRight, "method 'onClick'");
    moreRightView = view;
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
    MainTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are removed, so a second call hits the guard above.
    this.target = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    moreRightView.setOnClickListener(null);
    moreRightView = null;
  }
}
