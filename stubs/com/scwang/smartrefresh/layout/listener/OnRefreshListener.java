// Stands in for SmartRefreshLayout 1.x's listener.OnRefreshListener (not served): adapts the 2.0.5 kernel's listener.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
