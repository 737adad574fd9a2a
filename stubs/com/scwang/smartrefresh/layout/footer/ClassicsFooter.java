// Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served AndroidX kernel (com.scwang.smart.refresh, 3.0.0-alpha).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }
}
