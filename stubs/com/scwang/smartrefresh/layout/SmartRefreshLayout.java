// Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served AndroidX kernel (com.scwang.smart.refresh, 3.0.0-alpha).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1.x listeners take a 1.x RefreshLayout (callers may type the lambda's parameter with it). */
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener);
        return this;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }
}
