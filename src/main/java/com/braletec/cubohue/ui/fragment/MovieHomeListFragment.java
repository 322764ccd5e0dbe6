/*
 * Shows a paged movie home feed in a two-column staggered list with pull-to-refresh and load-more.
 * Data comes from a MovieHomeBean passed in the arguments or from ForumApi.loadMovieHome;
 * dealWithData flattens each response into typed FeedItem rows in dataList, which setDataNotify
 * hands to MovieHomeAdapter. initview must run before any load, because it creates dataList and
 * the adapter that both callbacks and events use. Row "more" clicks fetch nine further items for
 * one section and refresh just that row. RxBus events and EventBus string tags change the list
 * while the fragment is visible.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.BaseLazyFragment;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.HistoryItem;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.bean.MovieHomeBean;
import com.braletec.cubohue.data.event.RemoveItemEvent3;
import com.braletec.cubohue.data.event.RemoveAdEvent;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.adapter.MovieHomeAdapter;
import com.braletec.cubohue.ui.widget.FeedRecyclerView;
import com.braletec.cubohue.util.BeanConverter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MovieHomeListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, MovieHomeAdapter.MoreClickListener {
    Unbinder unBind;
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dipE)
    FeedRecyclerView recyclerView;
    @BindView(R.id.dejR)
    View ly_progress;//数据加载轮
    @BindView(R.id.dEYw)
    Button btnRetry;//重试

    /**
     * 1-based page of the main feed; onLoadMore raises it before loading and a failed load lowers
     * it again.
     */
    private int page = 1;
    private int pagesize = 30;
    /**
     * Set by the first loadData and never cleared here, so lazyLoad loads at most once; refresh,
     * load-more and retry call loadData directly.
     */
    private boolean load = false;
    private MovieHomeAdapter radioAdapter;
    private List<FeedItem> dataList;
    private boolean forceLoad;//加载数据
    private String tabName;

    private boolean viewCreated = false;

    /**
     * Preloaded feed from the arguments; while it is non-null loadData renders it instead of
     * calling the network.
     */
    private MovieHomeBean mMovieHomeBean;

    /**
     * All three argument keys come from StringDecoder.decode, and onActivityCreated reads them
     * back the same way.
     */
    public static MovieHomeListFragment newInstance(boolean forceLoad,MovieHomeBean movieHomeBean, String order) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), order);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), movieHomeBean);
        MovieHomeListFragment forumListFragment = new MovieHomeListFragment();
        forumListFragment.setArguments(args);
        return forumListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b21size_expounded;
    }

    @Override
    protected Subscription subscribeEvents() {
        // Bus events are handled on the main thread and only while this fragment is visible, since
        // they change dataList, which the adapter shows.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        if (o == null || !getUserVisibleHint()) {
                            return;
                        }

                        if (o instanceof RemoveItemEvent3) {
                            RemoveItemEvent3 removeItemEvent = (RemoveItemEvent3) o;
                            // Removal happens only when the event position lies inside the current
                            // list.
                            if(dataList!=null && dataList.size() > removeItemEvent.position) {
                                dataList.remove(removeItemEvent.position);
                                dataList.remove(removeItemEvent.position);
                            }

                        } else if (TextUtils.equals(o.toString(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (radioAdapter != null) {
                                radioAdapter.notifyDataSetChanged();
                            }

                        } else if (o instanceof RemoveAdEvent) {
                            RemoveAdEvent adRemoveEvent = (RemoveAdEvent) o;
                            // Only ad removals with location 4 apply to this feed; other locations
                            // are ignored.
                            if (adRemoveEvent.adLocation != 4) {
                                return;
                            }

                            if(dataList!=null && dataList.size() > adRemoveEvent.position) {
                                dataList.remove(adRemoveEvent.position);
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void lazyLoad() {
        // Lazy loading waits for onActivityCreated, which sets viewCreated after the arguments are
        // read; loading earlier would find no list or adapter.
        if (!viewCreated){
            return;
        }

        if(load){
            return;
        }

        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering only when not yet registered keeps a second onActivityCreated from
        // registering twice; onDestroyView unregisters.
        if(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        viewCreated = true;
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mMovieHomeBean = (MovieHomeBean)getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // initview has to come before loadData because both the network callback and dealWithData
        // write into dataList, which initview creates.
        initview();
        if (forceLoad) {
            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        load = true;
        forceLoad = false;
        // A bean passed in the arguments is shown without a request or progress spinner; it is
        // used once, since refresh and load-more clear it first.
        if (mMovieHomeBean != null) {
            dealWithData(mMovieHomeBean);
            return;
        }

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        ForumApi.loadMovieHome(page, pagesize, new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // A first-page response replaces the list, while later pages are appended to it.
                if (page == 1) {
                    dataList.clear();
                }

                MovieHomeBean movieHomeBean = JsonUtil.fromJson(result, MovieHomeBean.class);

                if (movieHomeBean != null && movieHomeBean.getData() != null
                        && movieHomeBean.getData().size() > 0) {
                    dealWithData(movieHomeBean);
                } else {
                    // An empty or unparsable response marks the footer as having no more data, so
                    // load-more stops offering further pages.
                    finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(int statusCode, String error) {
                // Undoes the increment from onLoadMore, so a failed page 2 leaves page at 1 and
                // the next load-more asks for page 2 again.
                if (page > 1) page--;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void finishRefresh(){
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Always ends the load-more animation; passing false also sets the no-more-data state on the
     * layout.
     */
    private void finishLoadMore(boolean b){
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishLoadMore();
            if(!b) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Makes the first title row of page 1 get type -3 and every later title type 3; it is reset
     * only on page 1.
     */
    private boolean firstTitle = true;
    /**
     * Converts each section of the response into rows: the banner section goes to index 0, and
     * every other section adds an optional title row and always a content row. Page 1 also gets a
     * shortcut row and one divider row.
     */
    private void dealWithData(MovieHomeBean movieHomeBean) {
        if (page == 1) {
            firstTitle = true;
            // 处理顶部快速入口
            if (movieHomeBean.getShortcut() != null
                    && movieHomeBean.getShortcut().size() > 0) {
                FeedItem item = new FeedItem();
                item.type = 11;
                item.smallTagsData = movieHomeBean.getShortcut();
                dataList.add(item);
            }
        }

        for (int i = 0; i < movieHomeBean.getData().size(); i++) {
            MovieListResponse.DataBeanX dataBean = movieHomeBean.getData().get(i);
            if (TextUtils.equals(dataBean.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                //顶部banner
                FeedItem item = new FeedItem();
                item.type = 4;
                item.videoType = dataBean.getInfo_type();
                item.data_type = dataBean.getData_type();
                item.secname = dataBean.getSecname();
                item.secdisplayname = dataBean.getName();
                item.bannerData = dataBean.getData();
                dataList.add(0, item);
            } else {
                // With the stored preference on, sections of data type 4 are dropped entirely,
                // with neither title nor content row.
                if (PrefUtils.getBoolean2(mActivity, DecodedStringConstants.PREF_HIDE_DATA_TYPE_4, false) &&
                        TextUtils.equals(dataBean.getData_type(), "4")) {
                    continue;
                }
                // 标题
                if (!(TextUtils.equals("7", dataBean.getData_type())
                        || TextUtils.equals("9", dataBean.getData_type())
                        || TextUtils.equals("10", dataBean.getData_type()))) {
                    FeedItem item = new FeedItem();
                    item.mlist_id = dataBean.getPlaylist_key();
                    if (firstTitle) {
                        firstTitle = false;
                        item.type = -3;
                    } else {
                        item.type = 3;
                    }
                    item.videoType = dataBean.getInfo_type();
                    item.data_type = dataBean.getData_type();
                    item.secdisplayname = dataBean.getName();
                    item.secname = dataBean.getSecname();
                    item.open_mode = dataBean.getOpen_mode();

                    // The see-all label is taken only when seeall is exactly "1".
                    if (TextUtils.equals("1", dataBean.getSeeall())) {
                        item.moreTitle = dataBean.getSeeall_value();
                    }
                    dataList.add(item);
                }
                // 列表
                FeedItem item = new FeedItem();
                item.type = 0;
                item.total=dataBean.getTotal();
                item.cover=dataBean.getCover();
                item.open_mode = dataBean.getOpen_mode();
                item.mlist_id = dataBean.getPlaylist_key();
                item.secdisplayname = dataBean.getName();
                item.secname = dataBean.getSecname();
                item.videoType = dataBean.getInfo_type();
                if (TextUtils.equals("1", dataBean.getSeeall())) {
                    item.moreTitle = dataBean.getSeeall_value();
                }
                item.display_type = dataBean.getDisplay_type();
                item.data_type = dataBean.getData_type();
                // Feature data comes from the first inner data item, using its TV show list if
                // non-empty and otherwise its movie list; filter_no records how many items are
                // already held.
                if (dataBean.getData() != null && dataBean.getData().size() > 0) {
                    if (dataBean.getData().get(0).getTvshow_info() != null && dataBean.getData().get(0).getTvshow_info().size() > 0) {
                        item.featureData = dataBean.getData().get(0).getTvshow_info();
                        item.filter_no = item.featureData.size();
                    } else if (dataBean.getData().get(0).getMovies_20() != null && dataBean.getData().get(0).getMovies_20().size() > 0) {
                        item.featureData = dataBean.getData().get(0).getMovies_20();
                        item.filter_no = item.featureData.size();
                    }

                } else if (dataBean.getData_charts() != null && dataBean.getData_charts().size() > 0) {
                    item.featureChartsData = dataBean.getData_charts();
                }

                // For data types 5 and 9 the raw data list is used as banner data, and its size
                // replaces any filter_no set above.
                if (TextUtils.equals(dataBean.getData_type(), "5") || TextUtils.equals(dataBean.getData_type(), "9")) {
                    item.bannerData = dataBean.getData();
                    if (item.bannerData != null) {
                        item.filter_no = item.bannerData.size();
                    }
                }

                item.moreflag = dataBean.getMoreflag();
                dataList.add(item);

                // The divider is added once on page 1: after the second section when there are two
                // or more, else after the only one; a banner at index 1 adds none.
                if (page == 1) {//线
                    if (movieHomeBean.getData().size() >= 2 && i == 1) {
                        FeedItem item1 = new FeedItem();
                        item1.type = 2;
                        dataList.add(item1);
                    } else if (movieHomeBean.getData().size() < 2 && (movieHomeBean.getData().size() - 1) == i) {
                        FeedItem item2 = new FeedItem();
                        item2.type = 2;
                        dataList.add(item2);
                    }
                }
            }
        }
        setDataNotify();
    }

    /**
     * Sets up the refresh listeners, the list cache and layout, and the adapter that shows
     * dataList.
     */
    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen rows cached, and the shared pool keeps at most 5 recycled
        // views of view type 101.
        recyclerView.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(pool);

        // Two columns in vertical order, despite the variable name.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        // The tab name from the arguments is given to the adapter, so it must be read before this
        // call.
        radioAdapter = new MovieHomeAdapter(mActivity, 1, tabName, 4);
        radioAdapter.setOnMoreClick(this);
        recyclerView.setAdapter(radioAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Clearing the preloaded bean makes loadData fetch from the network rather than re-show
        // the arguments data.
        mMovieHomeBean = null;
        page = page + 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1 from the network; the success callback then clears the list before
        // adding rows.
        mMovieHomeBean = null;
        page = 1;
        loadData();
    }

    @OnClick(R.id.dEYw)
    public void retryClick() {
        // Retry always reloads from the first page.
        page = 1;
        loadData();
    }

    /**
     * Loads the next nine items for one section row and refreshes only that row at the given
     * adapter position. The API is picked by comparing videoType with two decoded strings;
     * anything else goes to the TV show call. On success feedItem.page advances, an empty result
     * sets moreflag to "0", and so does a total equal to the items now held. Failure only redraws
     * the row.
     */
    @Override
    public void onClick(FeedItem feedItem, int pager) {
        if (TextUtils.equals(feedItem.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ForumApi.getSectionStars(feedItem.page, 9, feedItem.mlist_id, feedItem.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(result, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        feedItem.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> resultList20 = movieListResponse.getData().getStars_info();

                        if (resultList20.size() == 0) {
                            feedItem.moreflag = "0";
                            radioAdapter.notifyItemChanged(pager);
                            return;
                        }

                        // Star results are converted and appended to the banner data, which is
                        // what this branch counts against total.
                        feedItem.bannerData.addAll(BeanConverter.toBannerData(resultList20));

                        if (movieListResponse.getData().getTotal() == feedItem.bannerData.size()) {
                            feedItem.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(pager);
                    }

                }

                @Override
                public void onFailed(int statusCode, String error) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(pager);
                    }
                }
            });
        } else if (TextUtils.equals(feedItem.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ForumApi.getSectionMovies(feedItem.page, 9, feedItem.mlist_id, feedItem.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(result, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        feedItem.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> resultList20 = movieListResponse.getData().getMovies_info();

                        if (resultList20.size() == 0) {
                            feedItem.moreflag = "0";
                            radioAdapter.notifyItemChanged(pager);
                            return;
                        }
                        // For example, with total 18 and 9 held, a page of 9 brings the size to 18
                        // and sets moreflag to "0".
                        feedItem.featureData.addAll(resultList20);
                        if (movieListResponse.getData().getTotal() == feedItem.featureData.size()) {
                            feedItem.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(pager);
                    }

                }

                @Override
                public void onFailed(int statusCode, String error) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(pager);
                    }
                }
            });
        } else {
            ForumApi.getSectionTvShows(feedItem.page, 9, feedItem.mlist_id, feedItem.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(result, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        feedItem.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> resultList20 = movieListResponse.getData().getTvshow_info();

                        if (resultList20.size() == 0) {
                            feedItem.moreflag = "0";
                            radioAdapter.notifyItemChanged(pager);
                            return;
                        }
                        feedItem.featureData.addAll(resultList20);
                        if (movieListResponse.getData().getTotal() == feedItem.featureData.size()) {
                            feedItem.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(pager);
                    }
                }

                @Override
                public void onFailed(int statusCode, String error) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(pager);
                    }
                }
            });
        }
    }

    /**
     * Hands the whole list to the adapter and nudges the scroll by one pixel before redrawing
     * every row.
     */
    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        recyclerView.scrollBy(0, 1);
        radioAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(String tag) {

        // Tags act only when both the parent fragment and this one are visible, so only the tab on
        // screen reacts.
        if(!getParentFragment().getUserVisibleHint()){
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        if(TextUtils.equals(tag, DecodedStringConstants.EVENT_SCROLL_TOP_REFRESH)) {
            if(recyclerView != null) {
                // Clears the preloaded bean so the refresh started by autoRefresh, which reaches
                // onRefresh through the listener set in initview, fetches page 1 from the network.
                mMovieHomeBean = null;
                recyclerView.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ad refresh starts only when the adapter already has an ad view; hiding the fragment
        // destroys the ad.
        if (isVisibleToUser) {
            if (radioAdapter != null && radioAdapter.adView != null) {
                radioAdapter.startADRefresh();
            }
        } else {
            if (radioAdapter != null) {
                radioAdapter.destroyAd();
            }
        }
    }

    /**
     * Puts the watch history right after the leading banner and shortcut rows: index 2 if both
     * exist, 1 if one does, otherwise 0.
     */
    private void upHistoryData() {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        boolean hasBanner = false;
        boolean hasShortcut = false;

        if (dataList.get(0).type == 4) {
            hasBanner = true;
        } else if (dataList.get(0).type == 11) {
            hasShortcut = true;
        }

        if (dataList.size() > 1 && dataList.get(1).type == 11) {
            hasShortcut = true;
        }

        if (hasShortcut && hasBanner) {
            insertHistoryDataPos(2);
        } else if ((hasShortcut | hasBanner)) {
            insertHistoryDataPos(1);
        } else {
            insertHistoryDataPos(0);
        }

        setDataNotify();
    }

    /**
     * A history row already at pos (type 1) gets the fresh list, or is removed when there is no
     * history. Otherwise a new history row holding at most the first nine entries is inserted at
     * pos. Nothing happens when pos is past the end of the list.
     */
    private void insertHistoryDataPos(int pos) {
        if (dataList.size() <= pos) {
            return;
        }

        FeedItem item = dataList.get(pos);
        ArrayList<HistoryItem> listHistoryNew = BeanConverter.toHistoryList(MovieDownloadManager.getInstance().getAllHistory());
        if (listHistoryNew != null) {
            BeanConverter.prepareHistory(listHistoryNew);
        }
        // 历史记录
        if (item.type == 1) {
            if (listHistoryNew != null && listHistoryNew.size() > 0) {
                item.historyData = listHistoryNew;
            } else {
                dataList.remove(pos);
            }
        } else {
            if (listHistoryNew != null && listHistoryNew.size() > 0) {
                ArrayList<HistoryItem> listHistoryCut = new ArrayList<>();
                if (listHistoryNew.size() > 9) {
                    for (int i = 0; i < listHistoryNew.size(); i++) {
                        if (i < 9) {
                            listHistoryCut.add(listHistoryNew.get(i));
                        }
                    }
                } else {
                    listHistoryCut.addAll(listHistoryNew);
                }

                FeedItem item1 = new FeedItem();
                item1.type = 1;
                item1.historyData = listHistoryCut;
                dataList.add(pos, item1);
            }
        }
    }
}
