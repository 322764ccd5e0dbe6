/*
 * Builds the grid from DownloadItem rows read straight from the database, drops those with type 6
 * or downStatus 8, and redraws it on each resume. While the activity exists it listens on EventBus
 * for Message events: progress messages change the matching cells in place, and other messages
 * with the same arg1 reload the whole list.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadTask;
import com.braletec.cubohue.ui.adapter.MovieDownloadAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie downloads not finished yet, as the download grid (MovieDownloadAdapter): tapping one pauses or resumes
 * it, its corner button offers delete and download-first. The download service's events keep the grid current.
 */
public class DownloadingActivity extends BaseActivity {
    /**
     * Holds the rows shown; onEvent changes its DownloadRecord objects directly, so those changes
     * appear without a reload.
     */
    private MovieDownloadAdapter adapter;

    public static void startMyActivity(Context context, int tab) {
        context.startActivity(new Intent(context, DownloadingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_grid;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView grid = findViewById(R.id.screen_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MovieDownloadAdapter(this);
        grid.setAdapter(adapter);
        // It is registered here and unregistered in onDestroy, so events also arrive while the
        // screen is stopped, and onResume reloads in any case.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up rows that changed while another screen was in front.
        load();
    }

    private void load() {
        List<DownloadRecord> rows = new ArrayList<>();
        for (DownloadItem item : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            // A row is kept only if both conditions hold, so one of type 6 or with downStatus 8 is
            // left out.
            if (item.type != 6 && item.downStatus != 8) {
                rows.add(item);
            }
        }
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
        // The empty view follows the filtered count: for example, three stored rows all of type 6
        // leave an empty grid and show it.
        findViewById(R.id.screen_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A download's progress updates its cell; any other change of the downloads reloads the grid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        // Messages whose arg1 is not 1002 are ignored, so other posters of Message events leave
        // this grid alone.
        if (msg.arg1 != 1002) {
            return;
        }
        // Only what 16 with a DownloadTask payload is applied in place; what 16 without a
        // DownloadTask falls through to a full reload, as does any other what.
        if (msg.what == 16 && msg.obj instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) msg.obj;
            List<DownloadRecord> rows = adapter.getData();
            // The loop does not stop at the first match, so every row with that movie id is
            // updated and redrawn, and a task with a null movieId matches none.
            for (int i = 0; i < rows.size(); i++) {
                DownloadRecord row = rows.get(i);
                if (task.movieId != null && task.movieId.equals(row.getMovie_id())) {
                    // Copies status, progress, lengths and speed from the task onto the row the
                    // adapter holds, then redraws only that cell.
                    row.setDownStatus(task.status);
                    row.setProgress(task.progress);
                    row.setLoadingLength(task.loadingLength);
                    row.setTotalSize(task.totalSize);
                    row.setSpeed(task.speed);
                    adapter.notifyItemChanged(i);
                }
            }
        } else {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching the adapter of a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setViewText() {
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.downloading_title);
    }
}
