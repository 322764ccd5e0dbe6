/*
 * Displays one email address and a confirm button that only dismisses the dialog; nothing is
 * reported back to the caller.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** The "forgot password" notice of the email log-in: shows the email it is about. */
public class ForgotPasswordDialog extends BaseDialog {
    private String email;

    public ForgotPasswordDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    /**
     * Call this before show(): setupText copies the email once, in onCreate, so a later call does
     * not change the text on screen.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forgot_password;
    }

    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_email)).setText(email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> dismiss());
    }
}
