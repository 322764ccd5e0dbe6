/*
 * A dialog with fixed text and confirm and cancel buttons. Each button dismisses the dialog and
 * then calls the matching SubErrorDialogListener method, so the listener given to the constructor
 * must not be null.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.braletec.cubohue.R;

/** Tells that a subscription failed; confirm lets the caller show where to go next. */
public class SubErrorDialog extends BaseDialog {
    private final SubErrorDialogListener listener;

    public SubErrorDialog(Context context, SubErrorDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_error;
    }

    @Override
    public void setupText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers keep the same order, dismiss and then notify, so the next step is left
        // entirely to the listener.
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public interface SubErrorDialogListener {
        void onConfirm();

        void onCancel();
    }
}
