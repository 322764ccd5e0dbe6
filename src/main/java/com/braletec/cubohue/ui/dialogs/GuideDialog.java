/*
 * Shows a bitmap supplied by the caller. Tapping the image dismisses the dialog and then runs the
 * optional OnGuideClickListener, while the close button only dismisses. The listener is
 * null-checked, so it may be left unset.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.braletec.cubohue.R;

/** Shows the home guide picture; tapping it runs the caller's action. */
public class GuideDialog extends BaseDialog {
    private final Bitmap bitmap;
    private OnGuideClickListener listener;

    public GuideDialog(Context context, Bitmap bitmap) {
        super(context, R.style.NoBackGroundDialog);
        this.bitmap = bitmap;
    }

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    /**
     * Alias of setOnGuideClickListener, under the listener-setter name the other dialogs use.
     */
    public void setOnConfirmListener(OnGuideClickListener listener) {
        setOnGuideClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guide;
    }

    @Override
    public void setupText() {
        ((ImageView) findViewById(R.id.dialog_image)).setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_image).setOnClickListener(v -> {
            dismiss();
            // With no listener set, tapping the image acts like the close button.
            if (listener != null) {
                listener.onGuideClick();
            }
        });
    }

    public interface OnGuideClickListener {
        void onGuideClick();
    }
}
