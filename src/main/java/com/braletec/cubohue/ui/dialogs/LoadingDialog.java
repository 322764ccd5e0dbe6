/*
 * A plain Dialog rather than a BaseDialog: it inflates its own layout in onCreate and shows the
 * message view only when there is text. setMessage works before or after show(), because the
 * message is stored and reapplied once the view exists.
 */
package com.braletec.cubohue.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** The waiting dialog: a spinner and an optional message. */
public class LoadingDialog extends Dialog {
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // Outside taps do not close the dialog, but the back key still can, since it stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.loading_message);
        // Applies a message given before creation, and hides the view when none was given.
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // For example, setMessage(null) or setMessage("") sets the view to GONE, and any other
            // text makes it VISIBLE again.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
