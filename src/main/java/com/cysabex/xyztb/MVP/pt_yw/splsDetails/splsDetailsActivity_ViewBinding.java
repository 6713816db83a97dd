/*
 * Connects splsDetailsActivity's btn_lzrz and title_text fields to views and routes btn_lzrz
 * clicks to the activity's onClick. The one-argument constructor searches the window's decor view.
 * Utils fails with an exception when a required view is absent. unbind nulls both fields and
 * removes the click listener, and calling it a second time throws IllegalStateException.
 */
package com.cysabex.xyztb.MVP.pt_yw.splsDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class splsDetailsActivity_ViewBinding implements Unbinder {
  private splsDetailsActivity target;

  /**
   * Keeps the btn_lzrz view so that unbind can remove its click listener after the field is
   * cleared.
   */
  private View view2131296397;

  @UiThread
  public splsDetailsActivity_ViewBinding(splsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public splsDetailsActivity_ViewBinding(final splsDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_lzrz, "field 'btn_lzrz' and method 'onClick'");
    target.btn_lzrz = Utils.castView(view, R.id.btn_lzrz, "field 'btn_lzrz'", LinearLayout.class);
    view2131296397 = view;
    // The debouncing listener drops clicks that follow too quickly after one another before
    // passing the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    splsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind be detected by the null check above.
    this.target = null;

    target.btn_lzrz = null;
    target.title_text = null;

    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
