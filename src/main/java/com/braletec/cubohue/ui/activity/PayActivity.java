/*
 * Hosts a SubscriptionFragment in screen_host, configured from a numeric source code carried as a
 * string extra, with a back button that closes the page.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.SubscriptionFragment;

/** The purchase page opened to buy again (after a failed subscription) or to add a family member. */
public class PayActivity extends BaseActivity {
    private static final String EXTRA_SOURCE = "source";

    /**
     * The source travels as a String and is parsed back to an int in onCreate, so callers must
     * pass a decimal integer such as "3". A null or "abc" makes Integer.parseInt throw when the
     * page opens.
     */
    public static void startActivity(Activity activity, String source) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        // Skipped on recreation, where the fragment manager has already restored the existing
        // fragment.
        if (savedInstanceState == null) {
            int source = Integer.parseInt(getIntent().getStringExtra(EXTRA_SOURCE));
            setFragment(SubscriptionFragment.newInstance(true, source, ""), R.id.screen_container);
        }
    }

    @Override
    protected void setViewText() {
    }
}
