/*
 * Looks up ForgPwActivity's phone EditText and next TextView in the layout and assigns them to the
 * activity's fields. unbind clears those fields and blocks a second unbind.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;

public class ForgPwActivity_ViewBinding implements Unbinder {
  private ForgPwActivity target;

  @UiThread
  public ForgPwActivity_ViewBinding(ForgPwActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgPwActivity_ViewBinding(ForgPwActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'mPhoneEt'", EditText.class);
    target.tvNe = Utils.findRequiredViewAsType(source, R.id.tv_ne, "field 'tvNe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgPwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.mPhoneEt = null;
    target.tvNe = null;
  }
}
