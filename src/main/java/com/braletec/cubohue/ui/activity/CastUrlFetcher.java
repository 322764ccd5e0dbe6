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
import androidx.fragment.app.Fragment;

import com.android.playersdk.common.PlayerOptions;
import com.android.playersdk.common.PlayerType;
import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.DownloadRow;
import com.braletec.cubohue.data.bean.MovieDetailBean2;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.adapter.EpisodeAdapter2;
import com.braletec.cubohue.ui.fragment.MovieInfoFragment;
import com.braletec.cubohue.ui.fragment.SeasonEpisodeFragment;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.io.File;

import media.player.core.VideoPlayer;

/**
 * The page of a series (and, through PlayerLauncherActivity, of a movie): the video under a title bar, the info
 * panel (MovieInfoFragment) and the entry to the episodes of a season (SeasonEpisodeFragment, over the info). It plays
 * the downloaded file when there is one, and on leaving keeps what it played in the watch history (synced with the
 * server when logged in). For the episodes panel it holds the episode adapter and shows the download toast and the
 * login and unlock prompts.
 */
public class CastUrlFetcher extends BaseActivity {
    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_COVER = "cover";
    static final String EXTRA_SEASON = "season";
    static final String EXTRA_SOURCE = "source";

    public EpisodeAdapter2 mAdapter;
    public boolean unLockDown;
    protected String id;
    private VideoPlayer player;
    private PlayHistory played;

    /** {@code mixed} names the page: 2 a movie's (PlayerLauncherActivity), any other a series'. */
    public static void startMyActivity(Context context, String id, String seasonId, String episodeId, String title,
                                       int mixed, int source, String thumbnail, String cover, boolean b1, boolean b2,
                                       boolean b3, boolean b4, String extra, boolean translate, float speed) {
        Class<?> page = mixed == 2 ? PlayerLauncherActivity.class : CastUrlFetcher.class;
        context.startActivity(intentFor(context, page, id, title, cover).putExtra(EXTRA_SEASON, seasonId)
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
        id = getIntent().getStringExtra(EXTRA_ID);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        DownloadRow download = findDownload(id);
        if (download != null && TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            getIntent().putExtra(EXTRA_TITLE, download.getTitle()); // opened by id, it has the download's title before any load
        }
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ImageLoader.loadImage(this, (ImageView) findViewById(R.id.screen_cover), getIntent().getStringExtra(EXTRA_COVER), 0);
        if (download != null) {
            play(Uri.fromFile(new File(download.getAddress())), "", videoFrom());
        }
        loadDetail();
    }

    /** 2: an episode of a series (PlayerLauncherActivity: 1, a movie). */
    protected int videoFrom() {
        return 2;
    }

    /** The series' info, and the entry to the episodes of the season it was opened at (else of the first). */
    protected void loadDetail() {
        ForumApi.getTvSeriesDetail(id, "", "", new RequestCallback() {
            @Override
            public void onSuccess(int code, String data) {
                MovieDetailBean2 detail = JsonUtil.fromJson(data, MovieDetailBean2.class);
                if (detail == null || detail.data == null || isFinishing()) {
                    return;
                }
                setFragment(MovieInfoFragment.newInstance(detail), R.id.screen_container);
                if (detail.data.ssn_list != null && !detail.data.ssn_list.isEmpty()) {
                    View episodes = findViewById(R.id.screen_episodes);
                    episodes.setVisibility(View.VISIBLE);
                    episodes.setOnClickListener(v -> showPanel(SeasonEpisodeFragment.newInstance(id, detail,
                            season(detail), season(detail).title, getIntent().getIntExtra(EXTRA_SOURCE, 0))));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season(MovieDetailBean2 detail) {
        for (MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season : detail.data.ssn_list) {
            if (TextUtils.equals(season.id + "", getIntent().getStringExtra(EXTRA_SEASON))) {
                return season;
            }
        }
        return detail.data.ssn_list.get(0);
    }

    /** Shows {@code panel} over the page's panels; back (or the panel's close) takes it away. */
    protected void showPanel(Fragment panel) {
        getSupportFragmentManager().beginTransaction().replace(R.id.screen_panel, panel).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Plays {@code uri} in place of the cover, unless the page already plays its downloaded file. */
    protected void play(Uri uri, String rate, int videofrom) {
        if (player != null) {
            return;
        }
        findViewById(R.id.screen_cover).setVisibility(View.GONE);
        StyledPlayerView playerView = new StyledPlayerView(this);
        ((FrameLayout) findViewById(R.id.screen_player_frame)).addView(playerView);
        player = new VideoPlayer(this, PlayerType.EXO_PLAYER);
        PlayerOptions options = new PlayerOptions();
        options.setEnabled(true);
        player.setOptions(options);
        playerView.setPlayer(player.getExoPlayer());
        player.setDataSource(this, uri, null);
        player.prepare();
        // from where it was left, unless it was watched to the end (as continue watching counts it)
        PlayHistory kept = MovieDownloadManager.getInstance().findHistory(id);
        if (kept != null && (float) kept.playProgress / kept.totalPlayProgress < 0.9) {
            player.getExoPlayer().seekTo(kept.playProgress);
        }
        played = new PlayHistory();
        played.movieId = id;
        played.postUrl = getIntent().getStringExtra(EXTRA_COVER);
        played.rate = rate;
        played.videofrom = videofrom;
    }

    /** Leaving the page pauses the video and keeps how far it was watched in the watch history. */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
            ExoPlayer exoPlayer = player.getExoPlayer();
            played.playProgress = Math.max(0, exoPlayer.getCurrentPosition());
            played.totalPlayProgress = Math.max(0, exoPlayer.getDuration());
            played.title = getIntent().getStringExtra(EXTRA_TITLE); // a page opened by id has it once loaded
            MovieDownloadManager.getInstance().savePlayHistory(played, true, false);
        }
    }

    /** The finished download of movie or episode {@code id} whose file is there, or null. */
    private static DownloadRow findDownload(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (DownloadItem item : LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", id))) {
            if (item.type == 6 && isFile(item.getAddress())) {
                return item;
            }
        }
        for (DownloadEpisode episode : LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadEpisode.class).whereIn("tvId", id))) {
            if (episode.type == 6 && isFile(episode.getAddress())) {
                return episode;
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
