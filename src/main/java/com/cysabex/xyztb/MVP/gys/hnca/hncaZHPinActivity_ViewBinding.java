/*
 * Binds hncaZHPinActivity's views: the constructor finds each required view by id under the source
 * view, casts it and stores it in the activity's field. Both buttons get a debouncing click
 * listener that forwards to the activity's onClick. unbind reverses this once, clearing the
 * activity fields and removing both listeners.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class hncaZHPinActivity_ViewBinding implements Unbinder {
  private hncaZHPinActivity target;

  private View btnXgmmView;
  private View buttonPhoneView;

  @UiThread
  public hncaZHPinActivity_ViewBinding(hncaZHPinActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public hncaZHPinActivity_ViewBinding(final hncaZHPinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_xgmm, "field 'btn_xgmm' and method 'onClick'");
    target.btn_xgmm = Utils.castView(view, R.id.btn_xgmm, "field 'btn_xgmm'", Button.class);
    btnXgmmView = view;
    // DebouncingOnClickListener filters clicks that come in quick succession, so one tap starts
    // one chain of device and network work.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_phone, "field 'button_phone' and method 'onClick'");
    target.button_phone = Utils.castView(view, R.id.button_phone, "field 'button_phone'", Button.class);
    buttonPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Pin = Utils.findRequiredViewAsType(source, R.id.Pin, "field 'Pin'", TextView.class);
    target.sjyzm = Utils.findRequiredViewAsType(source, R.id.sjyzm, "field 'sjyzm'", EditText.class);
    target.et_xzm = Utils.findRequiredViewAsType(source, R.id.et_xzm, "field 'et_xzm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    hncaZHPinActivity target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_xgmm = null;
    target.button_phone = null;
    target.Pin = null;
    target.sjyzm = null;
    target.et_xzm = null;

    btnXgmmView.setOnClickListener(null);
    btnXgmmView = null;
    buttonPhoneView.setOnClickListener(null);
    buttonPhoneView = null;
  }
}
