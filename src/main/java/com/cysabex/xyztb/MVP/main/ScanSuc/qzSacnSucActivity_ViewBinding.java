/*
 * Finds the views of a qzSacnSucActivity layout and stores them in the activity's fields, and
 * routes clicks on the login button to the activity's onClick through a debounced listener. The
 * constructor must run on the UI thread after the activity's content view is set, because every
 * lookup is required and Butter Knife throws if a view is missing. unbind reverses the work: it
 * nulls the fields, detaches the listener, and may be called only once.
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

public class qzSacnSucActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null so that a second unbind can be
   * detected.
   */
  private qzSacnSucActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this exact view.
   */
  private View view2131296395;

  @UiThread
  public qzSacnSucActivity_ViewBinding(qzSacnSucActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public qzSacnSucActivity_ViewBinding(final qzSacnSucActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.btn_login is not in the layout; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296395 = view;
    // The debouncing listener ignores repeated taps in quick succession, and the first tap is
    // passed to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pinLinear = Utils.findRequiredViewAsType(source, R.id.pinLinear, "field 'pinLinear'", LinearLayout.class);
    target.flagText = Utils.findRequiredViewAsType(source, R.id.flagText, "field 'flagText'", TextView.class);
    target.et_pin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'et_pin'", EditText.class);
    // title_image is cast to TextView and title_images to ImageView, and castView throws if the
    // layout uses other widget types.
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", TextView.class);
    target.title_images = Utils.findRequiredViewAsType(source, R.id.title_images, "field 'title_images'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    qzSacnSucActivity target = this.target;
    // A second call fails loudly instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.pinLinear = null;
    target.flagText = null;
    target.et_pin = null;
    target.title_image = null;
    target.title_images = null;

    // Removing the anonymous listener drops its captured reference to the activity, so the view no
    // longer keeps it alive.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
