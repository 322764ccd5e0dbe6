/*
 * Lists one series' episodes, taken from MovieDownloadManager by list id and kept only when their
 * type is 6, and opens PlayerLauncherActivity for the one tapped. The list is rebuilt on every
 * onResume, so coming back to the screen shows the rows as they are stored at that moment.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;

import java.util.ArrayList;
import java.util.List;

/** The downloaded episodes of one series; tapping one plays it. */
public class DownloadedEpisodesActivity extends BaseActivity {
    private static final String EXTRA_LIST_ID = "list_id";
    private static final String EXTRA_TITLE = "title";

    public static void startMyActivity(Context context, String listId, String title, int tab) {
        Intent intent = new Intent(context, DownloadedEpisodesActivity.class);
        intent.putExtra(EXTRA_LIST_ID, listId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // episodes and titles are filled in step, so the position of a tap indexes the matching
        // episode; filtering them apart would shift the positions.
        final List<DownloadEpisode> episodes = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (DownloadEpisode episode : MovieDownloadManager.getInstance().getItemsByListId(getIntent().getStringExtra(EXTRA_LIST_ID))) {
            // Rows of any other type go into neither list.
            if (episode.type == 6) {
                episodes.add(episode);
                titles.add(episode.getTitle());
            }
        }
        ListView list = findViewById(R.id.screen_list);
        // Each resume sets a new adapter and click listener, replacing those of the previous pass.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            DownloadEpisode episode = episodes.get(position);
            // The episode is opened by its tvId and title, and the remaining arguments are passed
            // as they stand.
            PlayerLauncherActivity.startMyActivity(this, episode.getTvId(), episode.getTitle(), 2, 2, "", "", true,
                    false, false, false, "", false, 1.0F);
        });
        // The empty view shows when no episode passes the filter, even if the series has rows of
        // other types.
        findViewById(R.id.screen_empty).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setViewText() {
        // The title comes from the intent once and is not refreshed on resume.
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
