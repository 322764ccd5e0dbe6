package com.braletec.cubohue.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a full-screen popup holding the given view, over {@code parent} or, when that is null, over the
 * activity the view was inflated with. Both {@link #build()} and {@link #show()} show it and return it.
 */
public class PopupBuilder {
    private final View content;
    private final View parent;

    public PopupBuilder(View content, View parent) {
        this.content = content;
        this.parent = parent;
    }

    public PopupWindow build() {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View anchor = parent;
        if (anchor == null && content.getContext() instanceof Activity) {
            anchor = ((Activity) content.getContext()).getWindow().getDecorView();
        }
        if (anchor != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        return popup;
    }

    public PopupWindow show() {
        return build();
    }
}
