/*
 * Binds three views of wdxmDetails: two buttons and one layout. Both buttons are also wired to the
 * activity's onClick through debounced listeners. Lookups start from the decor view unless a
 * source view is given. unbind nulls the fields and removes the listeners, and it can run only
 * once.
 */
package com.cysabex.xyztb.MVP.gys.wdxmDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class wdxmDetails_ViewBinding implements Unbinder {
  private wdxmDetails target;

  private View btnXmbmView;

  private View btnEnsureView;

  @UiThread
  public wdxmDetails_ViewBinding(wdxmDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public wdxmDetails_ViewBinding(final wdxmDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_xmbm is missing, and castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_xmbm, "field 'btn_xmbm' and method 'onClick'");
    target.btn_xmbm = Utils.castView(view, R.id.btn_xmbm, "field 'btn_xmbm'", Button.class);
    btnXmbmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same pattern applies to the second button. Both buttons share one onClick, so it has to
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btn_ensure' and method 'onClick'");
    target.btn_ensure = Utils.castView(view, R.id.btn_ensure, "field 'btn_ensure'", Button.class);
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout is bound as a field only and gets no click listener.
    target.ll_xmbm = Utils.findRequiredViewAsType(source, R.id.ll_xmbm, "field 'll_xmbm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    wdxmDetails target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_xmbm = null;
    target.btn_ensure = null;
    target.ll_xmbm = null;

    // Removing the listeners drops the views' references to the activity.
    btnXmbmView.setOnClickListener(null);
    btnXmbmView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
  }
}
