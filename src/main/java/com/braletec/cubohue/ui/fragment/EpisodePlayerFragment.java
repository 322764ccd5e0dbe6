/*
 * Shows a vertically paged feed of episode clips and plays the clip on screen through one video
 * player at a time. onViewCreated reads the arguments, initView builds the pager, and loadData
 * fetches the first page, either for downloaded movies (mtype 1) or from the clip feed; the
 * callbacks append results to the adapter. Each page change reports watch time for the previous
 * clip, pre-caches the next clip, stops caching the previous one, and calls startPlay, which
 * rebuilds the player and may request another page. When ads are on and the user is not ad-free, a
 * marker entry goes after every fourth clip, and no player is started on a marker.
 */
package com.braletec.cubohue.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.playersdk.common.PlayerOptions;
import com.android.playersdk.common.PlayerType;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.manager.config.AppConfig;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.data.bean.MovieItem;
import com.braletec.cubohue.data.bean.MovieListResponse2;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.adapter.EpisodeAdapter;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.view.OnViewPagerListener;
import com.braletec.cubohue.view.PagerLayoutManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jeffmony.videocache.VideoProxyCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.player.core.VideoPlayer;

public class EpisodePlayerFragment extends BaseFragment {

    @BindView(R.id.diXs)
    RecyclerView recy;
    @BindView(R.id.desF)
    IconImageView iv_back;

    /**
     * Holds both real clips and inserted marker entries, so every position in this class is an
     * adapter position, not a clip index.
     */
    private EpisodeAdapter madapter;
    private int mCurPos;
    /**
     * Set by startPlay before its marker check, so it can be a marker; onPageSelected reads it
     * before calling startPlay, so there it still means the previous page.
     */
    private MovieListResponse2.Episode currentEntry;
    /**
     * Index of the first loaded entry whose sid equals msid; setData scrolls to it.
     */
    private int mIndex;
    /**
     * Sid of the last more-data request, so repeated calls from startPlay for the same tail entry
     * send one request; cleared on failure so the same sid can be retried.
     */
    String nowSid = "";
    private long startTime;

    private int mSource;
    private int mtype;
    private MovieListResponse2 databean;
    /**
     * Set once markers have been inserted by either setData2 or addADData, so onPageSelected runs
     * addADData at most once per successful insertion.
     */
    private boolean isADDADData = false;
    private VideoPlayer player;
    /**
     * Seconds since the epoch when startPlay last ran; onPageSelected subtracts it from the
     * current time to get seconds watched.
     */
    private long startOneTime;

    private String msid;

    private boolean isShowFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.q4supported_localhost;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Rebuilds the whole list with a marker after entries 4, 8, 12 and so on; for example 9 clips
     * become 11 entries. Because the early return for ad-free users leaves the flag false, this is
     * tried again on every page change.
     */
    private void addADData() {
        ArrayList<MovieListResponse2.Episode> list2 = new ArrayList<>();
        boolean noad = SettingsManager.getInstance().isAdFree();
        if (noad) {
            return;
        }
        for (int i = 0; i < madapter.getdata().size(); i++) {
            MovieListResponse2.Episode entry = madapter.getdata().get(i);
            if (!noad && (i + 1) % 4 == 0) {
                MovieListResponse2.Episode adEntry = new MovieListResponse2().new Episode();
                adEntry.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                list2.add(entry);
                list2.add(adEntry);
            } else {
                list2.add(entry);
            }

        }
        isADDADData = true;
        madapter.setDatas(list2);
        madapter.notifyDataSetChanged();
        // the ads put before it move the clip that plays; keep it on screen
        recy.scrollToPosition(list2.indexOf(currentEntry));
    }

