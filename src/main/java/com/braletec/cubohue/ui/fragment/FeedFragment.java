/*
 * Shows one tab of a paged feed as a two-column staggered grid. Each page's sections are flattened
 * into FeedItem rows for VideoFeedAdapter. loadData shows the busy state and runs a script whose
 * result FeedRequestCallback sends, with page and pagesize, to ForumApi.getFeedTabPage.
 * FeedResponseCallback then clears dataList on page 1 and calls dealWithData, which appends rows
 * and redraws the grid. Refresh, load-more and retry only set page before calling loadData. One
 * ExoPlayer shared with the adapter is torn down and rebuilt as the fragment pauses, resumes or
 * changes visibility, while RxBus and EventBus events edit the list or start a refresh.
 */
package com.braletec.cubohue.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.MovieHomeBean;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.bean.TabParams;
import com.braletec.cubohue.data.event.RemoveAdEvent;
import com.braletec.cubohue.data.event.RemoveItemEvent3;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.ui.adapter.VideoFeedAdapter;
import com.braletec.cubohue.ui.widget.FeedRecyclerView;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;
import com.braletec.cubohue.util.BeanConverter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.RingtoneFileUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

/**
 * Acts as the refresh, load-more and per-row "more" listener for its own layout and adapter, so
 * every paging action comes back through this class.
 */
public class FeedFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, VideoFeedAdapter.MoreClickListener {

