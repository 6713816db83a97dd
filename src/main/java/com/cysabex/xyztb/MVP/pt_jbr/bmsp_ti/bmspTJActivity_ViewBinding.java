/*
 * Connects the views of bmspTJActivity's layout to its fields, and routes taps on button_enter
 * through a debouncing click listener to the activity's onClick. The one-argument constructor uses
 * the window's decor view as the search root. unbind clears the fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.cysabex.xyztb.MVP.pt_jbr.bmsp_ti;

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

public class bmspTJActivity_ViewBinding implements Unbinder {
  private bmspTJActivity target;

  private View buttonEnterView;

  @UiThread
  public bmspTJActivity_ViewBinding(bmspTJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public bmspTJActivity_ViewBinding(final bmspTJActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The view is also kept in
    // buttonEnterView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.button_enter, "field 'button_enter' and method 'onClick'");
    target.button_enter = Utils.castView(view, R.id.button_enter, "field 'button_enter'", Button.class);
    buttonEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.SP_EditText = Utils.findRequiredViewAsType(source, R.id.SP_EditText, "field 'SP_EditText'", EditText.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    bmspTJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_enter = null;
    target.SP_EditText = null;
    target.linearLayout1 = null;

    buttonEnterView.setOnClickListener(null);
    buttonEnterView = null;
  }
}
