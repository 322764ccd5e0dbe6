/*
 * Shows a message written by the caller, with confirm and cancel buttons. Each button dismisses
 * the dialog and then calls the matching OnActionListener method; the listener comes from the
 * constructor and is called without a null check. The message is fixed at construction and applied
 * once, when the dialog is created.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** Explains, in the caller's words, why a permission is asked for, before the system asks. */
public class PermissionTipDialog extends BaseDialog {
    private final String message;
    private final OnActionListener listener;

    public PermissionTipDialog(Context context, String message, OnActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.message = message;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener runs only after dismiss, so it always sees this dialog closed.
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }
}
