/*
 * Binds the btn_sp and btn_fjxz views of bmspFbActivity to its LinearLayout fields and sends their
 * clicks to the activity's onClick. Each view is found once, cast, and stored both on the activity
 * and in this object. The local copy is what unbind uses to detach the listener after the activity
 * fields are set to null. Calling unbind a second time throws.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmspfb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class bmspFbActivity_ViewBinding implements Unbinder {
  private bmspFbActivity target;

  private View btnSpView;

  private View btnFjxzView;

  @UiThread
  public bmspFbActivity_ViewBinding(bmspFbActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public bmspFbActivity_ViewBinding(final bmspFbActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sp, "field 'btn_sp' and method 'onClick'");
    // castView throws if the view found under this id is not a LinearLayout.
    target.btn_sp = Utils.castView(view, R.id.btn_sp, "field 'btn_sp'", LinearLayout.class);
    btnSpView = view;
    // Both views call the same onClick, so the activity has to tell them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fjxz, "field 'btn_fjxz' and method 'onClick'");
    target.btn_fjxz = Utils.castView(view, R.id.btn_fjxz, "field 'btn_fjxz'", LinearLayout.class);
    btnFjxzView = view;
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
    bmspFbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.btn_sp = null;
    target.btn_fjxz = null;

    btnSpView.setOnClickListener(null);
    btnSpView = null;
    btnFjxzView.setOnClickListener(null);
    btnFjxzView = null;
  }
}
