// Stand-in for SmartRefreshLayout 1.x (not served): hands on to the served AndroidX kernel (com.scwang.smart.refresh, 3.0.0-alpha).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
