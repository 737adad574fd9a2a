// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (not served; nor is an AndroidX 2.x/3.x one): a spinning
// progress header on the served kernel's SimpleComponent.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    private final ProgressBar progressBar;

    public MaterialHeader(Context context) {
        super(context, null, 0);
        progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        return this;
    }
}
