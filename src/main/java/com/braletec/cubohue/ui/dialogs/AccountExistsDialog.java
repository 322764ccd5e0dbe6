/*
 * Holds an email plus an optional app name and icon link set by the caller, and shows them in
 * dialog_account_exists. On confirm it closes and opens AccountLoginActivity with the email and
 * the source it was built with; cancel only closes.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.mvc.activity.AccountLoginActivity;
import com.braletec.cubohue.util.StringDecoder;
import com.bumptech.glide.Glide;

/** Shown on sign-up when an account (maybe of another app) already uses the email: offers to log in. */
public class AccountExistsDialog extends BaseDialog {
    private final String source;
    private String email;
    private String appName;
    private String iconLink;

    public AccountExistsDialog(Context context, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.source = source;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Same as setEmail: the account string is shown and passed on as the email.
     */
    public void setAccount(String account) {
        setEmail(account);
    }

    public void setAppInfo(String appName, String iconLink) {
        this.appName = appName;
        this.iconLink = iconLink;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_exists;
    }

    /**
     * Reads the email, app name and icon link once, so the setters must be called before this
     * runs.
     */
    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_email)).setText(email);
        ((TextView) findViewById(R.id.dialog_app_name)).setText(appName);
        // Without a link the icon keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(iconLink)) {
            ImageView icon = findViewById(R.id.dialog_icon);
            icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(iconLink).into(icon);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            // Dismissed before the login screen starts, so the dialog isn't still showing when the
            // user comes back.
            dismiss();
            Intent intent = new Intent(context, AccountLoginActivity.class);
            // Passes on the source given at construction, so the login screen gets the same source
            // this dialog was given.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            intent.putExtra(AccountLoginActivity.EMAIL_ACCOUNT, email);
            context.startActivity(intent);
        });
    }
}
