/*
 * Fills two view fields of a LoginActivity from its layout and nulls them again on unbind, so the
 * activity holds no view references afterwards; unbind works only once.
 */
package com.lc.swallowvoice.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.swallowvoice.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent, naming the field in the message.
        target.fragment_bar_high_layout = Utils.findRequiredView(source, R.id.fragment_bar_high_layout, "field 'fragment_bar_high_layout'");
        target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target is what makes a second unbind call throw.
        this.target = null;

        target.fragment_bar_high_layout = null;

        target.login_checkbox = null;
    }
}
