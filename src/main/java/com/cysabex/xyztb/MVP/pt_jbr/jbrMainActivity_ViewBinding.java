/*
 * Sends clicks on three views of jbrMainActivity's window to the activity's onClick, and detaches
 * those listeners in unbind. No activity fields are assigned, and the three views are kept here
 * only so unbind can reach them. Calling unbind a second time throws.
 */
package com.cysabex.xyztb.MVP.pt_jbr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class jbrMainActivity_ViewBinding implements Unbinder {
  private jbrMainActivity target;

  /**
   * Each field name repeats the integer id of the view it holds.
   */
  private View view2131296880;

  private View view2131296879;

  private View view2131296875;

  @UiThread
  public jbrMainActivity_ViewBinding(jbrMainActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public jbrMainActivity_ViewBinding(final jbrMainActivity target, View source) {
    this.target = target;

    View view;
    // The id is given as an integer literal, so the layout's view must carry exactly this id or
    // findRequiredView throws.
    view = Utils.findRequiredView(source, 2131296880, "method 'onClick'");
    view2131296880 = view;
    // The debouncing listener drops rapid repeat clicks, and all three views call the same
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296879, "method 'onClick'");
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296875, "method 'onClick'");
    view2131296875 = view;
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
    jbrMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the listeners makes a repeated unbind fail at the guard.
    this.target = null;

    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
  }
}
