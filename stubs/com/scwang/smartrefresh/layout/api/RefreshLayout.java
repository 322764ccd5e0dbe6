// Stands in for SmartRefreshLayout 1.x's api.RefreshLayout (not served): the 2.0.5 kernel's RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
