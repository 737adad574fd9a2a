// Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served AndroidX kernel (com.scwang.smart.refresh, 3.0.0-alpha).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return createRefreshHeader(context, layout instanceof RefreshLayout ? (RefreshLayout) layout : null);
    }
}
