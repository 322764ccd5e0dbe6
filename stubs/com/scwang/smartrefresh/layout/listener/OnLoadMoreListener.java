// Stands in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener (not served): adapts the 2.0.5 kernel's listener.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
