/*
 * Shows the account page and refreshes it from UserManager each time it resumes. When logged in,
 * it fills name and email and hides the account button. Otherwise it clears both and shows that
 * button as a log-in action that passes on the launch source. Because the refresh runs in
 * onResume, coming back to this page after logging in updates it without restarting the activity.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.util.IntentLauncher;

/** The account page: the name and email of the logged-in user, or the way to log in. */
public class ProfileActivity extends BaseActivity {
    private static final String EXTRA_SOURCE = "source";

    public static void startActivity(Context context, String source) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK because there is no existing task to place it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_profile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView name = findViewById(R.id.screen_name);
        TextView email = findViewById(R.id.screen_email);
        TextView login = findViewById(R.id.screen_account_button);
        if (UserManager.isLogin()) {
            // getUser is read only after isLogin has returned true.
            UserInfo user = UserManager.getUser();
            name.setText(user.user_name);
            email.setText(user.email);
            login.setVisibility(View.GONE);
        } else {
            // Text is cleared explicitly so a page that showed a user before logout does not keep
            // the old name and email when resumed.
            name.setText("");
            email.setText("");
            login.setVisibility(View.VISIBLE);
            login.setText(R.string.screen_log_in);
            // The source extra is read at click time and passed on unchanged, with an empty second
            // argument.
            login.setOnClickListener(v -> IntentLauncher.openResourceDetail(this, getIntent().getStringExtra(EXTRA_SOURCE), ""));
        }
    }

    @Override
    protected void setViewText() {
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
    }
}
