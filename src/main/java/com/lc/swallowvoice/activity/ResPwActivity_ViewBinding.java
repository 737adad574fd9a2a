/*
 * ButterKnife-style binding for ResPwActivity that stores the EditText with id loginac in the
 * activity's mPhoneEt field and routes clicks on tv_fi to the activity's onclick method. The
 * clicked view is kept so that unbind can detach its listener and clear the field, and unbind may
 * run only once.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;

public class ResPwActivity_ViewBinding implements Unbinder {
  private ResPwActivity target;

  /**
   * Held so unbind can remove the listener it installed.
   */
  private View tvFiView;

  public ResPwActivity_ViewBinding(ResPwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResPwActivity_ViewBinding(final ResPwActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.loginac, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fi, "method 'onclick'");
    tvFiView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before it resets, which
    // limits duplicate reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResPwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    tvFiView.setOnClickListener(null);
    tvFiView = null;
  }
}
