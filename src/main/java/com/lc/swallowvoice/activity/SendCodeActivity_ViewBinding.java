/*
 * Butter Knife binding for SendCodeActivity: the constructor finds each annotated view under the
 * given root, stores it in the activity's field, and routes clicks on the send and next buttons to
 * onclick. unbind undoes all of this.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.view.VerifyEditText;
import com.fenrilio.helper.view.AppGetVerification;

public class SendCodeActivity_ViewBinding implements Unbinder {
  private SendCodeActivity target;

  private View sendCodeView;
  private View btNeView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, which onCreate
   * does before it binds.
   */
  public SendCodeActivity_ViewBinding(SendCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendCodeActivity_ViewBinding(final SendCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, 2131297240, "field 'mPhoneEt'", VerifyEditText.class);
    // findRequiredView throws if the id is absent, so a layout without these views fails at bind
    // time rather than later.
    view = Utils.findRequiredView(source, R.id.login_code_btn, "field 'sendCode' and method 'onclick'");
    target.sendCode = Utils.castView(view, R.id.login_code_btn, "field 'sendCode'", AppGetVerification.class);
    sendCodeView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ne1, "field 'btNe' and method 'onclick'");
    target.btNe = Utils.castView(view, R.id.tv_ne1, "field 'btNe'", TextView.class);
    btNeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvCent = Utils.findRequiredViewAsType(source, R.id.tv_se, "field 'tvCent'", TextView.class);
    target.tv_ys = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tv_ys'", TextView.class);
  }

  @Override
  public void unbind() {
    SendCodeActivity target = this.target;
    // A second unbind is an error; target is cleared first, so this check catches the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.sendCode = null;
    target.btNe = null;
    target.tvCent = null;
    target.tv_ys = null;

    // Removing the listeners drops their references to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    btNeView.setOnClickListener(null);
    btNeView = null;
  }
}
