/*
 * Binds the tv_ca and btnLogin fields of hncaanActivity and sends btn_login clicks to its onClick.
 * Lookups start from the decor view unless a source view is given. unbind clears both fields and
 * the listener. It can run only once.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class hncaanActivity_ViewBinding implements Unbinder {
  private hncaanActivity target;

  private View btnLoginView;

  @UiThread
  public hncaanActivity_ViewBinding(hncaanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public hncaanActivity_ViewBinding(final hncaanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView.
    target.tv_ca = Utils.findRequiredViewAsType(source, R.id.tv_ca, "field 'tv_ca'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    // The view found above is cast to Button. The same view serves as the field and the click
    // source.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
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
    hncaanActivity target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity no longer holds views after unbinding.
    target.tv_ca = null;
    target.btnLogin = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
