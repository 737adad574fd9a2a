// Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served AndroidX kernel (com.scwang.smart.refresh, 3.0.0-alpha).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return createRefreshFooter(context, layout instanceof RefreshLayout ? (RefreshLayout) layout : null);
    }
}
