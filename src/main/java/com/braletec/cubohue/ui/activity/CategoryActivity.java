/*
 * Hosts AllVideosFragment for the class id passed in the intent, under a back bar that closes the
 * screen.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.AllVideosFragment;

/** One category of videos: the filterable movie list of that class. */
public class CategoryActivity extends BaseActivity {
    private static final String EXTRA_CLASS = "vod_class";

    public static void startMyActivity(Activity activity, int vodClass, int itemPos) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        // Only the class goes into the intent; onCreate reads it back with 0 as the default when
        // it is absent.
        intent.putExtra(EXTRA_CLASS, vodClass);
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
        // The fragment is added only on a first create, because after a recreation the fragment
        // manager restores the one it already held and adding again would stack a second list.
        if (savedInstanceState == null) {
            setFragment(AllVideosFragment.newInstance(getIntent().getIntExtra(EXTRA_CLASS, 0), true, ""), R.id.screen_container);
        }
    }

    @Override
    protected void setViewText() {
    }
}
