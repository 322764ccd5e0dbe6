package com.braletec.cubohue.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.FeedbackDetailFragment;
import com.braletec.cubohue.ui.fragment.FeedbackFragment;

/**
 * The feedback screens, by {@link PageType} in {@link #BUNDLE_KEY_PAGE}: one feedback thread with its replies, or the
 * feedback page (the questions and answers with the form for a new feedback, or the form alone for a reply to a
 * thread). The fragments read their other extras from this intent.
 */
public class FeedbackActivity extends BaseActivity {
    public static final String BUNDLE_KEY_PAGE = "page";
    public static final String BUNDLE_KEY_TITLE = "title";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra(BUNDLE_KEY_TITLE));
        if (savedInstanceState == null) {
            if (getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0) == PageType.FEEDBACK_DETAILS.getValue()) {
                setFragment(new FeedbackDetailFragment(), R.id.screen_container);
            } else {
                setFragment(new FeedbackFragment(), R.id.screen_container);
            }
        }
    }

    @Override
    protected void setViewText() {
    }
}
