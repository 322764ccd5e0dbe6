/*
 * Keeps a persisted download queue of DownloadEpisode rows in a LiteOrm database and moves each
 * queued row through a link lookup into a download request, alongside play-history and
 * saved-record helpers that share the same database. Callers add work through addMovieTask,
 * addEpisodeTasks, saveEpisode, insertNewItems or queueEpisode. These store rows with type 1 and
 * then call scheduleNext or post handler message 2. Message 0 starts the first type-1 row through
 * startTask, whose idle flag and activeCount counter hold back a second start while one lookup is
 * under way; message 2 skips that check through activate. runScript gets a token,
 * requestSharedLink asks the server for the link, and loadAndSave hands the link to
 * DownloadHelper, while a failure calls markFailed, which marks the row type 5, frees the gate and
 * posts message 0 for the next row.
 */
package com.braletec.cubohue.downservice.movieservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.manager.lifecycle.ActivityStack;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.bean.MovieDetailResponse;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.data.bean.MovieListResponse3;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.ShareDetailResponse;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.popwindow.PopupBuilder;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.DownloadHelper;
import com.braletec.cubohue.util.ListUtil;
import com.braletec.cubohue.util.MainHandler;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.RingtoneFileUtils;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.ToastUtils;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloadManager {
    private final int maxConcurrent = 1;
    private Context context;
    /**
     * Gate counter read by startTask. A start is allowed only while it is at most 1, and the start
     * raises it, so from the usual value 1 a second startTask is refused until markFailed lowers
     * it or scheduleNext or resetActiveCount sets it back to 1. Example: 1, then startTask makes
     * it 2, then markFailed makes it 1 again.
     */
    public int  activeCount = 1;
    private Handler handler;
    /**
     * True when no lookup is in flight. startTask clears it, and loadAndSave success, markFailed,
     * queueEpisode and requeuePaused set it again.
     */
    private boolean idle;
    private String pendingTitle;
    private HashMap<String, String> requestHeaders;
    String flixerUrl ="";
    private static MovieDownloadManager instance;
    /**
     * Database handle cached at construction and used by hasActiveItems, resetActiveCount and
     * saveEpisode; the other methods fetch LiteOrmHelper.getInstance() afresh.
     */
    private LiteOrm database;

    public MovieDownloadManager(){
        this.context = AppContext.getContext();
        // Bound to the main looper, so queue scans and starts triggered by messages run on the
        // main thread in the order the messages are sent.
        this.handler = new Handler(Looper.getMainLooper()) {
            // 0: start the next queued item, 2: start the item passed in obj
            @Override
            public void dispatchMessage(Message msg) {
                String msg2;
                switch (msg.what) {
                    case 0:
                        // Scans rows in the order the query returns them and starts only the first
                        // row whose type is 1; if no row is type 1 the message does nothing.
                        ArrayList<DownloadEpisode> list = LiteOrmHelper.getInstance().query(DownloadEpisode.class);
                        for (int i = 0; i < list.size(); i++) {
                            DownloadEpisode item = list.get(i);
                            if (item.type == 1) {
                                MovieDownloadManager.this.startTask(item);
                                return;
                            } else {
                                continue;
                            }
                        }
                        return;
                    case 1:
                        if (MovieDownloadManager.this.context == null) {
                            return;
                        }
                        msg2 = (String) msg.obj;
                        return;
                    case 2:
                        DownloadEpisode episode = (DownloadEpisode) msg.obj;
                        MovieDownloadManager.this.activate(episode);
                        return;
                    default:
                        return;
                }
            }
        };
        // Starting idle lets the first startTask through.
        this.idle = true;
        this.flixerUrl = "";
        this.database = LiteOrmHelper.getInstance();
    }

    /**
     * Lazily creates the shared instance, checking null a second time inside the class lock so a
     * thread that waited on the lock does not build a second instance.
     */
    public static MovieDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MovieDownloadManager.class) {
                if (instance == null) {
                    instance = new MovieDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes straight through to requestSharedLink. The timestamp is the same seconds string that
     * runScript fed to the script, so the token and timestamp sent together belong to each other.
     */
    private void resolveLink(final DownloadEpisode episode, final String timestamp, String token) {

        requestSharedLink(episode, timestamp, token);

    }

    /**
     * Collects capture group 1 of every match in text, in order. It returns null for a null or
     * empty regex and an empty list when nothing matches. The regex needs at least one capturing
     * group, otherwise group(1) throws IndexOutOfBoundsException on the first match.
     */
    private List<String> matchAllGroups(String regex, String text) {
        if (regex != null && !regex.isEmpty()) {
            List r = new ArrayList();
            Matcher m = Pattern.compile(regex).matcher(text);

            String mstr1 = "";
            while (m.find()) {
                mstr1 = m.toMatchResult().group(1);
                r.add(mstr1);

                System.out.println();
            }

            return r;
        } else {
            return null;
        }
    }


    /**
     * Sends only the part of tvId before "@@" (see getMovieIdPart), together with the timestamp
     * and token.
     */
    private void requestSharedLink(final DownloadEpisode episode, final String timestamp, String token) {
        ForumApi.getEpisodeLink(getMovieIdPart(episode.getTvId()), "" + timestamp, token, new RequestCallback() {
            @Override
            public void onSuccess(int code, String response) {

                // data.cflink is the link that gets loaded. data.mflx_url is kept in flixerUrl,
                // and data.mflx_vid is passed along to loadAndSave.
                ShareDetailResponse mShareDetailResponse = JsonUtil.fromJson(response, ShareDetailResponse.class);
                String vid = mShareDetailResponse.data.mflx_vid;
                flixerUrl = mShareDetailResponse.data.mflx_url;
                // A non-empty cflink sets playingType 6 and isPlayNowUrlType 5 on the episode
                // before loading; loadAndSave later writes the episode back, so these values reach
                // the database. An empty cflink fails the row.
                if (!TextUtils.isEmpty(mShareDetailResponse.data.cflink)) {
                    episode.playingType = 6;
                    episode.isPlayNowUrlType = 5;
                    loadAndSave(mShareDetailResponse.data.cflink, episode, vid);

                } else {
                    markFailed(episode, StringDecoder.decode(new byte[]{},new byte[]{}));
                }


                System.out.println();


            }

            @Override
            public void onFailed(int code, String msg) {

                // Any network or server failure goes through markFailed, which also frees the
                // queue for the next row.
                markFailed(episode, msg);
                System.out.println();

            }
        });
    }

    /**
     * Posts the bare id string on RxBus. Callers pass the episode's tvId so that listeners can
     * refresh that one row.
     */
    private void postUpdate(String tmdbId) {
        RxBus.getDefault().post(tmdbId);
    }

    /**
     * Ends a lookup with an error. It clears the busy state and reports the failure, mapping
     * playingType 1 to 1 and any other value to 2. It then marks the database row type 5 with the
     * message and starts the next queued row.
     */
    private void markFailed(DownloadEpisode episode, String msg) {
        idle = true;
        String listid = getInstance().getListPart(episode.getList_id());
        String tvIdTitle = episode.title;

        AnalyticsReporter.reportElevenParamsAlt(episode.getList_id(), episode.listTitle, StringDecoder.decode(new byte[]{},new byte[]{}), "1", msg,
                episode.playingType == 1 ? 1 : 2, 12,
                episode.getTvId(), episode.title, listid, tvIdTitle);

        int i;
        DataBase liteOrm = LiteOrmHelper.getInstance();
        // Matches the stored row by tvId instead of updating the passed object, so the write goes
        // to the row as stored; only the first match is changed.
        ArrayList<DownloadEpisode> list = liteOrm.query(DownloadEpisode.class);
        for (i = 0; i < list.size(); i++) {
            DownloadEpisode sTVDownloadItem = list.get(i);
            if (sTVDownloadItem != null && sTVDownloadItem.getTvId() != null && sTVDownloadItem.getTvId().equals(episode.getTvId())) {
                sTVDownloadItem.type = 5;
                sTVDownloadItem.error_Analytical_Info = msg;
                liteOrm.update(sTVDownloadItem, ConflictAlgorithm.Replace);
                break;
            }
        }

        // Undoes the increment made in startTask. Message 0 then picks the next type-1 row, which
        // this row no longer is because its stored type is now 5.
        activeCount--;
        Message msg2 = new Message();
        msg2.what = 0;
        handler.sendMessage(msg2);
        postUpdate(episode.getTvId());
    }

    /**
     * Counts uses and prompts non-premium users. When isEligible is false it only bumps the usage
     * counter. When eligible and the counter is 0, 1 or 2, it builds the popup, wires its
     * listeners and then bumps the counter. A counter above 2, or a premium user, leads to no
     * action.
     */
    public void showTrialPopup(final Context context) {
        int count = SettingsManager.getInstance().getUsageCount();
        if (!SettingsManager.getInstance().isPremium()) {
            if (!SettingsManager.getInstance().isEligible()) {
                SettingsManager.getInstance().incrementUsage();
            } else if (count <= 2) {
                View mView = LayoutInflater.from(context).inflate(R.layout.x24content_atlanta, null);
                final PopupWindow mPopupBuilder = new PopupBuilder(mView, null).build();
                TextView mTextView01 = (TextView) mView.findViewById(R.id.dgQo);
                TextView mTextView02 = (TextView) mView.findViewById(R.id.dMmu);
                LinearLayout mLinearLayout01 = (LinearLayout) mView.findViewById(R.id.dnOR);
                TextView mTextView03 = (TextView) mView.findViewById(R.id.dAIc);
                TextView mTextView06 = (TextView) mView.findViewById(R.id.dEPp);
                // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, which underlines the dismiss text.
                mTextView06.getPaint().setFlags(8);
                // The remaining uses shown are 2 minus the counter: counter 0 gives "2 times", 1
                // gives "1 time" and 2 gives "0 times".
                String mStringing = (2 - count) == 1 ? (2 - count) + " time" : (2 - count) + " times";
                mTextView01.setText(String.format(StringDecoder.getStrings().getString(791), mStringing));
                mTextView02.setText(StringDecoder.getStrings().getString(792));
                mTextView03.setText(AppContext.getString(R.string.Get_Premium));
                // Tapping this area reports the pair (5, 5), opens MovieDetailActivity with code
                // 15 and closes the popup.
                mLinearLayout01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsReporter.reportIntPair(5, 5);
                        MovieDetailActivity.startActivity(context,15);
                        mPopupBuilder.dismiss();

                    }
                });
                // A tap on the root view reports (6, 5) and closes the popup. The underlined text
                // closes the popup and then reports (2, 5).
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsReporter.reportIntPair(6, 5);
                        mPopupBuilder.dismiss();

                    }
                });
                mTextView06.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupBuilder.dismiss();
                        AnalyticsReporter.reportIntPair(2, 5);
                    }
                });

                SettingsManager.getInstance().incrementUsage();

                AnalyticsReporter.reportCountOnlyAlt(5);

            }
        }
    }

    /**
     * Loads the resolved link through ForumApi.loadLocalAsync. On success it marks the manager
     * idle, reports, writes the episode back with Replace and queues the link with DownloadHelper
     * under the episode's title and tvId. On failure it fails the row. activeCount stays raised on
     * success and returns to 1 when scheduleNext runs.
     */
    private void loadAndSave(String mStr, final DownloadEpisode episode, final String vid) {

        ForumApi.loadLocalAsync(mStr, new RequestCallback() {
            @Override
            public void onSuccess(int code, String response) {


                idle = true;
                String listid = getInstance().getListPart(episode.getList_id());
                String tvIdTitle = episode.title;


                // The branch depends on whether the link contains the decoded marker; each branch
                // reports, writes the episode and queues the download.
                if (mStr.contains(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    AnalyticsReporter.reportElevenParamsAlt(episode.getList_id(),
                            episode.listTitle,
                            StringDecoder.decode(new byte[]{},new byte[]{}),
                            "1",

                            StringDecoder.decode(new byte[]{},new byte[]{}),
                            episode.playingType == 1 ? 1 : 2, 12,
                            episode.getTvId(), episode.title, listid, tvIdTitle);


                    LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);
                    DownloadHelper.getInstance(AppContext.getContext()).queueListDownload(AppContext.getContext(), episode.title, episode.getTvId(), StringDecoder.decode(new byte[]{},new byte[]{}), mStr);

                } else {
                    AnalyticsReporter.reportElevenParamsAlt(episode.getList_id(), episode.listTitle, StringDecoder.decode(new byte[]{},new byte[]{}), "1",

                            StringDecoder.decode(new byte[]{},new byte[]{}),
                            episode.playingType == 1 ? 1 : 2, 12,
                            episode.getTvId(), episode.title, listid, tvIdTitle);
                    LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);
                    DownloadHelper.getInstance(AppContext.getContext()).queueListDownload(AppContext.getContext(), episode.title, episode.getTvId(), StringDecoder.decode(new byte[]{},new byte[]{}), mStr);
                }


            }

            @Override
            public void onFailed(int code, String msg) {

                markFailed(episode, msg);

            }
        });

    }

    /**
     * Starts a row only when it has a tvId, nothing is in flight and activeCount is at most 1. The
     * row is then marked type 2 and announced after the token request is launched. If activeCount
     * is already above 1, idle is restored so that a later start can try again.
     */
    private void startTask(DownloadEpisode episode) {
        if (episode != null && episode.getTvId() != null && this.idle) {
            this.idle = false;
            if (this.activeCount <= 1) {
                this.activeCount++;
                runScript(episode);
                // Type 2 is the state that requeuePaused turns back into 1 and that
                // updateDownloadStatus leaves alone.
                episode.type = 2;
                LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);
                postUpdate(episode.getTvId());
            } else {
                this.idle = true;
            }
        }
    }

    /**
     * Runs a row straight away for message 2, without the idle and activeCount checks in
     * startTask, so a row queued through queueEpisode starts even while another lookup is under
     * way.
     */
    private void activate(DownloadEpisode episode) {
        if (episode != null && episode.getTvId() != null) {
            runScript(episode);
            episode.type = 2;
            LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);
            postUpdate(episode.getTvId());
        }
    }

    /**
     * Sets playingType 3, then fetches the detail's page on a background thread with its method,
     * URL and parameter map, and afterwards posts a runnable to the main thread. Any exception,
     * including an IOException from Jsoup, fails the episode with the exception message.
     */
    private void startDetailTask(final MovieDetailResponse.MovieTVSeriesDetailBean2 detail, final DownloadEpisode episode) {
        episode.playingType = 3;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchHtml(detail.rq, detail.api_url, detail.tt_123_params);
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    markFailed(episode, e.getMessage());
                }
            }
        });
    }

    /**
     * Asks the script named in Prefs under KEY_SCRIPT_NAME for a token. It passes one argument:
     * the app version string with the current Unix time in seconds appended directly, with no
     * separator. The same seconds value goes with the token to resolveLink.
     */
    private void runScript(final DownloadEpisode episode) {
        long thisb = System.currentTimeMillis() / 1000;

        RingtoneFileUtils.invokeScript(AppContext.getContext(), (String) Prefs.get(this.context, DecodedStringConstants.KEY_SCRIPT_NAME, ""), new Object[]{AppInfoUtils.getAppVersion(App.getContext()) + thisb}, new RingtoneFileUtils.StringCallback() {
            @Override
            public void onResult(String value) {
                MovieDownloadManager.this.resolveLink(episode, "" + thisb, value);
            }
        });
    }

    /**
     * Returns the first stored history row whose movie_id equals movieId, or null when there is
     * none.
     */
    public PlayHistory findHistory(String movieId) {
        ArrayList<PlayHistory> histories = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlayHistory.class).whereIn("movie_id", movieId));
        if (histories != null && histories.size() > 0) {
            return histories.get(0);
        }
        return null;
    }


    /**
     * Returns capture group 1 of the last match, because each find overwrites the previous value.
     * It returns "" for a null or empty regex or when nothing matches. Example: regex "id=(\\d+)"
     * on "id=1 id=2" gives "2".
     */
    public String extractFirstGroup(String regex, String text) {
        String mstr1 = "";
        if (regex != null && !regex.isEmpty()) {
            Matcher m = Pattern.compile(regex).matcher(text);

            while (m.find()) {
                mstr1 = m.toMatchResult().group(1);

                System.out.println();
            }

        }

        return mstr1;
    }

    /**
     * Returns "" for null or empty input. When the string contains the decoded marker anywhere,
     * the last three characters are dropped; otherwise the string comes back unchanged.
     */
    public String stripSuffix(String mstr) {
        if (TextUtils.isEmpty(mstr)) {
            return "";
        }
        if (mstr.contains(StringDecoder.decode(new byte[]{},new byte[]{}))) {
            return mstr.substring(0, mstr.length() - 3);
        }
        return mstr;
    }

    /**
     * A request method equal to the decoded value sends a POST with the given headers; anything
     * else sends a GET without them. maxBodySize(0) lifts Jsoup's body size limit, and the timeout
     * is 10 seconds. The result is the parsed page serialized back to HTML, and network errors
     * surface as IOException.
     */
    public String fetchHtml(String rq, String url, HashMap<String, String> header) throws IOException {
        return (rq.equals(StringDecoder.decode(new byte[]{},new byte[]{})) ? Jsoup.connect(url).headers(header).maxBodySize(0).timeout(10000).post() : Jsoup.connect(url).maxBodySize(0).timeout(10000).get()).html();
    }

    /**
     * True when any stored row has type 3; false when there are no rows or the query returns null.
     */
    public boolean hasPendingItems() {
        ArrayList<DownloadEpisode> list = LiteOrmHelper.getInstance().query(DownloadEpisode.class);
        if (list == null || list.size() <= 0) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            int type = (list.get(i)).type;
            if (type == 3 && type != 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any stored row has a type other than 6; false when every row is type 6 or there
     * are none.
     */
    public boolean hasActiveItems() {
        ArrayList<DownloadEpisode> queue = this.database.query(DownloadEpisode.class);
        if (queue == null || queue.size() <= 0) {
            return false;
        }
        int j = 0;

        while (true) {
            if (j >= queue.size()) {
                return false;
            }
            if ((queue.get(j)).type != 6) {

                return true;

            }
            j++;
        }

    }

    /**
     * True when at least one DownloadRecord has this movie_id.
     */
    public boolean isFavorite(String mStr) {
        ArrayList<DownloadRecord> favorite = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadRecord.class).whereIn("movie_id", mStr));
        if (favorite == null || favorite.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Adds the record when it is absent, or deletes the first stored record with the same movie_id
     * when it is present. Only the add shows a toast.
     */
    public void toggleFavorite(DownloadRecord downloadRecord) {
        DataBase liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownloadRecord> source;

        System.out.println();

        if (!isFavorite(downloadRecord.movieId)) {
            downloadRecord.savedate = new Date();
            source = liteOrm.query(DownloadRecord.class);
            if (source.isEmpty()) {
                source = new ArrayList<>();
            }

            // The new record goes to the front of the full list, and the whole list is written
            // back with Replace, so the existing rows are written again along with it.
            source.add(0, downloadRecord);
            liteOrm.insert(source, ConflictAlgorithm.Replace);

            ToastUtil.show(StringDecoder.getStrings().getString(68));
            return;
        }

        ArrayList<DownloadRecord> list = liteOrm.query(QueryBuilder.create(DownloadRecord.class).whereIn("movie_id", downloadRecord.movieId));

        DownloadRecord removeModel = list.get(0);
        liteOrm.delete(removeModel);

    }

    /**
     * Stores a history entry at the front of the history list. doSync also sends the movie id to
     * the server when a user is logged in, and the reply is ignored. isSync2 keeps the caller's
     * savedate instead of stamping the current time.
     */
    public void savePlayHistory(PlayHistory played, boolean doSync, boolean isSync2) {
        DataBase liteOrm = LiteOrmHelper.getInstance();

        if (!isSync2) {
            played.savedate = new Date();
        }

        PlayHistory old2 = this.findHistory(played.movieId);
        // A new entry for the same movie and list that arrives with progress 0 keeps the stored
        // progress values, so saving again without a position does not reset playback.
        if (old2 != null && TextUtils.equals(played.listId, old2.listId) && played.playProgress == 0) {
            played.playProgress = old2.playProgress;
            played.totalPlayProgress = old2.totalPlayProgress;
        }
        ArrayList<PlayHistory> histList = getAllHistory();
        // Drops earlier entries for this movie so that it appears only once, then caps the list at
        // 1000. When 1000 entries remain, the last one is removed and the new one is prepended,
        // which keeps the count at 1000.
        histList.removeIf(history -> TextUtils.equals(history.movieId, played.movieId));
        if (histList.size() >= 1000) {
            histList.remove(histList.size() - 1);
            histList.add(0, played);
        } else {
            histList.add(0, played);
        }

        liteOrm.insert(histList, ConflictAlgorithm.Replace);

        if (doSync && UserManager.isLoggedIn()) {
            ForumApi.submitPlayHistory(played.getMovieId(), new RequestCallback() {
                @Override
                public void onFailed(int code, String message) {

                }

                @Override
                public void onSuccess(int code, String response) {

                }
            });
        }

        System.out.println();
    }

    /**
     * Turns server tab entries into history rows with videofrom 2 and a savedate taken from the
     * entry's uptime in seconds, multiplied by 1000 for milliseconds. The rows are saved without
     * server sync and keep that date.
     */
    public void saveTabHistory(List<MovieListResponse3.DataBean.Tab1Bean> list) {

        if (list != null) {
            for (MovieListResponse3.DataBean.Tab1Bean tab1Bean : list) {
                PlayHistory his = new PlayHistory();
                his.movieId = tab1Bean.getId();
                his.postUrl = tab1Bean.getCover();
                his.title = tab1Bean.getTitle();
                his.rate = tab1Bean.getRate();
                his.videofrom = 2;
                his.savedate = new Date(tab1Bean.getUptime() * 1000L);

                savePlayHistory(his, false, true);

            }
        }


    }

    public String joinWithSeparator(String aId, String bId) {
        return aId + StringDecoder.decode(new byte[]{},new byte[]{}) + bId;
    }

    /**
     * Resets the gate to 1 and asks the handler to start the first type-1 row. sendMessage returns
     * false when the main looper is exiting; in that case the same scan runs inline on the calling
     * thread, which for insertNewItems is a background thread.
     */
    public void scheduleNext() {
        this.activeCount = 1;
        Message msg = new Message();
        msg.what = 0;
        boolean sent = this.handler.sendMessage(msg);
        if (!sent) {
            ArrayList<DownloadEpisode> list = LiteOrmHelper.getInstance().query(DownloadEpisode.class);
            for (int i = 0; i < list.size(); i++) {
                DownloadEpisode item = list.get(i);
                if (item.type == 1) {
                    startTask(item);
                    return;
                }
            }
        }
    }

    /**
     * Marks the row type 1 and the manager idle, stores the row and sends message 2, so that
     * activate runs it on the main thread at once.
     */
    public void queueEpisode(Context ctx, DownloadEpisode episode) {
        episode.type = 1;
        this.idle = true;

        LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = episode;
        this.handler.sendMessage(msg);
    }

    /**
     * Applies a download-status code to the stored rows. Rows with downStatus 8, and rows of type
     * 6 or 2, are skipped. Type 1 becomes 7 when index is 300, type 7 becomes 1 for any other
     * index, and type 5 stays as it is. Any other type becomes 3 and takes index as its
     * downStatus, except that a downStatus of 2 is kept unless index is 300. Example: type 0 with
     * downStatus 2 and index 100 ends as type 3 with downStatus 2. All rows are then written back
     * in one update.
     */
    public void updateDownloadStatus(int index) {
        ArrayList<DownloadEpisode> downloadList = LiteOrmHelper.getInstance().query(DownloadEpisode.class);
        if (downloadList != null && downloadList.size() > 0) {
            for (int i = 0; i < downloadList.size(); i++) {
                DownloadEpisode episode = downloadList.get(i);
                if (episode.getDownStatus() != 8) {
                    int type = episode.type;
                    if (!(type == 6 || type == 2)) {
                        // The int is widened to double for the 7.0 comparison, so it matches type
                        // 7 exactly.
                        if (type == 1 || type == 7.0d || type == 5) {
                            type = episode.type;
                            if (type == 1) {
                                if (300 == index) {
                                    episode.type = 7;
                                    LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);
                                }
                            } else if (type == 7 && 300 != index) {
                                episode.type = 1;
                                LiteOrmHelper.getInstance().update(episode, ConflictAlgorithm.Replace);
                            }
                        } else {
                            episode.setType(3);
                            if (300 == index) {
                                episode.setDownStatus(index);
                            } else if (episode.getDownStatus() != 2) {
                                episode.setDownStatus(index);
                            }
                        }
                    }
                }
            }
            LiteOrmHelper.getInstance().update(downloadList);
        }
    }

    /**
     * Sets activeCount back to 1 when the query returns null. It does the same when no row is type
     * 2 and no row other than type 6 has downStatus 2. In every other case activeCount is left as
     * it is.
     */
    public void resetActiveCount() {
        ArrayList<DownloadEpisode> queue = this.database.query(DownloadEpisode.class);

        if (queue == null) {
            this.activeCount = 1;
        } else {
            boolean hasDownloading = false;
            boolean hasRunning = false;

            for (int i = 0; i < queue.size(); i++) {
                DownloadEpisode episode = queue.get(i);
                if (episode.type == 2) {
                    hasDownloading = true;
                    break;
                }
            }
            for (int i = 0; i < queue.size(); i++) {
                DownloadEpisode episode = queue.get(i);
                if (episode.downStatus == 2 && episode.type != 6) {
                    hasRunning = true;
                    break;
                }
            }
            if (!(hasDownloading || hasRunning || this.activeCount == 1)) {
                this.activeCount = 1;
            }
        }
    }

    /**
     * Turns every type-2 row back into type 1, clears the busy flag and writes all rows back. It
     * starts nothing itself; a later scheduleNext or message 0 picks the rows up.
     */
    public void requeuePaused() {
        this.idle = true;
        DataBase dbs = LiteOrmHelper.getInstance();
        ArrayList<DownloadEpisode> activeList = dbs.query(DownloadEpisode.class);

        for (int i = 0; i < activeList.size(); i++) {
            DownloadEpisode ns = activeList.get(i);
            if (ns.type == 2) {
                ns.type = 1;
            }
        }

        dbs.update(activeList, ConflictAlgorithm.Replace);
    }

    /**
     * Optionally closes the calling activity on the main thread. It then builds one DownloadItem,
     * passed to DownloadManager2, and one DownloadEpisode for each episode id, and stores the
     * episodes through insertNewItems. downloadDescURLs is read at the same index as episodeIds,
     * so it must be at least as long.
     */
    public void addEpisodeTasks(final Context ctx, String tmdbId, String seasonId, List<String> episodeIds, String description, final String episodeName, final String categoryName, final List<String> downloadDescURLs) {
        if (SettingsManager.getInstance().isDownloadEnabled()) {
            MainHandler.getHandler(ctx).post(new Runnable() {
                @Override
                public void run() {
                    if (ctx instanceof Activity) {
                        ActivityStack.getInstance().finishActivity((Activity) ctx);
                    }
                }
            });
        }
        List<String> urls = episodeIds;
        if (urls != null && urls.size() > 0) {
            ArrayList<DownloadEpisode> hits = new ArrayList<>();
            String name = episodeName;
            for (int i = 0; i < urls.size(); i++) {

                String eid = urls.get(i);
                String new_title = downloadDescURLs.get(i);
                Pattern pattern = Pattern.compile("");
                Matcher matcher = pattern.matcher(name);
                name = matcher.replaceAll("");
                String filePath = StorageUtils.getExternalFilesMoviePath(ctx) + "/" + name;



                    // Each item's movie_id equals the list_id of the episodes built below, with
                    // type 6, downStatus 8 and a path made of the movies directory plus the name.
                    DownloadItem item = new DownloadItem();
                    item.setMovie_id(tmdbId + StringDecoder.decode(new byte[]{},new byte[]{}) + seasonId);
                    item.videofrom = 2;
                    item.downPosterUrl = description;
                    item.setFileName(name);
                    item.setTitle(name);
                    item.type = 6;
                    item.setDownStatus(8);
                    item.setAddress(filePath);
                    DownloadManager2.getInstance().enqueue(item, ctx);


                DownloadEpisode episode = new DownloadEpisode();
                // The text before "@@" is the episode id, which getMovieIdPart later extracts for
                // the link request.
                episode.setTvId(eid + "@@" + tmdbId + StringDecoder.decode(new byte[]{},new byte[]{}) + StringDecoder.decode(new byte[]{},new byte[]{}));
                episode.setList_id(tmdbId + StringDecoder.decode(new byte[]{},new byte[]{})  + seasonId);
                episode.videofrom = 2;
                episode.downPosterUrl = description;
                episode.setVideoType(StringDecoder.decode(new byte[]{},new byte[]{}));
                episode.setFileName(categoryName + " - " + new_title);
                episode.setTitle(categoryName + " - " + new_title);

                episode.listTitle = name;
                // spare1 holds the creation time of the row in milliseconds.
                episode.setSpare1(System.currentTimeMillis());
                hits.add(episode);
            }
            insertNewItems(hits, ctx);

        }

    }

    /**
     * Splits the incoming rows into new ones (ps) and stored ones to reactivate (rs), and stores
     * each group on a background thread. It then shows a toast with the number of new rows and the
     * number already present. Example: 5 rows, of which 2 tvIds are already stored, give the
     * counts 3 and 2.
     */
    public void insertNewItems(List<DownloadEpisode> list, final Context ctx) {
        if (list != null && list.size() >= 1) {
            final List<DownloadEpisode> ps = new ArrayList<>();
            final List<DownloadEpisode> rs = new ArrayList<>();
            final LiteOrm liteOrm = LiteOrmHelper.getInstance();
            ArrayList<DownloadEpisode> dbs = liteOrm.query(DownloadEpisode.class);

            int ns;
            // With no stored rows, every incoming row is new and is marked type 1.
            if (dbs == null || dbs.size() <= 0) {

                for (int i = 0; i < list.size(); i++) {
                    DownloadEpisode d = list.get(i);
                    d.type = 1;
                    ps.add(d);

                }
                ns = ps.size();
            } else {
                ns = 0;

                for (int i = 0; i < list.size(); i++) {
                    DownloadEpisode item = list.get(i);

                    boolean navigated = true;
                    for (int j = 0; j < dbs.size(); j++) {
                        DownloadEpisode old = dbs.get(j);
                        // A stored row with the same tvId makes the incoming row a duplicate. Only
                        // a stored row of type 0 is switched to 1 and rewritten; other stored rows
                        // are left untouched. Every stored row is checked, so several matching
                        // type-0 rows are all reactivated.
                        if (item != null && item.getTvId() != null && old != null && old.getTvId() != null && old.getTvId().equals(item.getTvId())) {
                            if (old.type == 0) {
                                old.type = 1;
                                rs.add(old);
                            }
                            navigated = false;
                        }
                    }
                    if (navigated) {
                        ns++;
                        item.type = 1;
                        ps.add(item);

                    }
                }
            }


            // Each group's write is followed by a refresh event and scheduleNext, so the queue
            // starts only once the rows exist in the database.
            if (ps.size() > 0) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        liteOrm.insert(ps);
                        RxBus.getInstance().post(DecodedStringConstants.EVENT_DOWNLOAD_REFRESH);
                        scheduleNext();
                    }
                });
            }




            if (rs.size() > 0) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        liteOrm.update(rs);
                        RxBus.getInstance().post(DecodedStringConstants.EVENT_DOWNLOAD_REFRESH);
                        scheduleNext();
                    }
                });
            }

            // The toast text is built on the calling thread and shown on the main thread. It is
            // shown even when both groups are empty.
            final String message = StringFormatter.format(StringDecoder.getStrings().getString(323), ns, list.size() - ns);
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(AppContext.getContext(), message);
                }
            });
        }
    }

    /**
     * Single-movie counterpart of addEpisodeTasks. It optionally closes the calling activity and
     * enqueues one DownloadItem with DownloadManager2. It then builds the DownloadEpisode and
     * returns whether saveEpisode stored or reactivated it.
     */
    public boolean addMovieTask(final Context ctx, String movieNo, String movieId, String downloadUrl, String description, String movieName, String imageName, String imageName2) {


        if (SettingsManager.getInstance().isDownloadEnabled()) {
            MainHandler.getHandler(ctx).post(new Runnable() {
                @Override
                public void run() {
                    if (ctx instanceof Activity) {
                        ActivityStack.getInstance().finishActivity((Activity) ctx);
                    }
                }
            });
        }

        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(movieName);
        movieName = matcher.replaceAll("");
        String filePath = StorageUtils.getExternalFilesMoviePath(ctx) + "/" + movieName;
        DownloadItem dt = new DownloadItem();
        dt.setMovie_id(movieNo + StringDecoder.decode(new byte[]{},new byte[]{}) + movieId);
        dt.videofrom = 2;
        dt.downPosterUrl = description;
        dt.setFileName(movieName + " " + imageName);

        dt.setTitle( movieName + " " + imageName);
        dt.type = 6;
        dt.setDownStatus(8);
        dt.setAddress(filePath);
        DownloadManager2.getInstance().enqueue(dt, ctx);



        final DownloadEpisode episode = new DownloadEpisode();
        // tvId starts with downloadUrl before "@@", so that URL is what getMovieIdPart sends to
        // the link request.
        episode.setTvId(downloadUrl + "@@" + movieNo + StringDecoder.decode(new byte[]{},new byte[]{}) + StringDecoder.decode(new byte[]{},new byte[]{}));
        episode.setList_id(movieNo + StringDecoder.decode(new byte[]{},new byte[]{}) + movieId);
        episode.videofrom = 2;
        episode.downPosterUrl = description;
        episode.setVideoType(StringDecoder.decode(new byte[]{},new byte[]{}));
        episode.setFileName(imageName + " - " + imageName2);
        episode.setTitle(imageName + " - " + imageName2);
        episode.listTitle = movieName;


        return getInstance().saveEpisode(episode, ctx);

    }

    /**
     * Stores one row and starts the queue. It returns false for a null episode or a null or empty
     * tvId. It also returns false when a row with the same tvId and videofrom already exists with
     * a type other than 0. A matching type-0 row is switched to 1 instead of a new insert, with
     * its own toast. Only a fresh insert sets KEY_DOWNLOADED and may show the trial popup. title,
     * listTitle and fileName must be non-null, because each is passed to a Matcher.
     */
    public boolean saveEpisode(DownloadEpisode episode, Context ctx) {
        if (episode != null && episode.getTvId() != null && episode.getTvId().length() >= 1) {
            episode.setSpare1(System.currentTimeMillis());
            Pattern p = Pattern.compile("");
            Matcher m = p.matcher(episode.getTitle());
            episode.setTitle(m.replaceAll(""));
            m = p.matcher(episode.listTitle);
            episode.listTitle = m.replaceAll("");
            m = p.matcher(episode.getFileName());
            episode.setFileName(m.replaceAll(""));

            String listid = getInstance().getListPart(episode.getList_id());
            String tvIdTitle = episode.title;
            // Reports the add, with the fixed values 1 and 12 and an empty message, before the
            // duplicate check, so duplicates are reported too.
            AnalyticsReporter.reportElevenParamsAlt(episode.getList_id(), episode.listTitle, StringDecoder.decode(new byte[]{},new byte[]{}), "1", "", 1, 12, episode.getTvId(), episode.title, listid, tvIdTitle);
            ArrayList<DownloadEpisode> downloads = this.database.query(DownloadEpisode.class);
            if (downloads != null && downloads.size() > 0) {
                for (int i = 0; i < downloads.size(); i++) {
                    DownloadEpisode down = downloads.get(i);
                    if (down != null && down.getTvId() != null && down.getTvId().equals(episode.getTvId()) && down.videofrom == episode.videofrom) {
                        if (down.type != 0) {
                            return false;
                        }
                        down.type = 1;
                        this.database.update(down, ConflictAlgorithm.Replace);
                        scheduleNext();
                        ToastUtils.showToast(AppContext.getContext(), StringDecoder.getStrings().getString(126));
                        RxBus.getInstance().post(DecodedStringConstants.EVENT_DOWNLOAD_REFRESH);
                        return true;
                    }
                }
            }
            episode.type = 1;
            this.database.insert(episode, ConflictAlgorithm.Replace);
            scheduleNext();

            PrefUtils.putBoolean2(ctx, DecodedStringConstants.KEY_DOWNLOADED, true);

            RxBus.getInstance().post(DecodedStringConstants.EVENT_DOWNLOAD_REFRESH);

            showTrialPopup(ctx);

            return true;
        }
        return false;
    }

    /**
     * Deletes locally first. When syncing and logged in, it then sends the ids as one bracketed,
     * comma-separated string such as "[a, b]" with the argument "0"; replies are ignored.
     */
    public void deleteHistory(List<PlayHistory> list, boolean doSync) {
        LiteOrmHelper.getInstance().delete(list);

        if (doSync && UserManager.isLoggedIn() && list != null) {
            List<String> ids = new ArrayList();
            for (PlayHistory item : list) {
                ids.add(item.getMovieId());
            }
            ForumApi.deletePlayHistory(Arrays.toString(ListUtil.toArray(ids)), "0", new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {

                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
    }

    /** Looks up again the links of the record's episodes that have none (a folder's movie_id is its episodes' list_id). */
    public void requestDownload(DownloadRecord record) {
        // queueEpisode sends one message 2 per episode, and each is started through activate
        // without waiting for the previous one.
        for (DownloadEpisode episode : getItemsByListId(record.getMovie_id())) {
            if (TextUtils.isEmpty(episode.downUrl)) {
                queueEpisode(this.context, episode);
            }
        }
    }

    /**
     * Returns all episode rows whose list_id equals listId.
     */
    public List<DownloadEpisode> getItemsByListId(String listId) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadEpisode.class).whereIn("list_id", listId));
    }

    public List<DownloadEpisode> queryItemsByTvId(String tvId) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadEpisode.class).whereIn("", tvId));
    }

    /**
     * Returns all stored DownloadRecord rows, in query order.
     */
    public ArrayList<DownloadRecord> getFavorites() {
        return LiteOrmHelper.getInstance().query(DownloadRecord.class);
    }


    /**
     * Splits on "&&". Null or empty input gives an empty list, a string without "&&" gives a
     * one-element list, and "a&&b" gives [a, b]. split drops trailing empty pieces, so "a&&" gives
     * [a] and "&&" alone gives an empty list.
     */
    public List<String> splitAlternates(String s)

    {
        List<String> liss = new ArrayList<>();

        if (TextUtils.isEmpty(s)) {
            return liss;
        }

        if (!s.contains("&&")) {
            liss.add(s);
            return liss;
        } else {
            String[] strs = s.split("&&");
            if (strs.length > 0) {
                liss.addAll(Arrays.asList(strs));
                return liss;
            } else {
                return liss;
            }
        }
    }


    /**
     * Splits on the decoded separator, which is used as a regex. The first piece is returned only
     * when there are at least two pieces; otherwise the input is returned as is.
     */
    public String getFirstPart(String s) {
        String[] mstring = s.split(StringDecoder.decode(new byte[]{},new byte[]{}));
        return mstring.length > 1 ? mstring[0] : s;
    }

    public String getMovieIdPart(String s) {
        String[] mstring = s.split("@@");
        return mstring.length > 0 ? mstring[0] : s;
    }

    /**
     * Returns the second piece after splitting on the decoded separator, which is used as a regex,
     * or the whole input when there are fewer than two pieces.
     */
    public String getListPart(String s) {
        String[] mstring = s.split(StringDecoder.decode(new byte[]{},new byte[]{}));
        return mstring.length > 1 ? mstring[1] : s;
    }

    /**
     * Returns all stored history rows, in query order; savePlayHistory treats the last row of this
     * list as the entry to drop at the cap.
     */
    public ArrayList<PlayHistory> getAllHistory() {
        return LiteOrmHelper.getInstance().query(PlayHistory.class);
    }


}
