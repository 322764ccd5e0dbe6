package com.braletec.cubohue.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.SearchFragment;

/**
 * The search screen; its fragment reads the search word from this intent and keeps its results on its own back
 * stack, which Back pops first.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            SearchFragment search = new SearchFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.screen_container, search)
                    .setPrimaryNavigationFragment(search).commitAllowingStateLoss();
        }
    }

    @Override
    protected void setViewText() {
    }
}
