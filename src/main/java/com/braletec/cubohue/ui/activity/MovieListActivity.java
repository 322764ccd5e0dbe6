/*
 * Shows a paged list of movies, TV shows or stars, with an in-page search that filters what has
 * already been loaded. onCreate reads title, list id, videoType, itemType, source, tab name and a
 * show-search flag from the intent, then either opens search (loading up to 100 items) or loads
 * page 1. loadData chooses a request by videoType: the three network branches parse
 * MovieListResponse and pass the matching list to setDataNotify, which builds FeedItem groups in
 * movieTabBeanList. Typing rebuilds searchMovieTabBeanList from those groups, and while it is
 * non-empty, refresh and load-more do nothing. The play-history branch gathers local records on an
 * io thread for PlayHistoryAction.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.bean.BrowseRecord;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.data.bean.HomeRequestParams;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.adapter.FeedAdapter;
import com.braletec.cubohue.ui.widget.SearchEditText;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.HistoryUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MovieListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Compared with the videoType extra to choose the request branch, the listType code and the
     * search item type; decoded once when the class loads.
     */
    public static String VIDEO_TV = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String Z_MOVIE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VIDEO_MOVIE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String START_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String UPDATE_MODULE = StringDecoder.decode(new byte[]{}, new byte[]{});

    @BindView(R.id.dEYw)
    Button btnRetry;
    @BindView(R.id.dejR)
    LinearLayout lyProgress;
    private String movieListID;
    private String videoType; //电影 剧集
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dazI)
    RecyclerView rvMovieTv;
    /**
     * One adapter serves both the full list and the search result; setDatas switches which list it
     * shows.
     */
    private FeedAdapter mVerAdapter;
    private String itemType;
    /**
     * Overwritten in onCreate from the intent, so it becomes null if the launch did not put that
     * extra.
     */
    private String source = "1";
    /**
     * Current page, starting at 1. Load-more increments it before requesting, and a failure on a
     * later page decrements it again so the next try asks for the same page.
     */
    int mPage = 1;
    /**
     * 30 items per page when browsing; showSearchStatus raises it to 100, and it stays 100 for
     * later pages.
     */
    int mPageSize = 30;
    // 搜索框相关的
    @BindView(R.id.daLW)
    ImageView im_back;
    @BindView(R.id.dmDE)
    TextView tv_search_txt;
    @BindView(R.id.dCiU)
    ImageView iv_search;
    @BindView(R.id.dITI)
    SearchEditText et_search;
    @BindView(R.id.dMZp)
    TextView tv_cancel;
    @BindView(R.id.dIOG)
    TextView tv_search_title;
    /**
     * FeedItem type given to the search-result group: 6 by default and 8 when videoType is
     * START_TYPE, the same types setDataNotify receives for those lists.
     */
    private int searchDataType = 6;
    private String title;
    private boolean isShowMovie;//是否进来就出来搜索
    /**
     * Code passed to analytics and the adapter: 1 for VIDEO_MOVIE, 2 for VIDEO_TV, 5 for Z_MOVIE;
     * any other videoType keeps 1.
     */
    private String listType = "1";
    private String tabName;

    /**
     * Holds the one filtered group while the query is non-blank and is empty otherwise; onRefresh
     * and onLoadMore read its size as the "searching" state.
     */
    private List<FeedItem> searchMovieTabBeanList = new ArrayList<>();
    /**
     * Loaded groups in display order. Page 1 gives [first 9 items, a type-2 item, the rest] or,
     * with fewer than 9, [all items, a type-2 item]; later pages append.
     */
    List<FeedItem> movieTabBeanList = new ArrayList<>();

    /**
     * The only launcher that sets the show-search flag; with the other overload onCreate reads
     * false and loads the list normally.
     */
    public static void startMyActivity(Context context, String title, String movieListID, String type, String itemtype, String source, boolean isShowMovie, String tabName) {
        Intent mainIntent = new Intent(context, MovieListActivity.class);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemtype);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isShowMovie);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);//TAB名字
        context.startActivity(mainIntent);
    }

    /**
     * Resets UserManager's entry mode to 0 before launching; neither branch puts the show-search
     * flag.
     */
    public static void startMyActivity(Context context, String title, String movieListID, String type, String source, String tabName, String itemType) {
        UserManager.setEntryMode(0);
        if (TextUtils.equals(type, VIDEO_MOVIE) || TextUtils.equals(type, VIDEO_TV)) {
            Intent mainIntent = new Intent(context, MovieListActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);//TAB名字
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
            context.startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(context, MovieListActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);//TAB名字
            context.startActivity(mainIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s3virtue_cosmetics;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        // Only the cancel label is set here; the title and search hint are set in initView.
        tv_cancel.setText(StringDecoder.getInstance().getText(589));
    }

    /**
     * finish刷新
     */
    final void finishRefresh() {
        // Null checks because the request callbacks that call this can arrive after unbind has
        // cleared the view fields.
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * 结束加载下一页
     */
    final void finishLoadMore() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features must be set before content is
        // added; the block below makes the status bar transparent on API 21 and later.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // A missing string extra is read as null; TextUtils.equals then treats a null videoType as
        // matching none of the keys.
        title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        movieListID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        videoType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        itemType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tabName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));//TAB名字
        isShowMovie = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        initView();
        // In search mode the back icon is hidden, so cancel, which finishes the activity in this
        // mode, or the back key is the way out; otherwise page 1 loads without the keyboard.
        if (isShowMovie) {
            im_back.setVisibility(View.GONE);
            showSearchStatus();
        } else {
            loadData(false);
        }
        if (TextUtils.equals(videoType, VIDEO_MOVIE)) {
            listType = "1";
        } else if (TextUtils.equals(videoType, VIDEO_TV)) {
            listType = "2";
        } else if (TextUtils.equals(videoType, Z_MOVIE)) {
            listType = "5";
        }

        // Reports the listType code computed just above together with source, list id and tab
        // name.
        AnalyticsReporter.reportFourStrings(listType, source, movieListID, tabName);
        if (TextUtils.equals(videoType, START_TYPE)) {//主播
            searchDataType = 8;
        }
    }

    private void initView() {
        // Sets the underline flag on the search-text view's paint, with anti-aliasing so the
        // underline renders smoothly.
        tv_search_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_search_txt.getPaint().setAntiAlias(true);//抗锯齿
        tv_search_title.setText(title);
        //初始化刷新和加载监听器
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rvMovieTv.setFocusableInTouchMode(false);
        rvMovieTv.setFocusable(false);
        //启用ItemView 和 RecycleView自身大小不受RecycleView中 Adapter内容改变的影响，从而提高效率。
        rvMovieTv.setHasFixedSize(true);
        rvMovieTv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views bound instead of sending them to the recycled
        // pool.
        rvMovieTv.setItemViewCacheSize(300);
        //把RecycledViewPool和RecycledView进行绑定，提高效率。
        rvMovieTv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMovieTv.setLayoutManager(linearLayoutManager);
        //设置适配器
        mVerAdapter = new FeedAdapter(this, tabName, source);
        rvMovieTv.setAdapter(mVerAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-filters, and clearing the text restores the full list through
                // dataFiltering's empty-input path.
                dataFiltering(editable.toString());
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on both gaining and losing focus; the code is "3" for stars, "2" for TV
                // and "1" for everything else.
                AnalyticsReporter.reportPlayStart(2, TextUtils.equals(videoType, START_TYPE) ? "3" : TextUtils.equals(videoType, VIDEO_TV) ? "2" : "1");
            }
        });
        et_search.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Setting empty text goes through the watcher, which restores the full list.
                et_search.setText("");
            }
        });

        //设置搜索的默认文字
        String searchHint = StringFormatter.format(StringDecoder.getInstance().getText(464), title);
        // Formats string 464 from StringDecoder with the page title to build the hint.
        et_search.setHint(searchHint);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchStatus();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In show-search mode cancel leaves the screen. Otherwise it clears the query
                // (restoring the full list), hides the keyboard and the field, and brings back the
                // title and search icon; INVISIBLE keeps the field's space in the header.
                if (isShowMovie) {
                    finish();
                    return;
                }
                tv_cancel.setVisibility(View.GONE);
                if (et_search != null) {
                    et_search.setText("");
                    AppContext.hideKeyboard(MovieListActivity.this, et_search);
                    et_search.setVisibility(View.INVISIBLE);

                }
                iv_search.setVisibility(View.VISIBLE);
                tv_search_title.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Swaps the header to the search field and reloads from page 1 with 100 items per page, so
     * filtering covers more of the list; true asks setDataNotify to open the keyboard once data
     * arrives.
     */
    private void showSearchStatus() {
        et_search.setVisibility(View.VISIBLE);
        tv_search_title.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        mPage = 1;
        mPageSize = 100;
        loadData(true);
    }

    /**
     * Shows the progress view and hides retry before branching. The three network branches differ
     * only in which response list they read (movies, TV shows or stars) and the FeedItem type they
     * pass on (6, 6 or 8).
     */
    private void loadData(boolean isNeedkeyboard) {
        lyProgress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        if (TextUtils.equals(videoType, VIDEO_MOVIE) || TextUtils.equals(videoType, Z_MOVIE)) {
            ForumApi.getMovieList(movieListID, mPage, mPageSize, new RequestCallback() {
                @Override
                public void onFailed(int code, String errMsg) {
                    // A failed later page is stepped back so retry or the next load-more asks for
                    // it again; page 1 is never lowered.
                    if (mPage > 1) mPage--;
                    finishRefresh();
                    finishLoadMore();
                    lyProgress.setVisibility(View.GONE);
                    if (null != btnRetry) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(int code, String requestResult) {
                    finishRefresh();
                    finishLoadMore();
                    // The old groups are cleared only on a successful page-1 load, so a failed
                    // refresh leaves the previous list on screen.
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }
                    lyProgress.setVisibility(View.GONE);
                    MovieListResponse data1 = JsonUtil.fromJson(requestResult,
                            MovieListResponse.class);
                    // An unparseable body or missing data hides the list and offers retry on any
                    // page, even when earlier pages are already shown.
                    if (data1 == null || data1.getData() == null) {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    } else {
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info = data1.getData().getMovies_info();
                        if (null != movies_info && movies_info.size() > 0) {
                            setDataNotify(movies_info, 6, isNeedkeyboard);
                        } else {
                            // An empty later page is treated as the end of the data: the loaded
                            // list stays visible and no retry is offered.
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

        } else if (TextUtils.equals(videoType, VIDEO_TV)) {

            ForumApi.getMovieList(movieListID, mPage, mPageSize, new RequestCallback() {
                @Override
                public void onFailed(int code, String errMsg) {
                    if (mPage > 1) mPage--;
                    finishRefresh();
                    finishLoadMore();
                    lyProgress.setVisibility(View.GONE);
                    if (null != btnRetry) btnRetry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int code, String requestResult) {
                    finishRefresh();
                    finishLoadMore();
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }
                    lyProgress.setVisibility(View.GONE);
                    MovieListResponse data1 = JsonUtil.fromJson(requestResult,
                            MovieListResponse.class);
                    if (data1 == null || data1.getData() == null) {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    } else {
                        // Same as the movie branch, except the list is read from the TV-show field
                        // of the response.
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info = data1.getData().getTvshow_info();
                        if (null != movies_info && movies_info.size() > 0) {
                            setDataNotify(movies_info, 6, isNeedkeyboard);
                        } else {
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

        } else if (TextUtils.equals(videoType, START_TYPE)) {
            ForumApi.getMovieList(movieListID, mPage, mPageSize, new RequestCallback() {
                @Override
                public void onFailed(int code, String errMsg) {
                    if (mPage > 1) mPage--;
                    finishRefresh();
                    finishLoadMore();
                    lyProgress.setVisibility(View.GONE);
                    if (null != btnRetry) btnRetry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int code, String requestResult) {
                    finishRefresh();
                    finishLoadMore();
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }
                    lyProgress.setVisibility(View.GONE);
                    MovieListResponse data1 = JsonUtil.fromJson(requestResult, MovieListResponse.class);
                    if (data1 == null || data1.getData() == null) {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    } else {
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info = data1.getData().getStars_info();
                        if (null != movies_info && movies_info.size() > 0) {
                            // Star results are grouped with type 8, matching searchDataType for
                            // START_TYPE.
                            setDataNotify(movies_info, 8, isNeedkeyboard);
                        } else {
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

        } else if (TextUtils.equals(videoType, UPDATE_MODULE)) {//播放记录
            // Collects records on an io thread and delivers one HomeRequestParams on the main
            // thread to PlayHistoryAction; any error hides progress, ends refresh and load-more,
            // and shows retry.
            Observable.create(new Observable.OnSubscribe<HomeRequestParams>() {
                @Override
                public void call(Subscriber<? super HomeRequestParams> subscriber) {
                    HomeRequestParams requestBean = new HomeRequestParams();
                    HashMap<String, String> uploadMap = new HashMap<>();
                    // Only page 1 collects records; later pages emit a request object with no map
                    // and no yMid set.
                    if (mPage == 1) {
                        // With offset 0, each value is the save time in whole seconds as text; for
                        // example, 123,456,789 ms becomes "123456".
                        long offset = 0L;
                        ArrayList<BrowseRecord> browseRecords = DownloadManager2.getInstance().getBrowseRecords();
                        if (null != browseRecords) {
                            for (BrowseRecord item : browseRecords) {
                                // The size is checked before each put, so the map can reach 101
                                // entries in total across all three loops; a repeated id
                                // overwrites its entry without growing the map.
                                if (uploadMap.size() > 100) {
                                    break;
                                }
                                // Ids go through stripSuffix before being used as keys, so browse
                                // and download records of the same movie share one entry.
                                uploadMap.put(com.braletec.cubohue.downservice.movieservice.MovieDownloadManager.getInstance().stripSuffix(item.movieId), "" + ((item.savedate.getTime() / 1000L - offset)));
                            }
                        }

                        ArrayList<DownloadRecord> downloaded = DownloadManager2.getInstance().getDownloadRecords();
                        if (null != downloaded) {
                            for (DownloadRecord item : downloaded) {
                                if (uploadMap.size() > 100) {
                                    break;
                                }
                                // A download counts only when videofrom is 2 or its path equals a
                                // decoded constant; other downloads are skipped.
                                if (item.videofrom == 2 || TextUtils.equals(item.path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    uploadMap.put(com.braletec.cubohue.downservice.movieservice.MovieDownloadManager.getInstance().stripSuffix(item.movieId), "" + ((item.savedate.getTime() / 1000L - offset)));
                                }
                            }
                        }

                        // Local and network history are merged into one list, then ordered by
                        // HistoryUtil.sortRecords before yMid is chosen.
                        ArrayList<HistoryRecord> localHistory = new ArrayList<>();
                        ArrayList<HistoryRecord> localAll = DownloadManager2.getInstance().getHistoryRecords();
                        ArrayList<HistoryRecord> netAll = HistoryUtil.toHistoryRecords(com.braletec.cubohue.downservice.movieservice.MovieDownloadManager.getInstance().getAllHistory());
                        if (null != localAll) {
                            localHistory.addAll(localAll);
                        }
                        if (null != netAll) {
                            localHistory.addAll(netAll);
                        }

                        if (localHistory.size() > 0) {
                            HistoryUtil.sortRecords(localHistory);
                            for (HistoryRecord item : localHistory) {
                                // yMid becomes the first record in sorted order with more than
                                // 60,000 ms of progress that is not videofrom 3; once it is set,
                                // the emptiness check keeps later records from replacing it.
                                if (item.playProgress > 60000 && item.videofrom != 3 && TextUtils.isEmpty(requestBean.getyMid()))
                                    requestBean.setyMid(item.movieId);
                                // past the limit only the yMid lookup goes on
                                if (uploadMap.size() > 100) {
                                    continue;
                                }
                                // videofrom 3 records are always added. Others need more than a
                                // minute of progress and a save time within the last 14 days, that
                                // is 14 × 24 × 60 × 60000 = 1,209,600,000 ms.
                                if (item.videofrom == 3) {
                                    uploadMap.put(item.movieId, "" + ((item.savedate.getTime() / 1000L - offset)));
                                } else if (item.playProgress > 60 * 1000
                                        && (System.currentTimeMillis() - item.savedate.getTime()) < (14 * 24 * 60 * 60000L)) {
                                    uploadMap.put(item.movieId, "" + ((item.savedate.getTime() / 1000L - offset)));
                                }
                            }
                        }

                        // The map is attached only on page 1, after all three sources have been
                        // merged.
                        requestBean.setHashMap(uploadMap);
                    }

                    subscriber.onNext(requestBean);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayHistoryAction(this, isNeedkeyboard), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            lyProgress.setVisibility(View.GONE);
                            finishRefresh();
                            finishLoadMore();
                            if (null != btnRetry) {
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    private void dataFiltering(String ss) {
        // Input of only whitespace counts as empty and restores the full list.
        if (TextUtils.isEmpty(ss.trim())) {
            clearSearchData();
            return;
        }
        tv_cancel.setVisibility(View.VISIBLE);
        tv_search_txt.setVisibility(View.VISIBLE);
        // Search always starts over from movieTabBeanList, so each keystroke filters all loaded
        // items, not the previous result.
        searchMovieTabBeanList.clear();
        String css = StringFormatter.format(StringDecoder.getInstance().getText(665), ss);
        tv_search_txt.setText(css);

        FeedItem feedItem = new FeedItem();
        feedItem.type = searchDataType;
        feedItem.featureData = new ArrayList<>();
        // Matching is case-insensitive, on the title first and then the star name, and an item is
        // added at most once; type-2 separator items have no featureData and are skipped. For
        // example, "ab" matches the title "Cabin". All matches go into one group, which is shown
        // even when it is empty.
        if (movieTabBeanList.size() > 0) {
            for (FeedItem t : movieTabBeanList) {
                if (t.featureData != null && t.featureData.size() > 0) {
                    for (MovieListResponse.DataBeanX.DataBean.Movies20Bean feed : t.featureData) {
                        if (!TextUtils.isEmpty(feed.getTitle()) && feed.getTitle().toLowerCase().contains(ss.toLowerCase())) {
                            feedItem.featureData.add(feed);
                        } else if (!TextUtils.isEmpty(feed.getStar_name()) && feed.getStar_name().toLowerCase().contains(ss.toLowerCase())) {
                            feedItem.featureData.add(feed);
                        }
                    }
                }
            }
        }

        searchMovieTabBeanList.add(feedItem);
        // The query is passed to the adapter with the result; clearSearchData passes "" instead.
        mVerAdapter.setDatas(searchMovieTabBeanList, videoType, itemType, movieListID, listType, ss);
        mVerAdapter.notifyDataSetChanged();
    }

    private void clearSearchData() {
        tv_search_txt.setVisibility(View.GONE);
        // Emptying the search list ends the "searching" state, so refresh and load-more work
        // again.
        searchMovieTabBeanList.clear();
        mVerAdapter.setDatas(movieTabBeanList, videoType, itemType, movieListID, listType, "");
        rvMovieTv.scrollBy(0, 1);
        mVerAdapter.notifyDataSetChanged();

    }

    @OnClick({R.id.dEYw, R.id.daLW, R.id.dmDE})
    public void onClick(View view) {
        // Back closes the screen, retry reloads from page 1, and tapping the search text opens the
        // search-result screen with type 8 and the current query.
        switch (view.getId()) {
            case R.id.daLW:
                finish();
                break;
            case R.id.dEYw:
                mPage = 1;
                loadData(false);
                break;
            case R.id.dmDE:
                // The analytics code follows the same "3", "2", "1" mapping as the focus listener.
                AnalyticsReporter.reportRepeatPlay(3, TextUtils.equals(videoType, START_TYPE) ? "3" : TextUtils.equals(videoType, VIDEO_TV) ? "2" : "1", "" + et_search.getText());
                AppContext.hideKeyboard(this, et_search);
                IntentLauncher.openSearchResult(this, 8, "" + et_search.getText());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the search field is visible, back acts as cancel; in show-search mode that
        // finishes the activity.
        if (et_search.getVisibility() == View.VISIBLE) {
            tv_cancel.performClick();
        } else {
            super.onBackPressed();
        }
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (searchMovieTabBeanList.size() > 0) {//处于搜索状态禁止自动刷新
            finishLoadMore();
            return;
        }
        // The page is raised before the request; on failure loadData's callback lowers it again.
        mPage++;
        loadData(false);
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (searchMovieTabBeanList.size() > 0) {//处于搜索状态禁止下拉刷新
            finishRefresh();
            return;
        }
        // A refresh restarts from page 1; the old groups are cleared only when that load succeeds.
        mPage = 1;
        loadData(false);
    }

    /**
     * 给设置数据和刷新
     */
    final void setDataNotify(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> list, int type, boolean isNeedkeyboard) {

        rvMovieTv.setVisibility(View.VISIBLE);
        // On page 1, with 9 or more items, the first 9 form one group, a type-2 item follows, and
        // the rest form a third group (empty when there are exactly 9). With fewer items, all of
        // them come before the type-2 item. Example: a first page of 30 gives groups of 9,
        // separator and 21.
        if (mPage == 1) {
            if (list.size() >= 9) {
                FeedItem feedItem = new FeedItem();
                feedItem.type = type;
                feedItem.featureData = new ArrayList<>();
                feedItem.featureData.addAll(list.subList(0, 9));
                movieTabBeanList.add(feedItem);

                FeedItem feedItem2 = new FeedItem();
                feedItem2.type = 2;
                movieTabBeanList.add(feedItem2);

                FeedItem feedItem3 = new FeedItem();
                feedItem3.type = type;
                feedItem3.featureData = new ArrayList<>();
                feedItem3.featureData.addAll(list.subList(9, list.size()));
                movieTabBeanList.add(feedItem3);
            } else {
                FeedItem feedItem = new FeedItem();
                feedItem.type = type;
                feedItem.featureData = new ArrayList<>();
                feedItem.featureData.addAll(list);
                movieTabBeanList.add(feedItem);

                FeedItem feedItem2 = new FeedItem();
                feedItem2.type = 2;
                movieTabBeanList.add(feedItem2);
            }
        } else {
            // Later pages join the third group only when the list has exactly three groups. A
            // first page under 9 items leaves two groups, so each later page becomes its own
            // type-7 group; for example, after 30 + 30 items the third group holds 51.
            if (movieTabBeanList.size() == 3) {
                movieTabBeanList.get(2).featureData.addAll(list);
            } else {
                FeedItem feedItem = new FeedItem();
                feedItem.type = 7;
                feedItem.featureData = new ArrayList<>();
                feedItem.featureData.addAll(list);
                movieTabBeanList.add(feedItem);
            }
        }

        mVerAdapter.setDatas(movieTabBeanList, videoType, itemType, movieListID, listType, "");
        rvMovieTv.scrollBy(0, 1);
        mVerAdapter.notifyDataSetChanged();
        // Only search mode's first load asks for the keyboard; refreshes and later pages pass
        // false.
        if (isNeedkeyboard) {
            AppContext.showKeyboard(this.et_search);
        }
    }
}
