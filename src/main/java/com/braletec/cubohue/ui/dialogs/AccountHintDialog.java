/*
 * Shows the email in dialog_account_hint. Confirm closes the dialog and opens
 * AccountSignUpActivity with that email and the source given at construction; cancel only closes.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.mvc.activity.AccountSignUpActivity;
import com.braletec.cubohue.util.StringDecoder;

/** Shown on log-in when no account uses the email: offers to sign up with it. */
public class AccountHintDialog extends BaseDialog {
    private final String source;
    private String email;

    public AccountHintDialog(Context context, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.source = source;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_hint;
    }

    /**
     * Reads the email once, so setEmail must be called before this runs.
     */
    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_email)).setText(email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            // Closed before the sign-up screen starts, so it doesn't stay open beneath it.
            dismiss();
            Intent intent = new Intent(context, AccountSignUpActivity.class);
            // Passes the construction-time source on, next to the email under the sign-up screen's
            // own key.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            intent.putExtra(AccountSignUpActivity.EMAIL_ACCOUNT, email);
            context.startActivity(intent);
        });
    }
}
