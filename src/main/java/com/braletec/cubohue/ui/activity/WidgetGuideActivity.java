package com.braletec.cubohue.ui.activity;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;

/** The guide to the home-screen widget. Its content is not in the code, so it shows only its bar. */
public class WidgetGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void setViewText() {
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
    }
}
