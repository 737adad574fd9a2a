/*
 * Butter Knife binding for SetPwActivity: it finds the password field and attaches a debounced
 * click listener to the submit button that calls onclick. unbind clears both.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;

public class SetPwActivity_ViewBinding implements Unbinder {
  private SetPwActivity target;

  private View fiView;

  public SetPwActivity_ViewBinding(SetPwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPwActivity_ViewBinding(final SetPwActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, 2131297240, "field 'mPhoneEt'", EditText.class);
    // Only the click is bound for this id and no activity field holds the button, so fiView keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_fi, "method 'onclick'");
    fiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPwActivity target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;

    fiView.setOnClickListener(null);
    fiView = null;
  }
}
