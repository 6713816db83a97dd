/*
 * Binds three LinearLayout buttons and a title TextView of ywspDetailsActivity to its fields, and
 * sends the buttons' clicks to the activity's onClick. Views are found by resource id, and the
 * field names in the description strings appear only in error messages. The three clickable views
 * are also kept here so unbind can detach their listeners after the activity fields are set to
 * null.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywspDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class ywspDetailsActivity_ViewBinding implements Unbinder {
  private ywspDetailsActivity target;

  private View btnYesView;

  private View btnThView;

  private View btnLzrzView;

  @UiThread
  public ywspDetailsActivity_ViewBinding(ywspDetailsActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ywspDetailsActivity_ViewBinding(final ywspDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The id btn_yes fills the field btn_queding, so the id and the field name differ.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btn_queding' and method 'onClick'");
    // castView throws if the view is not a LinearLayout.
    target.btn_queding = Utils.castView(view, R.id.btn_yes, "field 'btn_queding'", LinearLayout.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id btn_th fills the field btn_tuihui.
    view = Utils.findRequiredView(source, R.id.btn_th, "field 'btn_tuihui' and method 'onClick'");
    target.btn_tuihui = Utils.castView(view, R.id.btn_th, "field 'btn_tuihui'", LinearLayout.class);
    btnThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lzrz, "field 'btn_lzrz' and method 'onClick'");
    target.btn_lzrz = Utils.castView(view, R.id.btn_lzrz, "field 'btn_lzrz'", LinearLayout.class);
    btnLzrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is looked up and cast in a single call because it has no click handler.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ywspDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the listeners makes a repeated unbind fail at the guard.
    this.target = null;

    target.btn_queding = null;
    target.btn_tuihui = null;
    target.btn_lzrz = null;
    target.title_text = null;

    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnThView.setOnClickListener(null);
    btnThView = null;
    btnLzrzView.setOnClickListener(null);
    btnLzrzView = null;
  }
}
