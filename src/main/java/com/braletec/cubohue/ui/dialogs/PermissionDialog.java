/*
 * A dialog with fixed text and confirm and close buttons. Each button dismisses the dialog and
 * then calls the matching Callback method, so the callback given to the constructor must not be
 * null.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.braletec.cubohue.R;

/** Asks the user to allow what the app needs; confirm and close go to the caller. */
public class PermissionDialog extends BaseDialog {
    private final Callback callback;

    public PermissionDialog(Context context, Callback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    /**
     * Nothing to fill here, because all of the text comes from the layout.
     */
    @Override
    public void setupText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // What confirm leads to is up to the caller; this dialog only reports which button was
        // tapped.
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
        findViewById(R.id.dialog_close).setOnClickListener(v -> {
            dismiss();
            callback.onClose();
        });
    }

    public interface Callback {
        void onConfirm();

        void onClose();
    }
}
