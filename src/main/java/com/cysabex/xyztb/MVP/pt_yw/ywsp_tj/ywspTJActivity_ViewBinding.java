/*
 * Connects ywspTJActivity's annotated fields to views in its layout. It forwards clicks on the
 * phrase-list, submit and ptyw views to the activity's onClick. The constructor looks up each
 * required view, casts it into the matching activity field, and keeps the three clickable views so
 * unbind can detach their listeners. unbind clears the fields and listeners and works only once
 * per binding.
 */
package com.cysabex.xyztb.MVP.pt_yw.ywsp_tj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.xyztb.R;

public class ywspTJActivity_ViewBinding implements Unbinder {
  private ywspTJActivity target;

  /**
   * Held only so unbind can remove the click listener from it.
   */
  private View viewCyylist;

  private View viewEnter;

  private View viewPtyw;

  @UiThread
  public ywspTJActivity_ViewBinding(ywspTJActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ywspTJActivity_ViewBinding(final ywspTJActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description text is used to name the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.button_cyylist, "field 'button_cyylist' and method 'onClick'");
    target.button_cyylist = Utils.castView(view, R.id.button_cyylist, "field 'button_cyylist'", Button.class);
    viewCyylist = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_enter, "field 'button_enter' and method 'onClick'");
    target.button_enter = Utils.castView(view, R.id.button_enter, "field 'button_enter'", Button.class);
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ptyw, "field 'button_ptyw' and method 'onClick'");
    target.button_ptyw = Utils.castView(view, R.id.button_ptyw, "field 'button_ptyw'", LinearLayout.class);
    viewPtyw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and cast, with no listener kept.
    target.SP_EditText = Utils.findRequiredViewAsType(source, R.id.SP_EditText, "field 'SP_EditText'", EditText.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ywspTJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.button_cyylist = null;
    target.button_enter = null;
    target.button_ptyw = null;
    target.SP_EditText = null;
    target.linearLayout1 = null;

    viewCyylist.setOnClickListener(null);
    viewCyylist = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
    viewPtyw.setOnClickListener(null);
    viewPtyw = null;
  }
}
