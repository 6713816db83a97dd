/*
 * Connects hncaScanSucActivity's layout to the activity's fields and sends clicks on its two
 * buttons to the activity's onClick, then undoes all of this in unbind. The constructor finds each
 * view by resource id under the given root and casts it to the field's type. It keeps the two
 * clickable views locally so unbind can detach their listeners after the activity fields have been
 * nulled.
 */
package com.cysabex.xyztb.MVP.main.ScanSuc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class hncaScanSucActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards, which marks the binding as cleared.
   */
  private hncaScanSucActivity target;

  private View btnLoginoutView;

  private View btnLoginView;

  @UiThread
  public hncaScanSucActivity_ViewBinding(hncaScanSucActivity target) {
    // Searches the whole window hierarchy by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public hncaScanSucActivity_ViewBinding(final hncaScanSucActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_loginout, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_loginout, "field 'btnLoginOut'", Button.class);
    btnLoginoutView = view;
    // The debouncing listener drops rapid repeat clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and cast in one call.
    target.flagText = Utils.findRequiredViewAsType(source, R.id.flagText, "field 'flagText'", TextView.class);
    target.pinLinear = Utils.findRequiredViewAsType(source, R.id.pinLinear, "field 'pinLinear'", LinearLayout.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", EditText.class);
    target.title_images = Utils.findRequiredViewAsType(source, R.id.title_images, "field 'title_images'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    hncaScanSucActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginOut = null;
    target.btnLogin = null;
    target.flagText = null;
    target.pinLinear = null;
    target.etPin = null;
    target.title_images = null;

    // Removing the listeners drops the references they hold to the activity.
    btnLoginoutView.setOnClickListener(null);
    btnLoginoutView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
