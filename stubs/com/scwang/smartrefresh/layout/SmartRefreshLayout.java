// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): the work is
// handed to its served successor io.github.scwang90:refresh-layout-kernel 2.0.5, with the classic header/footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        // 1.x brought its own default header and footer; 2.x needs them set.
        setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
