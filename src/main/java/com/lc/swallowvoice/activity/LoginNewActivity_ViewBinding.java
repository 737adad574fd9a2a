/*
 * ButterKnife-style binding that looks up four views in a source view tree and stores them in
 * LoginNewActivity's fields, then clears them on unbind. The single-argument constructor uses the
 * activity window's decor view as the source, so it only works after the layout has been set.
 * Unbinding is allowed once, because a second call finds the target already cleared.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // The decor view contains the whole inflated layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw rather than leave the field null; the string names the
    // field in that error.
    target.fragment_bar_high_layout = Utils.findRequiredView(source, R.id.fragment_bar_high_layout, "field 'fragment_bar_high_layout'");
    target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    target.loginpw = Utils.findRequiredViewAsType(source, R.id.login_pw, "field 'loginpw'", EditText.class);
    target.loginac = Utils.findRequiredViewAsType(source, R.id.loginac, "field 'loginac'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_bar_high_layout = null;
    target.login_checkbox = null;
    target.loginpw = null;
    target.loginac = null;
  }
}
