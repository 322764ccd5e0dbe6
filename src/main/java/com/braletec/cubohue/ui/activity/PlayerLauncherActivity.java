package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.ModuleBean;
import com.braletec.cubohue.data.bean.MovieDetailResponse2;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.fragment.MovieDetailFragment;
import com.braletec.cubohue.ui.fragment.UnfinishedMoviesFragment;
import com.braletec.cubohue.util.DownloadHelper;
import com.braletec.cubohue.util.IntentLauncher;

import java.util.ArrayList;

/**
 * The page of a movie (CastUrlFetcher's page): it plays the downloaded file, else the movie's play link (best quality
 * first), shows the movie's modules under the player (UnfinishedMoviesFragment, which drops from "continue watching"
 * what was watched to the end) and its summary over them (MovieDetailFragment; its close takes it away). Its title
 * bar downloads (within the free downloads, with their quota popup), casts and shares the movie's file.
 */
public class PlayerLauncherActivity extends CastUrlFetcher {

    public static void startMyActivity(Context context, String id, String title, int source, int type, String thumbnail,
                                       String cover, boolean isTvSeries, boolean b1, boolean b2, boolean b3,
                                       String extra, boolean finish, float speed) {
        context.startActivity(intentFor(context, PlayerLauncherActivity.class, id, title, cover));
    }

    @Override
    protected int videoFrom() {
        return 1;
    }

    @Override
    protected void loadDetail() {
        ForumApi.getMovieDetail(id, new RequestCallback() {
            @Override
            public void onSuccess(int code, String data) {
                MovieDetailResponse2 detail = JsonUtil.fromJson(data, MovieDetailResponse2.class);
                if (detail == null || detail.data == null || isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                    getIntent().putExtra(EXTRA_TITLE, detail.data.title); // the watch history keeps it too
                    ((TextView) findViewById(R.id.screen_title)).setText(detail.data.title);
                }
                MovieDetailResponse2.MovieDetailBean3 link = detail.data.hd;
                if (link == null || TextUtils.isEmpty(link.link)) {
                    link = detail.data.sd;
                }
                if (link != null && !TextUtils.isEmpty(link.link)) {
                    play(Uri.parse(link.link), detail.data.rate, videoFrom());
                    offer(link.link, detail.data.title, detail.data.cover);
                }
                setFragment(UnfinishedMoviesFragment.newInstance(modules(detail)), R.id.screen_container);
                showPanel(MovieDetailFragment.newInstance(detail));
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /** Shows the buttons that download, cast and share the movie's file {@code link}. */
    private void offer(String link, String title, String cover) {
        show(R.id.screen_download, v -> {
            // the free downloads, counted as for an episode (SeasonEpisodeFragment.goDownload)
            if (!UserManager.isAVip() && UserManager.getDownloadCount() >= 3 && !unLockDown) {
                showLockDialog("2");
                return;
            }
            // DownloadHelper downloads the movie of a stored row
            DownloadItem row = new DownloadItem();
            row.setMovie_id(id);
            row.setTitle(title);
            row.downPosterUrl = cover;
            DownloadManager2.getInstance().enqueue(row, this);
            DownloadHelper.getInstance(this).queueMovieDownload(this, title, id, "mp4", link);
            showDToast(true);
            MovieDownloadManager.getInstance().showTrialPopup(this);
        });
        show(R.id.screen_cast, v -> IntentLauncher.openExternalLink(this, link, id, "", 0));
        show(R.id.screen_share, v -> IntentLauncher.openSharePage(this, link, title, cover));
    }

    private void show(int button, View.OnClickListener onClick) {
        View view = findViewById(button);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(onClick);
    }

    private static ArrayList<FeedItem> modules(MovieDetailResponse2 detail) {
        ArrayList<FeedItem> items = new ArrayList<>();
        if (detail.data_3 != null) {
            for (ModuleBean module : detail.data_3) {
                FeedItem item = new FeedItem();
                item.type = 5;
                item.data_type = module.getData_type();
                item.secname = module.getSecname();
                item.secdisplayname = module.getSecname();
                item.moreflag = module.getMoreflag();
                item.featureData = module.getData();
                items.add(item);
            }
        }
        return items;
    }
}
