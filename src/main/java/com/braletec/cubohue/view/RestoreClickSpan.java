/*
 * Makes a clickable text span drawn in the dialog link color that forwards each tap to an
 * onClockRestore callback.
 */
package com.braletec.cubohue.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.braletec.cubohue.R;

/** A link span in the subscription texts ("restore", "terms"); a tap runs the caller's action. */
public class RestoreClickSpan extends ClickableSpan {
    /**
     * Kept so the color resource can be resolved each time the span is drawn.
     */
    private final Context context;
    private final onClockRestore listener;

    public RestoreClickSpan(Context context, String text, onClockRestore listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener must be non-null, or a tap throws.
        listener.clockRestore();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first; only its color is then replaced.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.dialog_link));
    }

    public interface onClockRestore {
        void clockRestore();
    }
}
