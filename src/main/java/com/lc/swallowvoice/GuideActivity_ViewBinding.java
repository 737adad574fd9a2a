/*
 * Binds GuideActivity's jazzyPager and helpBtn fields to their views by id, and clears them again
 * on unbind.
 */
package com.lc.swallowvoice;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.swallowvoice.view.viewpager.JazzyViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity guideActivity) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(guideActivity, guideActivity.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(GuideActivity guideActivity, View view) {
        this.target = guideActivity;
        guideActivity.jazzyPager = Utils.findRequiredViewAsType(view, R.id.jazzy_pager, "field 'jazzyPager'", JazzyViewPager.class);
        guideActivity.helpBtn = Utils.findRequiredViewAsType(view, R.id.help_btn, "field 'helpBtn'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GuideActivity guideActivity = this.target;
        if (guideActivity != null) {
            this.target = null;
            guideActivity.jazzyPager = null;
            guideActivity.helpBtn = null;
            return;
        }
        // Reached only on a second unbind, because the first call nulls target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
