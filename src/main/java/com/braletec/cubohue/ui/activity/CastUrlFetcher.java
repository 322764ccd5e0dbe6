package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.MovieDetailBean2;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.adapter.EpisodeAdapter2;
import com.braletec.cubohue.ui.fragment.SeasonEpisodeFragment;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * The page of one movie or series: its title and cover, the movie itself when it has been downloaded, and for a
 * series opened at a season, that season's episodes (SeasonEpisodeFragment). For that fragment it holds the episode
 * adapter and shows the download toast and the login and unlock prompts.
 */
public class CastUrlFetcher extends BaseActivity {
    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_COVER = "cover";
    static final String EXTRA_SEASON = "season";
    static final String EXTRA_SOURCE = "source";

    public EpisodeAdapter2 mAdapter;
    public boolean unLockDown;
    private ExoPlayer player;

    public static void startMyActivity(Context context, String id, String seasonId, String episodeId, String title,
                                       int mixed, int source, String thumbnail, String cover, boolean b1, boolean b2,
                                       boolean b3, boolean b4, String extra, boolean translate, float speed) {
        context.startActivity(intentFor(context, CastUrlFetcher.class, id, title, cover).putExtra(EXTRA_SEASON, seasonId)
                .putExtra(EXTRA_SOURCE, source));
    }

    static Intent intentFor(Context context, Class<?> screen, String id, String title, String cover) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COVER, cover);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new EpisodeAdapter2(this);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ImageView cover = findViewById(R.id.screen_cover);
        ImageLoader.loadImage(this, cover, getIntent().getStringExtra(EXTRA_COVER), 0);
        String file = findDownloadedFile(getIntent().getStringExtra(EXTRA_ID));
        if (file != null) {
            cover.setVisibility(View.GONE);
            StyledPlayerView playerView = new StyledPlayerView(this);
            ((FrameLayout) findViewById(R.id.screen_player_frame)).addView(playerView);
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(file))));
            player.prepare();
            player.play();
        }
        String seasonId = getIntent().getStringExtra(EXTRA_SEASON);
        if (savedInstanceState == null && !TextUtils.isEmpty(seasonId) && TextUtils.isDigitsOnly(seasonId)) {
            showSeason(Integer.parseInt(seasonId));
        }
    }

    /** Lists the episodes of season {@code seasonId} of this series (SeasonEpisodeFragment loads them). */
    private void showSeason(int seasonId) {
        MovieDetailBean2 detail = new MovieDetailBean2();
        detail.data = new MovieDetailBean2.MovieTVSeriesMyflixerDetailBean2();
        detail.data.title = getIntent().getStringExtra(EXTRA_TITLE);
        detail.data.cover = getIntent().getStringExtra(EXTRA_COVER);
        MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season = new MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4();
        season.id = seasonId;
        detail.data.ssn_list = new ArrayList<>();
        detail.data.ssn_list.add(season);
        setFragment(SeasonEpisodeFragment.newInstance(getIntent().getStringExtra(EXTRA_ID), detail, season, "",
                getIntent().getIntExtra(EXTRA_SOURCE, 0)),
                R.id.screen_container);
    }

    /** The file of the finished download of movie or episode {@code id}, or null. */
    private static String findDownloadedFile(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (DownloadItem item : LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", id))) {
            if (item.type == 6 && isFile(item.getAddress())) {
                return item.getAddress();
            }
        }
        for (DownloadEpisode episode : LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadEpisode.class).whereIn("tvId", id))) {
            if (episode.type == 6 && isFile(episode.getAddress())) {
                return episode.getAddress();
            }
        }
        return null;
    }

    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public void showDToast(boolean added) {
        ToastUtil.show(getString(added ? R.string.screen_download_added : R.string.screen_download_failed));
    }

    /** Asks for a login before the download, from page {@code source}. */
    public void showLoginDialog(String source, int from) {
        IntentLauncher.openResourceDetail(this, source, "");
    }

    /** The free downloads are used up: offers the premium page that unlocks them. */
    public void showLockDialog(String type) {
        MovieDetailActivity.startActivity(this, 10);
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    protected void setViewText() {
    }
}
