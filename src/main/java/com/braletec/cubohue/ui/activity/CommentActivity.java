package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;

/** The comments page of a video. Where its comments come from is not in the code, so it shows only its bar. */
public class CommentActivity extends BaseActivity {

    public static void startMyActivity(Context context, String id, String type, int sort, String feedSort) {
        context.startActivity(new Intent(context, CommentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void setViewText() {
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
    }
}
