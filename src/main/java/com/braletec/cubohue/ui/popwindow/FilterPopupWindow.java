package com.braletec.cubohue.ui.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The filter panel of the movie list: a full-width popup that {@link #show()} drops below the anchor. */
public class FilterPopupWindow extends PopupWindow {
    private final View anchor;

    public FilterPopupWindow(View content, View anchor) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show() {
        showAsDropDown(anchor);
    }
}
