package com.braletec.cubohue.ui.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Shows the given view in a popup right below the anchor, as wide as the anchor. */
public class AnchoredPopup {
    private final PopupWindow popupWindow;

    public AnchoredPopup(int position, View content, View anchor) {
        popupWindow = new PopupWindow(content, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
