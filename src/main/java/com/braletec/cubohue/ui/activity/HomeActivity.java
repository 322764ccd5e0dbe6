package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.ChartTabFragment;

/**
 * The charts of one category ("see all" of a sub-category screen): the chart tabs of category {@link #getId1()},
 * opened at the chosen sub-category. {@link #tabId} / {@link #tabName} name the tab it was opened from.
 */
public class HomeActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PARENT_ID = "parent_id";
    private static final String EXTRA_SID = "sid";

    public static String tabId;
    public static String tabName;
    private String id1;

    public static void startActivity(Context context, String type, String parentId, String sid) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        intent.putExtra(EXTRA_SID, sid);
        context.startActivity(intent);
    }

    public String getId1() {
        return id1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        tabId = getIntent().getStringExtra(EXTRA_TYPE);
        id1 = getIntent().getStringExtra(EXTRA_PARENT_ID);
        if (savedInstanceState == null) {
            setFragment(ChartTabFragment.newInstance(tabId, tabName, id1, getIntent().getStringExtra(EXTRA_SID), true,
                    null, null), R.id.screen_container);
        }
    }

    @Override
    protected void setViewText() {
    }
}
