/*
 * Plays a vertically paged feed of short clips, one per screen, in a RecyclerView driven by
 * PagerLayoutManager. onCreate reads the launch extras, then loadData fetches either clips for the
 * downloaded movies (type 1) or a clip feed starting from a given or last-played sid. Results
 * reach the adapter through setData or setData2, and setData2 can add ad entries. Each page
 * selection reports watch time for the outgoing clip, warms or stops the proxy cache for the
 * neighbours, and calls startPlay. startPlay rebuilds the single player, attaches it to the
 * visible holder and asks for more clips near the end. onResume and onStop start and pause the
 * player, and onDestroy releases it.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.playersdk.common.PlayerType;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.manager.config.AppConfig;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.data.bean.MovieItem;
import com.braletec.cubohue.data.bean.MovieListResponse2;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.adapter.EpisodeAdapter;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.view.OnViewPagerListener;
import com.braletec.cubohue.view.PagerLayoutManager;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jeffmony.videocache.VideoProxyCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.player.core.VideoPlayer;

public class FeedPlayerActivity extends BaseActivity {

    private int mSource;
    private VideoPlayer player = null;
    @BindView(R.id.diXs)
    RecyclerView recy;
    private EpisodeAdapter madapter;
    @BindView(R.id.desF)
    IconImageView iv_back;
    private ImageView iv_poster;
    private boolean isShowFirst = true;
    private int mType;
    private String mSid;
    private int mIndex;

    /**
     * Packs source, sid and type into the intent. The keys come from StringDecoder and must stay
     * identical to the ones onCreate reads back.
     */
    public static void startMyActivity(Context context, String sid, int type, int source) {
        Intent intent = new Intent(context, FeedPlayerActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);

        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), sid);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        context.startActivity(intent);
    }

    /**
     * Points the current player at the URL and prepares it. Any failure is swallowed, which leaves
     * the page without video. The player must already exist, so initExoPlayer has to run first, as
     * it does in startPlay.
     */
    private void initPlayer(String url) {
        try {
            player.setDataSource(this, Uri.parse(url), null);
            player.prepare();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a fresh ExoPlayer-backed VideoPlayer with repeat mode 1, ExoPlayer's repeat-one mode,
     * so the clip loops. It overwrites the player field without releasing the old player, so
     * callers release first.
     */
    private void initExoPlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        player = new VideoPlayer(this, PlayerType.EXO_PLAYER);
        player.getExoPlayer().setRepeatMode(1);
        com.android.playersdk.common.PlayerOptions playCfg = new com.android.playersdk.common.PlayerOptions();
        playCfg.setEnabled(true);
        player.setOptions(playCfg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        // Missing extras fall back to 0 for source and type and to null for sid. A null or empty
        // sid makes loadData resume from the saved last sid.
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        mType = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        mSid = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        initView();
        loadData();

        // Session start in epoch seconds; onDestroy reports the time elapsed since this.
        startTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Fetches the next page of the feed after nowSid; downloads mode (type 1) never pages. nowSid1
     * holds the sid last requested, so repeated calls from startPlay on each swipe near the end
     * send one request. A failure clears it so the next swipe retries. Results go through
     * setData2, so ads are interleaved per batch.
     */
    private void moreLoadData(String nowSid) {
        if (mType != 1) {
            // Skip when the list after this sid was already requested and has not failed
            if (TextUtils.equals(nowSid,nowSid1)){
                return;
            }
            nowSid1 = nowSid;
                ForumApi.getClipFeed( nowSid, "1", new RequestCallback() {

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        System.out.println();
                        nowSid1 = "";
                    }

                    @Override
                    public void onSuccess(int code, String response) {
                        MovieListResponse2 obj = JsonUtil.fromJson(response, MovieListResponse2.class);
                        if (obj != null) {
                            if (obj == null || obj.data == null || obj.data.size() <= 0) {

                            } else {
                                setData2(obj.data);
                            }
                        }

                    }
                });
        }
    }
    /**
     * Set once ad entries have been put into the list, by setData2 or addADData. onPageSelected
     * checks it so the whole-list pass in addADData runs at most once.
     */
    private boolean isADDADData = false;
    /**
     * Puts an ad placeholder after every fourth entry of the adapter.
     */
    private void addADData() {
        List<MovieListResponse2.Episode> entries = new ArrayList<MovieListResponse2.Episode>();
        // When the user is ad-free, this returns without setting isADDADData. onPageSelected
        // therefore calls it again on every page, and each time nothing changes.
        boolean isAdd = SettingsManager.getInstance().isAdFree();
        if (isAdd) {
            return;
        }
        // Rebuilds the whole list. Each clip at index 3, 7, 11 and so on (i + 1 divisible by 4) is
        // followed by a new entry carrying the decoded type. For example, 10 clips become 12
        // entries.
        for (int i = 0; i < madapter.getdata().size(); i++) {
            MovieListResponse2.Episode readHistoryItem = madapter.getdata().get(i);
            if (isAdd == true) {
                entries.add(readHistoryItem);
            } else {
                if ((i + 1) % 4 == 0) {
                    MovieListResponse2.Episode itemAD = new MovieListResponse2().new Episode();
                    itemAD.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    entries.add(readHistoryItem);
                    entries.add(itemAD);
                } else {
                    entries.add(readHistoryItem);
                }
            }
        }
        isADDADData = true;
        madapter.setDatas(entries);
        madapter.notifyDataSetChanged();
        // the ads put before it move the clip that plays; keep it on screen
        recy.scrollToPosition(entries.indexOf(currentEntry));
    }

    /**
     * Appends a fetched batch to the adapter. With ads disabled the batch goes in unchanged.
     * Otherwise, unless the user is ad-free, an ad entry follows every fourth clip, counted from
     * the start of this batch. A 6-clip batch thus gets one ad after its fourth clip, whatever is
     * already in the list. It also sets isADDADData, so addADData's whole-list pass is not applied
     * on top.
     */
    private void setData2(List<MovieListResponse2.Episode> data) {
        boolean adEnabled = AppConfig.getInstance().adEnabled;
        boolean isAdd = SettingsManager.getInstance().isAdFree();
        if (adEnabled == false) {
            madapter.addDatas(data);
        } else {
            List<MovieListResponse2.Episode> entries = new ArrayList<MovieListResponse2.Episode>();
            for (int i = 0; i < data.size(); i++) {
                MovieListResponse2.Episode readHistoryItem = data.get(i);
                if (isAdd == true) {
                    entries.add(readHistoryItem);
                } else {
                    if ((i + 1) % 4 == 0) {
                        MovieListResponse2.Episode itemAD = new MovieListResponse2().new Episode();
                        itemAD.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                        entries.add(readHistoryItem);
                        entries.add(itemAD);
                    } else {
                        entries.add(readHistoryItem);
                    }
                }
            }
            isADDADData = true;
            madapter.addDatas(entries);
        }
        madapter.notifyDataSetChanged();
    }

    /**
     * Sets up the back icon, the adapter and the vertical pager; the page listener does all the
     * per-swipe work.
     */
    private void initView() {
        iv_back.setVisibility(View.VISIBLE);

        madapter = new EpisodeAdapter(mSource, this);
        PagerLayoutManager mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        recy.setLayoutManager(mLayoutManager);
        recy.setAdapter(madapter);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                try {
                    // Reporting runs only from the second page on. It uses currentEntry, which is
                    // still the clip that played before this selection. That clip is saved to
                    // history when it ran more than 10 seconds: started at 100 s and swiped at 115
                    // s gives 15, which is reported and saved.
                    if (position > 0) {
                        MovieListResponse2.Episode entry = madapter.getdata().get(position);
                        // Selecting an entry of the ad type stops playback and returns, so
                        // caching, startPlay and addADData are all skipped for that page.
                        if (entry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            releasePlayer();
                            return;
                        }
                        long endTime = System.currentTimeMillis() / 1000;
                        // The per-clip seconds go in the third argument; onDestroy instead passes
                        // the session seconds in the fourth.
                        AnalyticsReporter.reportLongParams(currentEntry.link, currentEntry.id, endTime - startOneTime, 0, currentEntry.sid);
                        if (endTime - startOneTime > 10) {
                            saveHistoryTime(currentEntry);
                        }
                    }
                    // Preload the next video, skipping an ad placeholder
                    if (madapter.getdata().size() > position + 1) {
                        MovieListResponse2.Episode entry = madapter.getdata().get(position + 1);
                        if (entry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (madapter.getdata().size() > position + 2) {
                                MovieListResponse2.Episode entry1 = madapter.getdata().get(position + 2);
                                VideoProxyCacheManager.getInstance().startRequestVideoInfo(entry1.link, null, null);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().startRequestVideoInfo(entry.link, null, null);
                        }
                    }
                    // Stop caching the previous video, skipping an ad placeholder
                    if (position - 1 >= 0) {
                        MovieListResponse2.Episode entry = madapter.getdata().get(position - 1);
                        if (entry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (position - 2 >= 0) {
                                MovieListResponse2.Episode entry1 = madapter.getdata().get(position - 2);
                                VideoProxyCacheManager.getInstance().stopCacheTask(entry1.link);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().stopCacheTask(entry.link);
                        }
                    }
                } catch (Exception e) {

                }
                startPlay(position);
                // Applies ads to the whole list once, after a non-ad page is selected. setData2
                // sets the flag itself whenever it runs with ads enabled, so this mainly matters
                // for lists filled by setData.
                if (AppConfig.getInstance().adEnabled == true && isADDADData == false) {
                    addADData();
                }
            }
        });
    }

    /**
     * Epoch seconds at activity creation.
     */
    private long startTime;
    /**
     * Epoch seconds when the current clip started; used for the 10-second history threshold.
     */
    private long startOneTime;
    /**
     * Entry most recently handed to startPlay, ad entries included. It is read on the next page
     * change and in onDestroy.
     */
    private MovieListResponse2.Episode currentEntry;

    /**
     * Makes the entry at position current and plays it. Positions past the end of the list are
     * ignored.
     */
    private void startPlay(int position) {
        if (madapter.getdata() == null || madapter.getdata().size() <= position) {
            return;
        }
        startOneTime = System.currentTimeMillis() / 1000;
        currentEntry = madapter.getdata().get(position);
        // Load more when fewer than four entries remain
        int surplusCount = madapter.getdata().size() - 1 - position;
        if (surplusCount<4){
            // The request uses the sid of the last entry, stepping back one when that entry has
            // the ad type. Example: with 10 entries at position 6, 3 remain, so moreLoadData gets
            // entry 9's sid, or entry 8's if 9 is an ad.
            MovieListResponse2.Episode o2 = madapter.getdata().get(madapter.getdata().size()-1);
            if (o2.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                MovieListResponse2.Episode o1 = madapter.getdata().get(madapter.getdata().size()-2);
                moreLoadData(o1.sid);
            }else {
                moreLoadData(o2.sid);
            }
        }
        if (mType != 1) {
            // The saved sid is what loadData falls back to when a later launch passes no sid.
            Prefs.put(AppContext.getContext(), DecodedStringConstants.KEY_LAST_SID, currentEntry.sid);
        }
        if (currentEntry.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        // Only one player exists at a time: the old one is stopped and released before a new one
        // is built for this clip.
        releasePlayer();
        initExoPlayer();
        // The holder comes from the tag of the first attached child view. The player is attached
        // to that holder's view before prepare, so output appears on the visible page. With no
        // holder nothing plays and mCurPos keeps its old value.
        EpisodeAdapter.HistoryHolder holder = (EpisodeAdapter.HistoryHolder) recy.getChildAt(0).getTag();
        if (holder != null) {
            String url = currentEntry.link;
            holder.my_rlview.setPlayer(player.getExoPlayer());
            initPlayer(url);
            mCurPos = position;
            isShowFirst = false;
        }
        // This report is sent even when no holder was found.
        AnalyticsReporter.reportIntRecordTwo(mSource, currentEntry.link, currentEntry.id, currentEntry.sid, 2);

    }

    /**
     * Position of the last clip handed to a holder.
     */
    private int mCurPos;

    /**
     * Stops and frees the player and nulls the field, which makes onVideoPlayStart and
     * onVideoPlayPause no-ops until startPlay builds another. A second call does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void setViewText() {
        iv_back.setMyImageDrawable(184);
    }

    /**
     * Chooses the initial feed. Type 1 sends the ids of the downloaded movies, formatted by
     * Arrays.toString as "[id1, id2]", and shows the result through setData without ads. An empty
     * or failed response leaves the list empty. Other types show their result through setData2.
     */
    private void loadData() {
        if (mType == 1) {
            ArrayList<MovieItem> movies = DownloadManager2.getInstance().getMovieList();
            String[] idarray = new String[movies.size()];
            for (int i = 0; i < movies.size(); i++) {
                idarray[i] = movies.get(i).movieId;
            }
            ForumApi.getDownloadsClipFeed( Arrays.toString(idarray), new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse2 data = JsonUtil.fromJson(response, MovieListResponse2.class);
                    if (data != null) {
                        List<MovieListResponse2.Episode> feedList = data.data;
                        if (feedList != null && feedList.size() > 0) {
                            setData(data.data);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String errorMsg) {

                }
            });
        } else {
                // Use the passed sid, else the last played one
                String sid;
                if (TextUtils.isEmpty(mSid)){
                    sid = (String) Prefs.get(AppContext.getContext(), DecodedStringConstants.KEY_LAST_SID, "");
                } else {
                    sid = mSid;
                }
                // The second argument is "1" when no sid was passed, matching what moreLoadData
                // sends, and "2" when one was.
                ForumApi.getClipFeed( sid, TextUtils.isEmpty(mSid)?"1":"2", new RequestCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        MovieListResponse2 obj = JsonUtil.fromJson(response, MovieListResponse2.class);
                        if (obj != null) {
                            if (obj == null || obj.data == null || obj.data.size() <= 0) {

                            } else {
                                setData2(obj.data);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        System.out.println();
                    }
                });

        }
    }
    /**
     * Sid of the pending or completed next-page request; an empty value means none, so the next
     * request goes out.
     */
    String nowSid1 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.q4supported_localhost;
    }

    /**
     * Adds the downloads-mode feed and scrolls to the first entry whose sid matches the launch
     * sid. With no match, mIndex keeps its previous value, 0 on first load, so the list starts at
     * the top.
     */
    private void setData(List<MovieListResponse2.Episode> entries) {
        int position = -1;
        for (int i = 0; i < entries.size(); i++) {
            MovieListResponse2.Episode entry = entries.get(i);
            if (position < 0 && TextUtils.equals(mSid, entry.sid)) {
                mIndex = i;
                position = i;
            }
        }
        madapter.addDatas(entries);
        madapter.notifyDataSetChanged();
        recy.scrollToPosition(mIndex);
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Saves a history record for the clip on a TaskExecutor task. The record is keyed by the
     * clip's sid, carries its cover and title, and has fixed rate and videofrom values.
     */
    private void saveHistoryTime(MovieListResponse2.Episode entry) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HistoryRecord record = new HistoryRecord();
                record.movieId = entry.sid;
                record.postUrl = entry.cover;
                record.title = entry.title;
                record.rate = "0";
                record.videofrom = 3;
                DownloadManager2.getInstance().saveHistory(record, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then the total session seconds are reported in the fourth
        // argument. The current clip is saved if it ran more than 10 s. If nothing ever played,
        // currentEntry is null and the resulting exception is swallowed.
        releasePlayer();
        try {
            long endTime = System.currentTimeMillis() / 1000;
            AnalyticsReporter.reportLongParams(currentEntry.link, currentEntry.id, 0, endTime - startTime, currentEntry.sid);
            if (endTime - startOneTime > 10) {
                saveHistoryTime(currentEntry);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the current clip on return. This does nothing when no player exists, such as
        // before the first clip or while an ad page is shown.
        onVideoPlayStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses rather than releases, so the prepared clip continues from where it stopped.
        onVideoPlayPause();
    }

    public void onVideoPlayPause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    public void onVideoPlayStart() {
        if (this.player != null) {
            this.player.start();
        }
    }
}
