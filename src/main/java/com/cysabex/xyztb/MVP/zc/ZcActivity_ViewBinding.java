/*
 * Connects a ZcActivity to its layout. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the activity, then attaches a debounced click listener to
 * eight of those views that forwards every click to the activity's single onClick method. unbind
 * reverses this by nulling the activity's view fields and detaching the listeners. It may run only
 * once; a second call throws.
 */
package com.cysabex.xyztb.MVP.zc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class ZcActivity_ViewBinding implements Unbinder {
  private ZcActivity target;

  /**
   * Each of these eight view fields keeps one clickable view so that unbind can remove its
   * listener after the activity's own fields are cleared.
   */
  private View view2131296416;

  private View view2131296395;

  private View view2131296877;

  private View view2131296420;

  private View view2131297103;

  private View view2131296886;

  private View view2131296885;

  private View view2131296422;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set
   * before this runs or every required lookup fails.
   */
  @UiThread
  public ZcActivity_ViewBinding(ZcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZcActivity_ViewBinding(final ZcActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: the view is looked up once, cast into the
    // activity field, and kept in its matching view field for unbind.
    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent from source, and castView throws when the view is of another class. A layout change
    // therefore fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.button_cksm, "field 'button_cksm' and method 'onClick'");
    target.button_cksm = Utils.castView(view, R.id.button_cksm, "field 'button_cksm'", Button.class);
    view2131296416 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method, so onClick has to tell the views apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.tv_zcxy = Utils.findRequiredViewAsType(source, R.id.tv_zcxy, "field 'tv_zcxy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_actionbar_line, "field 'show_actionbar_line' and method 'onClick'");
    target.show_actionbar_line = Utils.castView(view, R.id.show_actionbar_line, "field 'show_actionbar_line'", LinearLayout.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imagephone = Utils.findRequiredViewAsType(source, R.id.imagephone, "field 'imagephone'", ImageView.class);
    target.ztmc = Utils.findRequiredViewAsType(source, R.id.ztmc, "field 'ztmc'", EditText.class);
    target.shxydm = Utils.findRequiredViewAsType(source, R.id.shxydm, "field 'shxydm'", EditText.class);
    target.lxr = Utils.findRequiredViewAsType(source, R.id.lxr, "field 'lxr'", EditText.class);
    target.sjh = Utils.findRequiredViewAsType(source, R.id.sjh, "field 'sjh'", EditText.class);
    target.sjyzm = Utils.findRequiredViewAsType(source, R.id.sjyzm, "field 'sjyzm'", EditText.class);
    target.mm = Utils.findRequiredViewAsType(source, R.id.mm, "field 'mm'", EditText.class);
    target.cfmm = Utils.findRequiredViewAsType(source, R.id.cfmm, "field 'cfmm'", EditText.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_phone, "field 'button_phone' and method 'onClick'");
    target.button_phone = Utils.castView(view, R.id.button_phone, "field 'button_phone'", Button.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhmm_btn, "field 'zhmm_btn' and method 'onClick'");
    target.zhmm_btn = Utils.castView(view, R.id.zhmm_btn, "field 'zhmm_btn'", Button.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sjhm_btn, "field 'sjhm_btn' and method 'onClick'");
    target.sjhm_btn = Utils.castView(view, R.id.sjhm_btn, "field 'sjhm_btn'", Button.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sjh_ljzc, "field 'sjh_ljzc' and method 'onClick'");
    target.sjh_ljzc = Utils.castView(view, R.id.sjh_ljzc, "field 'sjh_ljzc'", Button.class);
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_yzm, "field 'button_yzm' and method 'onClick'");
    target.button_yzm = Utils.castView(view, R.id.button_yzm, "field 'button_yzm'", Button.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The casts require sjhm_dl to be a LinearLayout and zhmm_dl a ScrollView (or subclasses of
    // them) in the layout.
    target.sjhm_dl = Utils.findRequiredViewAsType(source, R.id.sjhm_dl, "field 'sjhm_dl'", LinearLayout.class);
    target.zhmm_dl = Utils.findRequiredViewAsType(source, R.id.zhmm_dl, "field 'zhmm_dl'", ScrollView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_mobile_password = Utils.findRequiredViewAsType(source, R.id.et_mobile_password, "field 'et_mobile_password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZcActivity target = this.target;
    // A null target means the bindings were already released, so a repeated unbind fails fast
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer keeps the
    // activity reachable once unbind returns.
    this.target = null;

    target.button_cksm = null;
    target.tv_zcxy = null;
    target.btn_login = null;
    target.show_actionbar_line = null;
    target.imagephone = null;
    target.ztmc = null;
    target.shxydm = null;
    target.lxr = null;
    target.sjh = null;
    target.sjyzm = null;
    target.mm = null;
    target.cfmm = null;
    target.yzm = null;
    target.button_phone = null;
    target.zhmm_btn = null;
    target.sjhm_btn = null;
    target.sjh_ljzc = null;
    target.button_yzm = null;
    target.sjhm_dl = null;
    target.zhmm_dl = null;
    target.et_mobile = null;
    target.et_mobile_password = null;

    // Removing each listener breaks the chain from view to listener to activity; the stored view
    // is then released as well.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
