/*
 * Connects LoginCodeActivity's views and click handlers from a view tree, then undoes that in
 * unbind. The constructor fills the phone and code fields, the verification button and the
 * checkbox. It also gives three views debounced listeners that forward clicks to the activity's
 * onclick method. Those views are kept in fields so unbind can detach them, and unbind works once
 * only.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;
import com.fenrilio.helper.view.AppGetVerification;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  private View loginCodeBtnClick;
  private View tvLoginCodeClick;
  private View tvReleaseAgreementClick;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mPhoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'codeEt'", EditText.class);
    // This view is both a field and a click source, so it is found once and then cast; a missing
    // id makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.login_code_btn, "field 'login_code_btn' and method 'onclick'");
    target.login_code_btn = Utils.castView(view, R.id.login_code_btn, "field 'login_code_btn'", AppGetVerification.class);
    loginCodeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    // tv_login_code and tv_release_agreement are only click sources, with no activity field.
    view = Utils.findRequiredView(source, R.id.tv_login_code, "method 'onclick'");
    tvLoginCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_agreement, "method 'onclick'");
    tvReleaseAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the null check above.
    this.target = null;

    target.mPhoneEt = null;
    target.codeEt = null;
    target.login_code_btn = null;
    target.login_checkbox = null;

    loginCodeBtnClick.setOnClickListener(null);
    loginCodeBtnClick = null;
    tvLoginCodeClick.setOnClickListener(null);
    tvLoginCodeClick = null;
    tvReleaseAgreementClick.setOnClickListener(null);
    tvReleaseAgreementClick = null;
  }
}
