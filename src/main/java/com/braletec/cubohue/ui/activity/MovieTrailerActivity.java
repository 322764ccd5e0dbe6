/*
 * Hosts the episode player fragment in the shared screen_host layout for one item id, and shows
 * the title from the launch intent in the bar. The intent is built through CastUrlFetcher, so its
 * extra keys match the ones read here.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.EpisodePlayerFragment;

/**
 * The short-video player opened from a list item: the swipeable video feed starting at that item. Opening a movie
 * from here closes it (IntentLauncher finishes it).
 */
public class MovieTrailerActivity extends BaseActivity {
    /**
     * These are the same keys CastUrlFetcher.intentFor writes, so the id and title put there are
     * read back here.
     */
    private static final String EXTRA_ID = CastUrlFetcher.EXTRA_ID;
    private static final String EXTRA_TITLE = CastUrlFetcher.EXTRA_TITLE;

    public static void startMyActivity(Context context, String id, String title, String subtitle) {
        // Only the id and title reach the intent; the cover slot is passed as an empty string.
        context.startActivity(CastUrlFetcher.intentFor(context, MovieTrailerActivity.class, id, title, ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // On recreation the fragment manager restores the fragment already in screen_container, so
        // adding it again would stack a second player.
        if (savedInstanceState == null) {
            // Starts the episode player at the given id, with both int arguments set to 0.
            setFragment(EpisodePlayerFragment.newInstance(getIntent().getStringExtra(EXTRA_ID), 0, 0), R.id.screen_container);
        }
    }

    @Override
    protected void setViewText() {
    }
}
