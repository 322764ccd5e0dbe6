/*
 * Shows a subscription name as the title and a second name as the message, with close, confirm and
 * manage buttons. Each button dismisses the dialog and then calls the matching
 * CancelSubDialogListener method, so the listener passed in must not be null by the time a button
 * is tapped.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** Asks to confirm cancelling the named subscription; offers confirm, manage and close. */
public class CancelSubDialog extends BaseDialog {
    private final String subName;
    private final String realSubName;
    private final CancelSubDialogListener listener;

    public CancelSubDialog(Context context, String subName, boolean autoRenewing, String realSubName,
                           boolean serverSub, CancelSubDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.subName = subName;
        this.realSubName = realSubName;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_sub;
    }

    /**
     * subName fills the title and realSubName fills the message; both are read only once, when
     * onCreate runs, so the texts are fixed at construction.
     */
    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_title)).setText(subName);
        ((TextView) findViewById(R.id.dialog_message)).setText(realSubName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three handlers dismiss first and then notify, so the listener always sees the dialog
        // already closed.
        findViewById(R.id.dialog_close).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.dialog_manage).setOnClickListener(v -> {
            dismiss();
            listener.onManage();
        });
    }

    public interface CancelSubDialogListener {
        void onClose();

        void onConfirm();

        void onManage();
    }
}