    /**
     * Creates a new player each time it is called; startPlay releases the old one first.
     */
    private void initExoPlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getActivity(), videoTrackSelectionFactory);
        player = new VideoPlayer(getActivity(), PlayerType.EXO_PLAYER);
        // Loops the current clip until the user pages away.
        player.getExoPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);

        PlayerOptions ops = new PlayerOptions();
        ops.setEnabled(true);
        player.setOptions(ops);
    }

    /**
     * If setting the source or preparing throws, the exception is swallowed and the player stays
     * unprepared with nothing shown.
     */
    private void initPlayer(String url) {
        try {
            player.setDataSource(getActivity(), Uri.parse(url), null);
            player.prepare();
        } catch (Exception e) {

        }
    }

    private void initView() {
        iv_back.setVisibility(View.GONE);
        madapter = new EpisodeAdapter(mSource, getActivity());
        // Each page is one full item, so a selected position is the clip the user sees.
        PagerLayoutManager layoutManager = new PagerLayoutManager(getActivity(), RecyclerView.VERTICAL);
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(madapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                try {
                    // Position 0 skips reporting, because on the first selection there is no
                    // earlier clip to measure.
                    if (position > 0) {

                        MovieListResponse2.Episode entry = madapter.getdata().get(position);
                        // Landing on a marker stops and frees the player, so nothing keeps playing
                        // under it.
                        if (entry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            releasePlayer();
                            return;
                        }

                        long etime = System.currentTimeMillis() / 1000;

                        // Reports seconds watched; for example startOneTime 100 and etime 125 give
                        // 25, which also passes the 10-second test, so a history record is saved.
                        AnalyticsReporter.reportLongParams(currentEntry.link, currentEntry.id, etime - startOneTime, 0L, currentEntry.sid);
                        if (etime - startOneTime > 10) {
                            saveHistoryTime(currentEntry);
                        }
                    }
                    // preload the next video, skipping an ad entry
                    if (madapter.getdata().size() > position + 1) {
                        List<MovieListResponse2.Episode> list = madapter.getdata();
                        MovieListResponse2.Episode entry = list.get(position + 1);

                        if (entry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (madapter.getdata().size() > position + 2) {
                                MovieListResponse2.Episode nextentry = madapter.getdata().get(position + 2);
                                VideoProxyCacheManager.getInstance().startRequestVideoInfo(nextentry.link, null, null);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().startRequestVideoInfo(entry.link, null, null);
                        }
                    }

                    // Stops caching the previous real clip, stepping over a marker the same way as
                    // the preload above.
                    if (position - 1 >= 0) {
                        MovieListResponse2.Episode preentry = madapter.getdata().get(position - 1);

                        if (preentry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (position - 2 >= 0) {
                                MovieListResponse2.Episode nextentry = madapter.getdata().get(position - 2);
                                VideoProxyCacheManager.getInstance().stopCacheTask(nextentry.link);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().stopCacheTask(preentry.link);
                        }
                    }


                } catch (Exception e) {

                }

                // Runs even if reporting or caching threw, because the catch above ends with no
                // return.
                startPlay(position);

                // The feed path already sets the flag in setData2, so in practice this adds
                // markers to the downloads list, which setData loads without them.
                if (AppConfig.getInstance().adEnabled) {
                    if (!isADDADData) {
                        addADData();
                    }

                }
            }
        });

    }

    private void loadData() {
        if (mtype == 1) {          ////本地播放
            // Sends the downloaded movie ids in Arrays.toString form; ids 12 and 34 go out as
            // "[12, 34]".
            ArrayList<MovieItem> movieinfos = DownloadManager2.getInstance().getMovieList();
            String[] sid = new String[movieinfos.size()];
            for (int i = 0; i < movieinfos.size(); i++) {
                sid[i] = movieinfos.get(i).movieId;
            }
            ForumApi.getDownloadsClipFeed(Arrays.toString(sid), new RequestCallback() {
                @Override
                public void onSuccess(int id, String data) {
                    databean = JsonUtil.fromJson(data, MovieListResponse2.class);
                    if (databean != null && databean.data != null && databean.data.size() > 0) {
                        setData(databean.data);
                    }
                }

                @Override
                public void onFailed(int id, String data) {

                }
            });
        } else {
            // With no sid argument, resumes from the sid startPlay last saved.
            String csid;
            if (TextUtils.isEmpty(msid)) {
                String donesid = (String) Prefs.get(AppContext.get(), DecodedStringConstants.KEY_LAST_SID, "");
                csid = donesid;
            } else {
                csid = msid;
            }

            // The condition reduces to whether msid is non-empty: a passed-in sid sends "2", while
            // the stored fallback sends "1"; for msid "" and stored "x" the first part is true,
            // the second false, giving "1".
            ForumApi.getClipFeed(csid, (!TextUtils.isEmpty(csid) || !TextUtils.isEmpty(msid)) && !TextUtils.isEmpty(msid) ? "2" : "1", new RequestCallback() {
                @Override
                public void onSuccess(int id, String data) {
                    databean = JsonUtil.fromJson(data, MovieListResponse2.class);
                    if (databean != null && databean.data != null && databean.data.size() > 0) {
                        setData2(databean.data);
                    }
                }

                @Override
                public void onFailed(int id, String data) {
                    System.out.println();
                }
            });
        }

    }

    /**
     * Only the feed mode pages; the downloads list is loaded once.
     */
    private void moreLoadData(String sid) {
        if (mtype != 1) {

            if (TextUtils.equals(nowSid, sid)) {
                return;
            }
            nowSid = sid;
            ForumApi.getClipFeed(sid, "1", new RequestCallback() {
                @Override
                public void onSuccess(int id, String data) {
                    MovieListResponse2 databean1 = JsonUtil.fromJson(data, MovieListResponse2.class);
                    if (databean1 != null) {
                        List<MovieListResponse2.Episode> list = databean1.data;
                        if (list != null && list.size() > 0) {
                            setData2(databean1.data);
                        }
                    }

                }

                @Override
                public void onFailed(int id, String data) {
                    System.out.println();
                    nowSid = "";
                }
            });
        }
    }

    public static EpisodePlayerFragment newInstance(String sid, int from, int mtype) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), mtype);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), from);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), sid);
        EpisodePlayerFragment fragment = new EpisodePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes a player paused in onStop; does nothing before the first clip or after release.
        onVideoPlayStart();
    }

    /**
     * Nulling the field makes the start and pause helpers and the next release skip it.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pauses here; the player is freed in onDestroy or on the next startPlay.
        onVideoPlayPause();
    }

    /**
     * Writes the record on a background thread with fixed rate and source values, keyed by the
     * clip's sid with its cover and title.
     */
    private void saveHistoryTime(final MovieListResponse2.Episode entry2) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HistoryRecord historyRecord = new HistoryRecord();
                historyRecord.movieId = entry2.sid;
                historyRecord.postUrl = entry2.cover;
                historyRecord.title = entry2.title;
                historyRecord.rate = "0";
                historyRecord.videofrom = 3;
                DownloadManager2.getInstance().addHistory(historyRecord, true);
            }
        });
    }

    /**
     * The first match wins; if no sid matches, mIndex keeps its old value (0 at first) and the
     * list scrolls there.
     */
    private void setData(List<MovieListResponse2.Episode> data) {
        int i = -1;
        for (int index = 0; index < data.size(); ++index) {
            MovieListResponse2.Episode entry = data.get(index);
            if (i < 0 && TextUtils.equals(msid, entry.sid)) {
                i = index;
                mIndex = index;
            }
        }

        madapter.addDatas(data);
        madapter.notifyDataSetChanged();
        recy.scrollToPosition(mIndex);
    }

    /**
     * Markers are counted from the start of each page, so a page of 8 clips gets markers after its
     * 4th and 8th entries whatever was loaded before.
     */
    private void setData2(List<MovieListResponse2.Episode> downblackList) {
        boolean adEnabled = AppConfig.getInstance().adEnabled;
        boolean islogin = SettingsManager.getInstance().isAdFree();
        if (adEnabled && !islogin) {
            ArrayList<MovieListResponse2.Episode> list2 = new ArrayList<>();
            for (int i = 0; i < downblackList.size(); i++) {
                MovieListResponse2.Episode entry = downblackList.get(i);
                if (!islogin && (i + 1) % 4 == 0) {
                    MovieListResponse2.Episode adEntry = new MovieListResponse2().new Episode();
                    adEntry.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    list2.add(entry);
                    list2.add(adEntry);
                } else {
                    list2.add(entry);
                }

            }
            isADDADData = true;
            madapter.addDatas(list2);

        } else {
            madapter.addDatas(downblackList);
        }

        madapter.notifyDataSetChanged();
    }

    /**
     * Positions past the loaded data are ignored, so a selection before any data arrives does
     * nothing.
     */
    private void startPlay(int position) {
        if (madapter.getdata() == null || madapter.getdata().size() <= position) {
            return;
        }

        startOneTime = System.currentTimeMillis() / 1000;


        final MovieListResponse2.Episode entry = madapter.getdata().get(position);

        currentEntry = entry;
        // near the end of the list: load more, starting after the last real entry
        if (madapter.getdata().size() - 1 - position < 4) {
            MovieListResponse2.Episode entry2 = madapter.getdata().get(madapter.getdata().size() - 1);
            if (entry2.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                entry2 = madapter.getdata().get(madapter.getdata().size() - 2);
                moreLoadData(entry2.sid);
            } else {
                moreLoadData(entry2.sid);
            }

        }

        if (mtype != 1) {
            // Saves the sid so the next feed load without an sid argument starts from here.
            Prefs.put(AppContext.get(), DecodedStringConstants.KEY_LAST_SID, currentEntry.sid);
        }

        // Marker entries stop here, after the tail check and sid save, so paging and history still
        // advance.
        if (entry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }

        // Replaces the player on every real selection instead of reusing one.
        releasePlayer();
        initExoPlayer();
        // Takes the holder from the first attached child, which with one full-screen page per item
        // is the page shown; without a tag the clip is not played but the play report below is
        // still sent.
        EpisodeAdapter.HistoryHolder viewHolder =
                (EpisodeAdapter.HistoryHolder) recy.getChildAt(0).getTag();
        if (viewHolder != null) {
            String playUrl = entry.link;

            viewHolder.my_rlview.setPlayer(player.getExoPlayer());
            initPlayer(playUrl);
            mCurPos = position;
            isShowFirst = false;
        }
        AnalyticsReporter.reportIntRecordTwo(mSource, currentEntry.link, currentEntry.id, currentEntry.sid, 2);
    }

    @Override
    protected void lazyLoad() {
    }


    /**
     * 一开始就会调用此方法
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back the three values newInstance stored, using the same decoded keys.
        if (getArguments() != null) {
            mSource = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mtype = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            msid = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Records the start in seconds since the epoch; it is not read again in this class.
        startTime = System.currentTimeMillis() / 1000;
        initView();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void setViewText() {
        iv_back.setMyImageDrawable(184);
    }


    /**
     * Called from onResume; the null check covers the time before the first clip and after
     * release.
     */
    public void onVideoPlayStart() {
        if (player != null) player.start();
    }

    /**
     * Called from onStop with the same null check.
     */
    public void onVideoPlayPause() {
        if (player != null) player.pause();
    }

}
