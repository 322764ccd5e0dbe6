/*
 * A dialog with a title, a message, confirm and cancel buttons, and a close button, all with texts
 * from the caller. Confirm and cancel each dismiss the dialog and then notify the
 * AccountBindDialogListener; close only dismisses. The cancel and close buttons can be hidden or
 * shown after creation. The message follows the stored-then-applied pattern, so it can be given
 * before or after show().
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** A message with a confirm and a cancel button; the caller gives the texts and the listener. */
public class ConfirmDialog extends BaseDialog {
    private final String title;
    private final String confirmText;
    private final String cancelText;
    private final AccountBindDialogListener listener;
    private String message;
    private TextView messageView;

    public ConfirmDialog(Context context, String title, String confirmText, String cancelText,
                         AccountBindDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    /** The account-bind dialogs pass their type flag ("1", "2") first; it is not shown. */
    public ConfirmDialog(Context context, String type, String title, String confirmText, String cancelText,
                         AccountBindDialogListener listener) {
        this(context, title, confirmText, cancelText, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void setupText() {
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title view with GONE, so it takes up no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_confirm)).setText(confirmText);
        ((TextView) findViewById(R.id.dialog_cancel)).setText(cancelText);
        messageView = findViewById(R.id.dialog_message);
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        // Unlike cancel, close only dismisses the dialog and calls no listener method.
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        this.message = message;
        // messageView is still null before onCreate; in that case setupText shows the stored text
        // later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Alias of setMessage.
     */
    public void setContent(String content) {
        setMessage(content);
    }

    /**
     * Works on the inflated layout, so onCreate must already have run, as it has after show().
     */
    public void showCloseButton() {
        findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
    }

    /**
     * Like showCloseButton, call this only once the layout exists; after it, only confirm remains,
     * plus close if it was shown.
     */
    public void hideCancel() {
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
    }

    /** Back key and outside taps no longer close it; only its buttons do. */
    public void disableDismiss() {
        setCancelable(false);
    }

    public interface AccountBindDialogListener {
        void onConfirm();

        void onCancel();
    }
}
