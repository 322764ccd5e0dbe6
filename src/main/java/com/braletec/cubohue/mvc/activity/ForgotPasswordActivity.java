/*
 * Takes a phone number and a new password and asks the server to send a code to that number. On
 * success it opens VerifyCodeActivity with the number, the new password and the source given to
 * startActivity, which rides in the intent only to be passed on.
 */
package com.braletec.cubohue.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.core.util.ToastUtil;

/** Phone password reset: sends a code to the phone, then the code screen sets the new password. */
public class ForgotPasswordActivity extends BaseActivity {
    private static final String EXTRA_SOURCE = "source";

    public static void startActivity(Context context, String source) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText phone = findViewById(R.id.forgot_phone);
        EditText password = findViewById(R.id.forgot_password);
        findViewById(R.id.forgot_send).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            String newPassword = password.getText().toString().trim();
            // When either field is blank after trimming, the click does nothing and no message is
            // shown.
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(newPassword)) {
                return;
            }
            showProgressDialog();
            ForumApi.sendPhoneCode(number, 0, new RequestCallback() {
                @Override
                public void onSuccess(int code, String result) {
                    // The progress dialog is closed on both outcomes, so the screen is not left
                    // blocked.
                    dismissProgressDialog();
                    VerifyCodeActivity.startActivity(ForgotPasswordActivity.this, number,
                            getIntent().getStringExtra(EXTRA_SOURCE), newPassword);
                }

                @Override
                public void onFailed(int code, String msg) {
                    dismissProgressDialog();
                    // The server's failure message is shown as it comes, and the user stays here
                    // to try again.
                    ToastUtil.show(msg);
                }
            });
        });
    }

    @Override
    protected void setViewText() {
    }
}
