/*
 * Catches a finger lifted over the end compound drawable and calls the listener set through
 * setOnCancelClickListener, consuming that event. Touches go to the normal EditText handling when
 * there is no drawable, no listener or no hit.
 */
package com.braletec.cubohue.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** A search box whose end drawable (the clear icon) reports taps to an {@link OnCancelClickListener}. */
public class SearchEditText extends AppCompatEditText {
    private OnCancelClickListener cancelListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, because getCompoundDrawables returns them in the order
        // left, top, right, bottom.
        Drawable end = getCompoundDrawables()[2];
        // The hit area runs from the icon's left edge to the view's right edge, so width 600,
        // padding 20 and icon 48 gives x ≥ 532. Only ACTION_UP is matched, so down and move events
        // still reach super.
        if (end != null && cancelListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            cancelListener.onCancelClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
