package com.braletec.cubohue.ui.adapter;

import android.content.Context;

import com.braletec.cubohue.R;

/**
 * Filter options as list rows (type and sort); same behaviour as GridFilterAdapter.
 */
public class ListFilterAdapter extends GridFilterAdapter {

    public ListFilterAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_filter;
    }
}