    /**
     * The ButterKnife-bound views are set in onCreateView and exist only while the view does; the
     * callbacks null-check some of them for that reason.
     */
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dipE)
    FeedRecyclerView recyclerView;

    @BindView(R.id.djtG)
    RelativeLayout rootView;

    Unbinder unBind;
    /**
     * Rows shown by the adapter. It is created in initview, cleared on page 1 by
     * FeedResponseCallback, appended by dealWithData and edited in place by RxBus events.
     */
    List<FeedItem> dataList;
    private VideoFeedAdapter radioAdapter;
    private String mBgColor;
    private ExoPlayer mExoPlayer;
    /**
     * tabUrl, mParams, page and pagesize are package-private because FeedRequestCallback reads
     * them when it builds the page request.
     */
    String tabUrl;
    private boolean forceLoad;
    String tabName;
    ArrayList<TabParams.Params> mParams;
    /**
     * 1-based page of the next request. onLoadMore raises it, refresh and retry reset it to 1, and
     * a failed request lowers it again when it is above 1.
     */
    int page = 1;
    int pagesize = 30;

    /**
     * Set by loadData and not cleared anywhere in this class, so lazyLoad starts at most one load.
     */
    private boolean load = false;
    @BindView(R.id.dEYw)
    Button btnRetry;
    @BindView(R.id.dejR)
    View ly_progress;

    /**
     * Set in onActivityCreated so lazyLoad does not reach for views before they are bound.
     */
    private boolean viewCreated = false;

    /**
     * Makes the first title row of a page-1 load type -3 and later ones type 3. It is reset only
     * for page 1, so titles on later pages stay type 3.
     */
    private boolean firstTitle = true;

    /**
     * Stays true until the first setDataNotify. Pause, stop and hide release the player only after
     * that.
     */
    private boolean isFirstShow = true;

    @Override
    public void setViewText() {

    }

    /**
     * Loads with tracking only once the view exists and no load has yet been started.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            loadData(true);
        }
    }

    /**
     * Registration is guarded because EventBus rejects a second register call for the same
     * subscriber. Arguments are read before initview because initview needs mBgColor and tabName.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        viewCreated = true;
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabUrl = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mBgColor = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Unchecked cast: it holds only if the Bundle value was put there by newInstance as an
            // ArrayList of TabParams.Params.
            mParams = (ArrayList<TabParams.Params>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initview();
        // Without forceLoad, the first load waits for lazyLoad.
        if (forceLoad) {
            loadData(true);
        }
    }

    /**
     * Puts all settings into the arguments Bundle, so a recreated fragment gets them back in
     * onActivityCreated.
     */
    public static FeedFragment newInstance
            (String tabUrl, boolean forceLoad, String tabName, ArrayList<TabParams.Params> mParams, String color) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabUrl);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), color);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mParams);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the bound views and the parsed arguments. It subscribes to RxBus, sets the background,
     * the paging listeners and the grid, then creates the player and the adapter.
     */
    private void initview() {
        toSubscribeEvents();
        if (!TextUtils.isEmpty(mBgColor)) {
            // Color.parseColor throws IllegalArgumentException for a malformed string; only a null
            // or empty color is skipped.
            rootView.setBackgroundColor(Color.parseColor(mBgColor));
        }
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //不滚动
        recyclerView.setNestedScrollingEnabled(false);

        // Keeps up to 300 off-screen item views attached, so scrolling back can reuse them without
        // going through the pool.
        recyclerView.setItemViewCacheSize(300);

        // A pool owned by this list that keeps at most 5 spare holders of view type 101.
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(recycledViewPool);

        // Two vertical columns whose items may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // On the first call no player exists and this does nothing. When a player is already set,
        // it is stopped and released through the adapter that holds it before a new one is built.
        releasePlayer();
        mExoPlayer = getExoPlayer();
        // The adapter gets the parsed background color, or white when none was given. The 5
        // matches the adLocation that RemoveAdEvent handling accepts.
        radioAdapter = new VideoFeedAdapter(mActivity, 0, tabName, TextUtils.isEmpty(mBgColor) ? Color.WHITE : Color.parseColor(mBgColor), 5);
        radioAdapter.setOnMoreClick(this);
        radioAdapter.setExoPlayer(mExoPlayer);

        recyclerView.setAdapter(radioAdapter);
    }

    /**
     * The track flag decides whether FeedResponseCallback reports the outcome: true for the first
     * load and retry, false for refresh and load-more.
     */
    private void loadData(final boolean track) {


        // load stops lazyLoad from starting a second load, and clearing forceLoad keeps the flag
        // from acting again.
        load = true;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        long startMillis = System.currentTimeMillis();

        // The same seconds-since-epoch value goes into the script parameter here and is later sent
        // as a string with the page request, so both carry one timestamp.
        final long timestamp = System.currentTimeMillis() / 1000;

        // The only script parameter is the app signature string with the seconds timestamp
        // appended.
        Object[] params = new Object[]{AppInfoUtils.sign(App.getInstance()) + timestamp};

        String filename = (String) Prefs.get(mActivity, DecodedStringConstants.KEY_SCRIPT_NAME, "");

        // The script's string result comes back to FeedRequestCallback.onResult, which only then
        // issues the page request. startMillis lets the response callback measure the whole round
        // trip.
        RingtoneFileUtils.invokeScript(AppContext.getContext(), filename, params, new FeedRequestCallback(this, timestamp, startMillis, track));

    }

    /**
     * Appends one page of rows in response order. On page 1 a shortcut row of type 11 comes first,
     * and a banner section goes to index 0 of the whole list. Other sections give an optional
     * title row plus a content row. Example for page 1 with shortcuts and sections A(data_type 1),
     * B(7), C(2): shortcut, title -3 A, content A, content B, ad 2, title 3 C, content C.
     */
    final void dealWithData(MovieHomeBean response) {
        if (page == 1) {
            firstTitle = true;
            if (response.getShortcut() != null && response.getShortcut().size() > 0) {
                FeedItem shortcutItem = new FeedItem();
                shortcutItem.type = 11;
                shortcutItem.smallTagsData = response.getShortcut();
                dataList.add(shortcutItem);
            }
        }
        for (int i = 0; i < response.getData().size(); i++) {
            MovieListResponse.DataBeanX section = response.getData().get(i);
            // Banner sections are found by section name, not data_type. They are inserted ahead of
            // every row already in the list, shortcut included.
            if (TextUtils.equals(section.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // banner section always goes to the top
                FeedItem bannerItem = new FeedItem();
                bannerItem.type = 4;
                bannerItem.videoType = section.getInfo_type();
                bannerItem.data_type = section.getData_type();
                bannerItem.secname = section.getSecname();
                bannerItem.secdisplayname = section.getName();
                bannerItem.bannerData = section.getData();
                dataList.add(0, bannerItem);
            } else if (!PrefUtils.getBoolean2(mActivity, DecodedStringConstants.KEY_HIDE_DATA_TYPE_FOUR, false)
                    || !TextUtils.equals(section.getData_type(), "4")) {
                // Only data_type "1" to "11" produce rows. Other values add no rows but can still
                // receive the page-1 ad slot below.
                if (TextUtils.equals("1", section.getData_type()) || TextUtils.equals("2", section.getData_type())
                        || TextUtils.equals("3", section.getData_type()) || TextUtils.equals("4", section.getData_type())
                        || TextUtils.equals("5", section.getData_type()) || TextUtils.equals("6", section.getData_type())
                        || TextUtils.equals("7", section.getData_type()) || TextUtils.equals("8", section.getData_type())
                        || TextUtils.equals("9", section.getData_type()) || TextUtils.equals("10", section.getData_type())
                        || TextUtils.equals("11", section.getData_type())) {
                    // these section types have no title row
                    if (!TextUtils.equals("7", section.getData_type()) && !TextUtils.equals("9", section.getData_type())
                            && !TextUtils.equals("10", section.getData_type()) && !TextUtils.equals("11", section.getData_type())) {
                        FeedItem titleItem = new FeedItem();
                        if (firstTitle) {
                            firstTitle = false;
                            titleItem.type = -3;
                        } else {
                            titleItem.type = 3;
                        }
                        titleItem.mlist_id = section.getPlaylist_key();
                        titleItem.videoType = section.getInfo_type();
                        titleItem.data_type = section.getData_type();
                        titleItem.secdisplayname = section.getName();
                        titleItem.secname = section.getSecname();
                        titleItem.open_mode = section.getOpen_mode();
                        // The "see all" label is copied only when seeall is "1"; otherwise
                        // moreTitle is left as the new FeedItem has it.
                        if (TextUtils.equals("1", section.getSeeall())) {
                            titleItem.moreTitle = section.getSeeall_value();
                        }
                        dataList.add(titleItem);
                    }
                    FeedItem contentItem = new FeedItem();
                    contentItem.type = 0;
                    contentItem.total = section.getTotal();
                    contentItem.cover = section.getCover();
                    contentItem.link1 = section.getLink1();
                    contentItem.link2 = section.getLink2();
                    contentItem.subtitle = section.getSubtitle();
                    contentItem.open_mode = section.getOpen_mode();
                    contentItem.mlist_id = section.getPlaylist_key();
                    contentItem.secdisplayname = section.getName();
                    contentItem.secname = section.getSecname();
                    contentItem.videoType = section.getInfo_type();
                    if (TextUtils.equals("1", section.getSeeall())) {
                        contentItem.moreTitle = section.getSeeall_value();
                    }
                    contentItem.display_type = section.getDisplay_type();
                    contentItem.data_type = section.getData_type();
                    // Only the first DataBean is read. Its tvshow_info wins over movies_20 when
                    // both are non-empty, and filter_no records how many entries were taken. Chart
                    // data is used only when data is null or empty.
                    if (section.getData() != null && section.getData().size() > 0) {
                        if (section.getData().get(0).getTvshow_info() != null
                                && section.getData().get(0).getTvshow_info().size() > 0) {
                            contentItem.featureData = section.getData().get(0).getTvshow_info();
                            contentItem.filter_no = contentItem.featureData.size();
                        } else if (section.getData().get(0).getMovies_20() != null
                                && section.getData().get(0).getMovies_20().size() > 0) {
                            contentItem.featureData = section.getData().get(0).getMovies_20();
                            contentItem.filter_no = contentItem.featureData.size();
                        }
                    } else if (section.getData_charts() != null && section.getData_charts().size() > 0) {
                        contentItem.featureChartsData = section.getData_charts();
                    }
                    // For types 5, 9 and 11 the raw data list also becomes bannerData, and
                    // filter_no is overwritten with its size.
                    if (TextUtils.equals(section.getData_type(), "5") || TextUtils.equals(section.getData_type(), "9")
                            || TextUtils.equals(section.getData_type(), "11")) {
                        List<MovieListResponse.DataBeanX.DataBean> data = section.getData();
                        contentItem.bannerData = data;
                        if (data != null) {
                            contentItem.filter_no = data.size();
                        }
                    }
                    contentItem.moreflag = section.getMoreflag();
                    dataList.add(contentItem);
                }
                // on the first page an ad slot follows the second section, or the last one if there are fewer
                if (page == 1) {
                    // The ad row is added here inside the branch, so a banner or hidden section at
                    // index 1 gets no ad. Example: with one section, i == 0 is also the last
                    // index, so the ad follows that section.
                    if (response.getData().size() >= 2 && i == 1) {
                        FeedItem adItem = new FeedItem();
                        adItem.type = 2;
                        dataList.add(adItem);
                    } else if (response.getData().size() < 2 && response.getData().size() - 1 == i) {
                        FeedItem adItem = new FeedItem();
                        adItem.type = 2;
                        dataList.add(adItem);
                    }
                }
            }
        }
        // Redraws with the rows appended so far; it runs once per page.
        setDataNotify();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the ButterKnife fields. onActivityCreated, which runs after this, is the first
        // place that uses them.
        View inflate = inflater.inflate(R.layout.h3resources_initial, container, false);
        unBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Builds a player that chooses tracks adaptively. Decoder fallback lets the renderers try
     * another decoder when initializing one fails.
     */
    private ExoPlayer getExoPlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mActivity, trackSelectionFactory);

        DefaultRenderersFactory mRenderFactory = new DefaultRenderersFactory(mActivity.getApplicationContext())
                .setEnableDecoderFallback(true);
        return new ExoPlayer.Builder(mActivity, mRenderFactory)
                .setTrackSelector(trackSelector)
                .build();
    }

    /**
     * Stops playback, detaches the player from the adapter, then releases it. Setting it to null
     * makes repeated calls do nothing.
     */
    private void releasePlayer() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            radioAdapter.removePlayer();
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    private void setDataNotify() {

        // Hands the list to the adapter and redraws everything. Clearing isFirstShow lets pause,
        // stop and hide release the player from then on.
        radioAdapter.setDatas(dataList);
        recyclerView.scrollBy(0, 1);
        radioAdapter.notifyDataSetChanged();
        isFirstShow = false;

    }

    /**
     * Ends the load-more indicator. Passing false also marks the footer as having no more data.
     */
    final void finishLoadMore(boolean hasData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasData) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Starts again from page 1 with tracking on. Page 1 makes the success callback clear the list.
     */
    @OnClick(R.id.dEYw)
    public void retryClick() {
        page = 1;
        loadData(true);
    }

    final void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData(false);
    }

    /**
     * Loads more entries into one row. The branches are tried in order on item.videoType, and the
     * first that matches sends the request; items matching none do nothing. Each success raises
     * item.page and appends the new entries. moreflag becomes "0" when a page comes back empty or
     * the total is reached; the row at position is always redrawn, and a failure only redraws it.
     */
    @Override
    public void onClick(final FeedItem item, final int position) {
        if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Stars are turned into banner entries and added to bannerData. The other branches add
            // to featureData.
            ForumApi.getSectionStars(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int flag, String data) {

                    MovieListResponse response = JsonUtil.fromJson(data, MovieListResponse.class);
                    if (response != null && response.getData() != null) {
                        item.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies20 = response.getData().getStars_info();

                        if (movies20.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }

                        item.bannerData.addAll(BeanConverter.toBannerData(movies20));
                        // Example: total 20, with bannerData holding 11 before and 20 after a page
                        // of 9 entries, so moreflag becomes "0" and no further page is offered.
                        if (response.getData().getTotal() == item.bannerData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int flag, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{})) && TextUtils.equals(item.mlist_id, "1")) {

            ForumApi.getRecommendList(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int flag, String data) {
                    MovieListResponse response = JsonUtil.fromJson(data, MovieListResponse.class);
                    if (response != null && response.getData() != null) {
                        item.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies20 = response.getData().getMovies_info();

                        if (movies20.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }

                        item.featureData.addAll(movies20);

                        // Only exact equality with the total ends paging. A count that passes the
                        // total leaves moreflag unchanged.
                        if (response.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int flag, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            ForumApi.getSectionMovies(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int flag, String data) {

                    MovieListResponse response = JsonUtil.fromJson(data, MovieListResponse.class);
                    if (response != null && response.getData() != null) {
                        item.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies20 = response.getData().getMovies_info();

                        if (movies20.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }

                        item.featureData.addAll(movies20);

                        if (response.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int flag, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // This request asks for 4 entries per page where the others ask for 9.
            ForumApi.getThreadSummary(item.page, 4, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int flag, String data) {

                    MovieListResponse response = JsonUtil.fromJson(data, MovieListResponse.class);
                    if (response != null && response.getData() != null) {
                        item.page += 1;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies20 = response.getData().getMovies_info();
                        if (movies20.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }

                        item.featureData.addAll(movies20);

                        if (response.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int flag, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // TV shows are read from tvshow_info instead of movies_info.
                ForumApi.getSectionTvShows(item.page,9,item.mlist_id,item.filter_no, new RequestCallback() {
                    @Override
                    public void onSuccess(int flag, String data) {

                        MovieListResponse response = JsonUtil.fromJson(data, MovieListResponse.class);
                        if (response != null && response.getData() != null) {
                            item.page += 1;
                            List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tv20 = response.getData().getTvshow_info();

                            if (tv20.size() == 0) {
                                item.moreflag = "0";
                                radioAdapter.notifyItemChanged(position);
                                return;
                            }

                            item.featureData.addAll(tv20);
                            if (response.getData().getTotal() == item.featureData.size()) {
                                item.moreflag = "0";
                            }
                            radioAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailed(int flag, String msg) {
                        if (radioAdapter != null)
                            radioAdapter.notifyItemChanged(position);
                    }
                });
        }

    }

    private Subscription mRxSubscription;

    /**
     * Runs on each initview and replaces mRxSubscription; onDestroyView unsubscribes it. Events
     * arrive on the main thread and are ignored while the fragment is not user-visible. Row
     * removals here change dataList without notifying the adapter.
     */
    public void toSubscribeEvents() {
        //接受事件
        mRxSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

                if (o == null) return;
                if (!FeedFragment.this.getUserVisibleHint()) {
                    return;
                }
                if (o instanceof RemoveItemEvent3) {
                    RemoveItemEvent3 event = (RemoveItemEvent3) o;
                    // Removes the row at event.position and then the row that moved into its
                    // place, so two neighbouring rows go.
                    if (dataList != null && dataList.size() > event.position) {
                        dataList.remove(event.position);
                        dataList.remove(event.position);
                    }
                } else if (TextUtils.equals(o.toString(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (radioAdapter != null)
                        radioAdapter.notifyDataSetChanged();
                } else if (o instanceof RemoveAdEvent) {
                    RemoveAdEvent adEvent = (RemoveAdEvent) o;
                    // Only ads placed at location 5, the value given to this fragment's adapter,
                    // are removed here.
                    if (adEvent.adLocation != 5) {
                        return;
                    }
                    if (dataList != null && dataList.size() > adEvent.position) {
                        dataList.remove(adEvent.position);
                    }
                }
            }
        }).subscribe(RxBus.getScheduler());
    }

    /**
     * Requires a parent fragment. It scrolls to the top and starts an animated refresh, which
     * arrives back through onRefresh as a page-1 load, only when both this tab and its parent are
     * visible.
     */
    @Subscribe
    public void onEvent(String event) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint() && TextUtils.equals(event, DecodedStringConstants.EVENT_REFRESH_CURRENT_TAB)) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();

            }
        }
    }

    /**
     * Drops both subscriptions with the view. onActivityCreated and initview subscribe again when
     * a new view is made.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
            mRxSubscription = null;
        }
    }

    /**
     * Frees the player even when no pause, stop or hide released it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();

    }

    /**
     * Before the first data is shown the player is kept, so it is not released while the list is
     * still empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isFirstShow) {
            releasePlayer();
        }
    }

    /**
     * Only the visible tab builds a fresh player and asks the adapter to resume playback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && radioAdapter != null) {
            releasePlayer();
            mExoPlayer = getExoPlayer();
            radioAdapter.setExoPlayer(mExoPlayer);
            radioAdapter.goPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isFirstShow) {
            releasePlayer();
        }
    }

    /**
     * Can be called before the view or adapter exist, so the adapter is null-checked. Becoming
     * visible rebuilds the player once data has been shown and restarts ad refresh when an ad view
     * exists. Becoming hidden releases the player and destroys the ad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirstShow && radioAdapter != null) {
                releasePlayer();
                mExoPlayer = getExoPlayer();
                radioAdapter.setExoPlayer(mExoPlayer);
                radioAdapter.goPlayer();
            }
            if (radioAdapter != null && radioAdapter.adView != null) {
                radioAdapter.startADRefresh();
            }
        } else {
            if (!isFirstShow) {
                releasePlayer();
            }
            if (radioAdapter != null) {
                radioAdapter.destroyAd();
            }
        }
    }
}
