/*
 * Shows a movie home feed as a two-column staggered grid with pull-to-refresh and load-more, built
 * from server sections and the user's local viewing history. loadData takes one of three paths. It
 * replays a MovieHomeBean passed in the arguments, or it requests home recommendations page by
 * page after building a history map on an IO thread, or, once mPagecnt equals mTotal, it requests
 * a filtered movie list paged by rPage. dealWithData turns each section into FeedItem rows whose
 * integer type picks the adapter layout, and dealWithData2 appends filtered results with "101"
 * rows mixed in. Both finish in setDataNotify. EventBus and RxBus events trigger a scroll-to-top
 * refresh, row removal and comment notice updates, and onClick loads further items into one
 * section row in place.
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
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.BaseLazyFragment;
import com.braletec.cubohue.data.AppRepository;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.bean.FunctionConfigResponse;
import com.braletec.cubohue.data.bean.BrowseRecord;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.WatchProgress;
import com.braletec.cubohue.data.bean.HomeRequestParams;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.data.bean.MovieScreenResponse;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.braletec.cubohue.data.bean.MovieHomeBean;
import com.braletec.cubohue.data.event.ClearCommentEvent;
import com.braletec.cubohue.data.event.CommentUpdateEvent;
import com.braletec.cubohue.data.event.RemoveItemEvent3;
import com.braletec.cubohue.data.event.RemoveAdEvent;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.adapter.MovieHomeAdapter;
import com.braletec.cubohue.ui.widget.FeedRecyclerView;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.ShareUtil;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.RingtoneFileUtils;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ListUtil;
import com.braletec.cubohue.util.BeanConverter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MovieHomeFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, MovieHomeAdapter.MoreClickListener {
    public static final String TAG = "";
    /*
      影片分类tab数据
      每个type对应不同的数据结构，用于适配不同的item布局
     */
    private List<FeedItem> dataList;
    /**
     * Created in initview; the failure callbacks and event handlers check it for null before
     * notifying.
     */
    private MovieHomeAdapter radioAdapter;
    /*
        当前页数
     */
    private int page = 1;

    /*
        每页数据条数
     */
    private int pagesize = 30;

    /**
     * Its refresh and load-more gestures call this fragment's onRefresh and onLoadMore, wired in
     * initview.
     */
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dipE)
    FeedRecyclerView rcyv;
    /*
        loading
     */
    @BindView(R.id.dejR)
    View ly_progress;
    /**
     * Shown when a request fails and hidden when a new request starts; clicking it calls
     * retryClick.
     */
    @BindView(R.id.dEYw)
    Button btnRetry;
    Unbinder unBind;
    /*
        首页数据加载完后请求的列表页数
    */
    private int rPage = 1;
    private int rPageSize = 30;
    //是否已请求数据
    private boolean load = false;
    //view是否已创建
    private boolean viewCreated = false;
    /**
     * Reset to true for each page-1 build, so only the first section title of that build gets type
     * -3 and every later title gets type 3.
     */
    private boolean firstTitle = true; //判断第一个title的布局，item
    /**
     * Page count and total from the last home response, both -1 until one arrives. When they are
     * equal and not -1, loadData switches to the filtered movie list. For example, pagecnt 5 and
     * total 5 switch it, while -1 and -1 do not.
     */
    private int mPagecnt = -1;
    private int mTotal = -1;
    /*
        首页数据
     */
    private MovieHomeBean mMovieHomeBean;
    /**
     * Read from the arguments; when true, onActivityCreated loads at once instead of waiting for
     * lazyLoad. loadData clears it.
     */
    private boolean forceLoad;
    /**
     * Read from the arguments and passed to the adapter.
     */
    private String tabName;
    /**
     * Appends rows for one home response to dataList and redraws the list. It first prunes the
     * history section, then emits a banner row for the matching section and a title row plus a
     * content row for each accepted section. Page 1 also gets header rows and one type 2 row.
     */
    private void dealWithData(MovieHomeBean movieHomeBean) {
        // These counters decide in loadData whether the next load uses the filtered list.
        mPagecnt = movieHomeBean.getPagecnt();
        mTotal = movieHomeBean.getTotal();
        // Page-1 header rows are a type 11 shortcut row only when shortcuts exist, then a type 9
        // row every time.
        if (page == 1) {
            firstTitle = true;
            if (movieHomeBean.getShortcut() != null && movieHomeBean.getShortcut().size() > 0) {
                FeedItem item = new FeedItem();
                item.type = 11;
                item.smallTagsData = movieHomeBean.getShortcut();
                dataList.add(item);
            }
            FeedItem item = new FeedItem();
            item.type = 9;
            dataList.add(item);
        }

        //过滤播放进度超过90%的影片
        List<MovieListResponse.DataBeanX> list = new ArrayList<>();
        list.addAll(movieHomeBean.getData());
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getSecname(), StringDecoder.decode(new byte[]{},new byte[]{}))) {
                List<WatchProgress> historyData = DownloadManager2.getInstance().getPlayProgressList();
                List<MovieListResponse.DataBeanX.DataBean> da = list.get(i).getData();
                // Reads the first element of the section's data without a size check, so the
                // matching section must carry at least one data element.
                List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> bean = da.get(0).getMovies_20();
                if (bean != null && bean.size() > 0) {
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
                    for (WatchProgress c : historyData) {
                        // The check on totalPlayProgress avoids dividing by zero. Worked example:
                        // playProgress 950 with totalPlayProgress 1000 gives 0.95, which is above
                        // 0.9, so that movie is dropped; 900 of 1000 gives exactly 0.9 and the
                        // movie is kept.
                        if (c.totalPlayProgress > 0 && ((float) c.playProgress / (float) c.totalPlayProgress) > 0.9) {
                            for (int i1 = 0; i1 < bean.size(); i1++) {
                                // Only the first entry with the same id is collected per progress
                                // record, then the scan moves on.
                                if (TextUtils.equals(bean.get(i1).getId(), c.movieId)) {
                                    movies.add(bean.get(i1));
                                    break;
                                }
                            }
                        }
                    }
                    // bean is the list returned by getMovies_20, so this shrinks the section's own
                    // data in the response, not a copy.
                    bean.removeAll(movies);
                    // When four or fewer movies remain after pruning, the whole section is removed
                    // from the response before any rows are built from it. For example, 6 movies
                    // with 3 finished leave 3, so the section goes.
                    if (da.get(0).getMovies_20().size() <= 4){
                        movieHomeBean.getData().remove(i);
                    }
                }
                // Only the first section with the matching secname is pruned.
                break;
            }
        }
        for (int i = 0; i < movieHomeBean.getData().size(); i++) {
            // A section whose secname matches the decoded name becomes a banner row. It is
            // inserted at index 0, so on page 1 it comes before the shortcut and type 9 rows added
            // above.
            if (TextUtils.equals(movieHomeBean.getData().get(i).getSecname(), StringDecoder.decode(new byte[]{},new byte[]{}))) {
                FeedItem item = new FeedItem();
                //轮播图区域数据
                if (movieHomeBean.getData().get(i).getData().size() < 3) {
                    item.type = 4;
                    item.bannerData = movieHomeBean.getData().get(i).getData();
                } else {
                    item.type = -4;
                    if (movieHomeBean.getData().get(i).getData().size() < 5) {
                        item.bannerData = ListUtil.regroup(movieHomeBean.getData().get(i).getData(), 1);
                    } else {
                        item.bannerData = ListUtil.regroup(movieHomeBean.getData().get(i).getData(), 2);
                    }
                }
                item.data_type = movieHomeBean.getData().get(i).getData_type();
                item.videoType = movieHomeBean.getData().get(i).getInfo_type();
                item.secname = movieHomeBean.getData().get(i).getSecname();
                item.secdisplayname = movieHomeBean.getData().get(i).getName();
                dataList.add(0, item);
            } else if (!PrefUtils.getBoolean2(mActivity, DecodedStringConstants.KEY_SKIP_TYPE_FOUR,false) || !TextUtils.equals(movieHomeBean.getData().get(i).getData_type(), "4")) {
                // Only data_type values 1 to 10 and 14 produce rows; any other value, such as
                // "11", produces none but still counts for the type 2 placement below.
                if (TextUtils.equals("1", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("2", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("3", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("4", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("5", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("6", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("7", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("8", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("9", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("10", movieHomeBean.getData().get(i).getData_type()) ||
                        TextUtils.equals("14", movieHomeBean.getData().get(i).getData_type())) {
                    // Types 7, 9, 10 and 14 get a content row without a title row; the other
                    // accepted types get a title row first.
                    if (!TextUtils.equals("7", movieHomeBean.getData().get(i).getData_type()) &&
                            !TextUtils.equals("9", movieHomeBean.getData().get(i).getData_type()) &&
                            !TextUtils.equals("10", movieHomeBean.getData().get(i).getData_type()) &&
                            !TextUtils.equals("14", movieHomeBean.getData().get(i).getData_type())) {
                        FeedItem item = new FeedItem();
                        item.mlist_id = movieHomeBean.getData().get(i).getPlaylist_key();
                        // The first title row of a page-1 build uses type -3 and all later ones
                        // use 3; firstTitle is not reset on later pages, so their titles are all
                        // type 3.
                        if (firstTitle) {
                            item.type = -3;
                            firstTitle = false;
                        } else {
                            item.type = 3;
                        }
                        item.videoType = movieHomeBean.getData().get(i).getInfo_type();
                        item.data_type = movieHomeBean.getData().get(i).getData_type();
                        item.secdisplayname = movieHomeBean.getData().get(i).getName();
                        item.secname = movieHomeBean.getData().get(i).getSecname();
                        item.open_mode = movieHomeBean.getData().get(i).getOpen_mode();
                        // A "See all" label is attached only when seeall is "1".
                        if (TextUtils.equals("1", movieHomeBean.getData().get(i).getSeeall())) {
                            item.moreTitle = movieHomeBean.getData().get(i).getSeeall_value();
                        }
                        dataList.add(item);
                    }

                    // Every accepted section gets one type 0 content row carrying its display
                    // settings and item lists.
                    FeedItem item = new FeedItem();
                    item.type = 0;
                    item.total = movieHomeBean.getData().get(i).getTotal();
                    item.cover = movieHomeBean.getData().get(i).getCover();
                    item.open_mode = movieHomeBean.getData().get(i).getOpen_mode();
                    item.mlist_id = movieHomeBean.getData().get(i).getPlaylist_key();
                    item.secdisplayname = movieHomeBean.getData().get(i).getName();
                    item.secname = movieHomeBean.getData().get(i).getSecname();
                    item.videoType = movieHomeBean.getData().get(i).getInfo_type();
                    if (TextUtils.equals("1", movieHomeBean.getData().get(i).getSeeall())) {
                        item.moreTitle = movieHomeBean.getData().get(i).getSeeall_value();
                    }
                    item.display_type = movieHomeBean.getData().get(i).getDisplay_type();
                    item.data_type = movieHomeBean.getData().get(i).getData_type();
                    // featureData prefers the tvshow_info of the first data element and falls back
                    // to its movies_20 list. filter_no records that list's size and is later sent
                    // by onClick when more items are requested. Chart data is used only when the
                    // section has no data elements at all.
                    if (movieHomeBean.getData().get(i).getData() != null && movieHomeBean.getData().get(i).getData().size() > 0) {
                        if (movieHomeBean.getData().get(i).getData().get(0).getTvshow_info() != null && movieHomeBean.getData().get(i).getData().get(0).getTvshow_info().size() > 0) {
                            item.featureData = movieHomeBean.getData().get(i).getData().get(0).getTvshow_info();
                            item.filter_no = item.featureData.size();
                        } else if (movieHomeBean.getData().get(i).getData().get(0).getMovies_20() != null && movieHomeBean.getData().get(i).getData().get(0).getMovies_20().size() > 0) {
                            item.featureData = movieHomeBean.getData().get(i).getData().get(0).getMovies_20();
                            item.filter_no = item.featureData.size();
                        }
                    } else if (movieHomeBean.getData().get(i).getData_charts() != null && movieHomeBean.getData().get(i).getData_charts().size() > 0) {
                        item.featureChartsData = movieHomeBean.getData().get(i).getData_charts();
                    }
                    // For data_type 5 and 9 the section's data list becomes bannerData, and
                    // filter_no is overwritten with its size.
                    if (TextUtils.equals(movieHomeBean.getData().get(i).getData_type(), "5") ||
                            TextUtils.equals(movieHomeBean.getData().get(i).getData_type(), "9")     ){
                        item.bannerData = movieHomeBean.getData().get(i).getData();
                        if (item.bannerData != null) {
                            item.filter_no = item.bannerData.size();
                        }
                    }
                    // Server flag for whether more items can be loaded; onClick sets it to "0"
                    // once the section is exhausted.
                    item.moreflag = movieHomeBean.getData().get(i).getMoreflag();
                    dataList.add(item);
                }
                // On page 1 one type 2 row is added. It follows the rows of the section at index 1
                // when there are at least two sections, or the rows of the only section when there
                // is one. For example, with 3 sections it lands after the second section's rows.
                // Sections handled by the banner branch or skipped by the preference check never
                // add it, so the row can be missing.
                if (page == 1) {
                    if (movieHomeBean.getData().size() >= 2 && i == 1) {
                        FeedItem liveItem = new FeedItem();
                        liveItem.type = 2;
                        dataList.add(liveItem);
                    } else if (movieHomeBean.getData().size() < 2 && movieHomeBean.getData().size() - 1 == i) {
                        FeedItem liveItem = new FeedItem();
                        liveItem.type = 2;
                        dataList.add(liveItem);
                    }
                }
            }
        }
        // Only a page-1 build reloads the tip list and resets the message count to 0.
        if (page == 1) {
            ShareUtil.loadTipList(getContext());
            UserManager.setMessageCount(0);
        }
        setDataNotify();

    }

    /**
     * Converts one page of filtered search results into rows and appends them with "101" rows
     * mixed in, then advances rPage.
     */
    private void dealWithData2(List<MovieSearchResult.SearchMovieDetailBean2> moviesInfo) {
        ArrayList<FeedItem> datas = BeanConverter.toFeedItems(moviesInfo);
        // The first filtered page starts with a type 3 title row whose open_mode is "100" and
        // whose text comes from the StringDecoder string table.
        if (rPage == 1) {
            FeedItem liveItem = new FeedItem();
            liveItem.open_mode = "100";
            liveItem.type = 3;
            liveItem.secdisplayname = StringDecoder.getInstance().getString(734);
            dataList.add(liveItem);
        }
        // The result count is captured before any insertion, so the loop below runs over the
        // original count even though datas grows.
        int i = datas.size();

        //第一页数据超过5条时在第5个位置插入data_type为101的条目
        if (rPage == 1 && i > 5) {
            FeedItem item1  = new FeedItem();
            item1.data_type = "101";
            datas.add(4, item1);
        }
        // Inserts a "101" row at every index that is a non-zero multiple of 10, up to and
        // including the original count. Earlier insertions shift later rows, so the spacing counts
        // inserted rows too. Example: 25 results on rPage 1 get "101" rows at indexes 4, 10 and
        // 20; 10 results on a later page get one appended at index 10.
        for (int j = 0; j <= i; j++) {
            if (j % 10 == 0 && j != 0) {
                FeedItem liveItem = new FeedItem();
                liveItem.data_type = "101";
                datas.add(j, liveItem);
            }
        }
        dataList.addAll(datas);
        setDataNotify();
        // Incremented only after the rows are appended, so a failed or empty response repeats the
        // same rPage next time.
        rPage++;
    }

    /**
     * Packs the three arguments under keys produced by StringDecoder.decode; onActivityCreated
     * reads them back with the same calls, so the two places must stay paired. The bean is stored
     * as a Serializable.
     */
    public static MovieHomeFragment newInstance(boolean forceLoad, MovieHomeBean movieHomeBean, String tabName) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{},new byte[]{}), forceLoad);
        args.putSerializable(StringDecoder.decode(new byte[]{},new byte[]{}), movieHomeBean);
        args.putString(StringDecoder.decode(new byte[]{},new byte[]{}), tabName);
        MovieHomeFragment fragment = new MovieHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads only after onActivityCreated has bound the views and only if no load has happened yet.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            loadData();
        }
    }

    /**
     * Registers with EventBus once, since the isRegistered check prevents double registration,
     * then marks the view as created and reads the arguments. initview must run before loadData
     * because loading uses dataList, the adapter and the bound views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        viewCreated = true;
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{},new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{},new byte[]{}));
            mMovieHomeBean = (MovieHomeBean) getArguments().getSerializable(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        initview();
        if (forceLoad) {
            loadData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b21size_expounded;
    }

    @Override
    public void setViewText() {
    }

    /**
     * Acts only when both the parent fragment and this fragment are visible, so only the tab on
     * screen reacts; getParentFragment() must be non-null here.
     */
    @Subscribe
    public void onEvent(String event) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(event, DecodedStringConstants.EVENT_SCROLL_TOP_REFRESH) && rcyv != null) {
                // Clearing the cached bean makes the refresh go to the server. autoRefresh shows
                // the refresh header and triggers onRefresh through the listener set in initview.
                mMovieHomeBean = null;
                rcyv.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Pairs with the registration in onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the next page of items for one section row and redraws that row at Position. The API
     * is chosen by comparing item.videoType, and for one branch also mlist_id, with StringDecoder
     * values. Page size is 9 except getThreadSummary, which asks for 4. The star branch appends
     * converted entries to bannerData, and the other branches append to featureData.
     */
    @Override
    public void onClick(FeedItem item, int Position) {
        if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{},new byte[]{}))) {
            ForumApi.getSectionStars(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(response, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        // item.page advances only after a parsed response, so a failure or
                        // unparsable body retries the same page next time.
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = movieListResponse.getData().getStars_info();
                        // An empty page marks the section exhausted by setting moreflag to "0",
                        // and the adapter redraws the row.
                        if (tvshow_info.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(Position);
                            return;
                        }
                        item.bannerData.addAll(BeanConverter.toBannerData(tvshow_info));
                        // Also marks the section exhausted once the accumulated list reaches the
                        // server total. For example, a total of 18 with two pages of 9 sets
                        // moreflag to "0" after the second page.
                        if (movieListResponse.getData().getTotal() == item.bannerData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(Position);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(Position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{},new byte[]{})) && TextUtils.equals(item.mlist_id, "1")) {
            ForumApi.getRecommendList(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(response, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = movieListResponse.getData().getMovies_info();
                        if (tvshow_info.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(Position);
                            return;
                        }
                        item.featureData.addAll(tvshow_info);
                        if (movieListResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(Position);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(Position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{},new byte[]{}))) {
            ForumApi.getSectionMovies(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(response, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = movieListResponse.getData().getMovies_info();
                        if (tvshow_info.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(Position);
                            return;
                        }
                        item.featureData.addAll(tvshow_info);
                        if (movieListResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(Position);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(Position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{},new byte[]{}))) {
            // Requests 4 items per page instead of 9.
            ForumApi.getThreadSummary(item.page, 4, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(response, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = movieListResponse.getData().getMovies_info();
                        if (tvshow_info.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(Position);
                            return;
                        }
                        item.featureData.addAll(tvshow_info);
                        if (movieListResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(Position);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(Position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{},new byte[]{}))) {
            ForumApi.getSectionTvShows(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(response, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = movieListResponse.getData().getTvshow_info();
                        if (tvshow_info.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(Position);
                            return;
                        }
                        item.featureData.addAll(tvshow_info);
                        if (movieListResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(Position);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(Position);
                    }
                }
            });
        } else {
            ForumApi.getSectionMovies(item.page, 9, item.mlist_id, item.filter_no, new RequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse movieListResponse = JsonUtil.fromJson(response, MovieListResponse.class);
                    if (movieListResponse != null && movieListResponse.getData() != null) {
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> tvshow_info = movieListResponse.getData().getMovies_info();
                        if (tvshow_info.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(Position);
                            return;
                        }
                        item.featureData.addAll(tvshow_info);
                        if (movieListResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(Position);
                    }
                }

                @Override
                public void onFailed(int code, String data) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(Position);
                    }
                }
            });
        }
    }

    /**
     * Resets the same paging state as onRefresh but keeps mMovieHomeBean, so a bean passed in the
     * arguments is rendered again; it also fetches the function config if none is stored.
     */
    @OnClick({R.id.dEYw})
    public void retryClick() {
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();
        getFunctionName();
    }

    /*
    初始化view
     */
    private void initview() {
        dataList = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300); //设置缓存
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(101, 5);
        rcyv.setRecycledViewPool(recycledViewPool);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcyv.setLayoutManager(staggeredGridLayoutManager);
        radioAdapter = new MovieHomeAdapter(mActivity, 0, tabName,2);
        radioAdapter.setOnMoreClick(this);
        rcyv.setAdapter(radioAdapter);
    }

    /*
    加载首页数据
     */
    private void loadData() {
        load = true;
        forceLoad = false;
        if (mMovieHomeBean != null) {
            dealWithData(mMovieHomeBean);
            return;
        }
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Every field except rPage and rPageSize is a fixed value for this call.
        if (mPagecnt == mTotal && mPagecnt != -1) {
            ForumApi.getFilteredMovies("1", "100", "100", "100", rPage, rPageSize, "100",2, new RequestCallback() {
                @Override
                public void onFailed(int code, String data) {
                    ly_progress.setVisibility(View.GONE);
                    finishRefresh();
                    // finishLoadMore(true) stops the footer animation without marking no more
                    // data, so load-more stays available.
                    finishLoadMore(true);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(int code, String response) {
                    ly_progress.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoadMore(true);
                    MovieScreenResponse movieOrTVScreenBean = JsonUtil.fromJson(response, MovieScreenResponse.class);
                    if (movieOrTVScreenBean != null) {
                        MovieScreenResponse.MovieOrTVScreenBean1 dataBean = movieOrTVScreenBean.data;
                        if (dataBean != null) {
                            List<MovieSearchResult.SearchMovieDetailBean2> moviesInfo = dataBean.minfo;
                            if (moviesInfo != null) {
                                dealWithData2(moviesInfo);
                            }
                        }
                    }
                }
            });
        } else {
            // Builds the history parameters on an IO thread because it reads local browse,
            // download and play records; the result is handled on the main thread.
            rx.Observable.create(new rx.Observable.OnSubscribe<HomeRequestParams>() {
                @Override
                public void call(rx.Subscriber<? super HomeRequestParams> subscriber) {
                    HomeRequestParams searchHistory = new HomeRequestParams();
                    HashMap<String, String> listRequest = new HashMap<>();
                    // Only page 1 sends history. On later pages the request carries no map and no
                    // yMid.
                    if (page == 1) {
                        ArrayList<BrowseRecord> browseRecords = DownloadManager2.getInstance().getBrowseRecords();
                        if (browseRecords != null) {
                            for (BrowseRecord browseRecord : browseRecords) {
                                // The size check runs before each put, so the map can reach 101
                                // entries; repeated ids overwrite an entry instead of adding one.
                                // Values are save times in seconds, as strings.
                                if (listRequest.size() > 100) {
                                    break;
                                }
                                listRequest.put(MovieDownloadManager.getInstance().stripSuffix(browseRecord.movieId), browseRecord.savedate.getTime() / 1000 - 0 + "");
                            }
                        }
                        ArrayList<DownloadRecord> downloadRecords = DownloadManager2.getInstance().getDownloadRecords();
                        if (downloadRecords != null) {
                            for (DownloadRecord downloadRecord : downloadRecords) {
                                if (listRequest.size() > 100) {
                                    break;
                                }
                                // Only downloads with videofrom 2, or whose path equals the
                                // decoded string, are included.
                                if (downloadRecord.videofrom == 2 || (TextUtils.equals(downloadRecord.path, StringDecoder.decode(new byte[]{},new byte[]{})))) {
                                    listRequest.put(MovieDownloadManager.getInstance().stripSuffix(downloadRecord.movieId), downloadRecord.savedate.getTime() / 1000 - 0 + "");
                                }
                            }
                        }
                        // Play progress is merged from two sources and sorted by
                        // BeanConverter.sortProgress before use, so which record sets yMid depends
                        // on that order.
                        ArrayList<WatchProgress> localProgresses = new ArrayList<>();
                        ArrayList<WatchProgress> sqlProgress;
                        ArrayList<WatchProgress> localprogressList = DownloadManager2.getInstance().getPlayProgressList();
                        sqlProgress = BeanConverter.toPlayProgressList(MovieDownloadManager.getInstance().getAllHistory());
                        if (localprogressList != null) {
                            localProgresses.addAll(localprogressList);
                        }
                        if (sqlProgress != null) {
                            localProgresses.addAll(sqlProgress);
                        }
                        if (localProgresses.size() > 0) {
                            BeanConverter.sortProgress(localProgresses);
                            for (WatchProgress progress : localProgresses) {
                                // yMid becomes the first movie in the sorted order watched for
                                // more than 60,000 ms (one minute) whose videofrom is not 3.
                                if (progress.playProgress > 1000 * 60 && progress.videofrom != 3) {
                                    if (TextUtils.isEmpty(searchHistory.getyMid())) {
                                        searchHistory.setyMid(progress.movieId);
                                    }
                                }
                                if (listRequest.size() <= 100) {
                                    // Records with videofrom 3 are always added while there is
                                    // room. Others need more than one minute of play and a save
                                    // time within 14 days, which is 1,209,600,000 ms.
                                    if (progress.videofrom == 3) {
                                        listRequest.put(progress.movieId, progress.savedate.getTime() / 1000 - 0 + "");
                                    } else if (progress.playProgress > 1000 * 60 && (System.currentTimeMillis() - progress.savedate.getTime() < 1000L * 60 * 60 * 24 * 14)) {
                                        listRequest.put(progress.movieId, progress.savedate.getTime() / 1000 - 0 + "");
                                    }
                                }
                            }
                        }
                        searchHistory.setHashMap(listRequest);
                    }
                    subscriber.onNext(searchHistory);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HomeRequestParams>() {
                @Override
                public void call(HomeRequestParams searchHistory) {
                    // The history map is sent as a JSON string together with yMid.
                    String data = JsonUtil.toJson(searchHistory.getHashMap());
                    ForumApi.getHomeRecommend(searchHistory.getyMid(), data, page, pagesize, new RequestCallback() {
                        @Override
                        public void onFailed(int code, String data) {
                            // Rolls back the increment made by onLoadMore, so the next load-more
                            // asks for the same page again.
                            if (page > 1) page--;
                            ly_progress.setVisibility(View.GONE);
                            finishRefresh();
                            finishLoadMore(true);
                            if (btnRetry != null) {
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int code, String response) {
                            ly_progress.setVisibility(View.GONE);
                            finishRefresh();
                            finishLoadMore(true);
                            // A page-1 success clears the old rows before building new ones; a
                            // response with no sections adds nothing.
                            if (page == 1) {
                                dataList.clear();
                            }
                            MovieHomeBean movieHomeBean = JsonUtil.fromJson(response, MovieHomeBean.class);
                            if (null != movieHomeBean && null != movieHomeBean.getData() && movieHomeBean.getData().size() > 0) {
                                dealWithData(movieHomeBean);
                            }
                        }
                    });
                }
            }, new Action1<Throwable>() {
                // Runs if building the history parameters throws; it shows the retry button like a
                // request failure.
                @Override
                public void call(Throwable throwable) {
                    ly_progress.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoadMore(true);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Refreshes the shared comment notice list for logged-in users only. The fetch and filter run
     * on an IO thread; results are applied on the main thread and errors are ignored.
     */
    private void upDateCommentData() {
        if (!UserManager.isLogin()) return;
        AppRepository.getInstance().noticeListNew().subscribeOn(Schedulers.io()).map(new Func1<List<CommentNoticeBean.DataBean>, List<CommentNoticeBean.DataBean>>() {
            @Override
            public List<CommentNoticeBean.DataBean> call(List<CommentNoticeBean.DataBean> comments) {
                List<CommentNoticeBean.DataBean> newComments = new ArrayList<>();
                if (comments != null)
                    for (CommentNoticeBean.DataBean comment : comments) {
                        // A notice is kept only if its root id is non-empty, its unread value is
                        // not 1 and its read status is 0.
                        if (TextUtils.isEmpty(comment.getRoot_id()) || comment.getUnread() == 1 || comment.getCommentReadStatus() != 0)
                            continue;
                        newComments.add(comment);
                    }
                return newComments;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<List<CommentNoticeBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CommentNoticeBean.DataBean> dataBeans) {
                // Replaces the shared StorageUtils.dataBeanList contents, then redraws every row.
                StorageUtils.dataBeanList.clear();
                StorageUtils.dataBeanList.addAll(dataBeans);
                if (radioAdapter != null) {
                    radioAdapter.notifyDataSetChanged();
                }
                // Reports "1" when filtered notices exist and "2" when none do, only while the
                // parent and this fragment are visible.
                if (getParentFragment() != null && getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
                    AnalyticsReporter.reportStringOnlyThree(StorageUtils.dataBeanList.size() > 0 ? "1" : "2");
                }
            }
        });
    }

    /**
     * Hands the adapter the same dataList instance, scrolls the list by one pixel, then redraws
     * all rows.
     */
    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        rcyv.scrollBy(0,1);
        radioAdapter.notifyDataSetChanged();
    }

    /**
     * Passing false would also mark the layout as having no more data; every call in this class
     * passes true.
     */
    private void finishLoadMore(boolean isSucc) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isSucc) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Clears the cached bean so the next page comes from the network. page is incremented before
     * loadData, and a failed home request decrements it again.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mMovieHomeBean = null;
        page++;
        loadData();
    }

    /**
     * Resets both page counters and the exhaustion counters so the home request is used again. Old
     * rows are cleared only when the page-1 home response succeeds.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        //下拉刷新
        mMovieHomeBean = null;
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restarts ad refresh when the tab becomes visible and the adapter already holds an ad view;
     * destroys the ad when the tab is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (radioAdapter != null) {
                if (radioAdapter.adView != null) {

                    radioAdapter.startADRefresh();
                }
            }
        } else {
            if (radioAdapter != null) {
                radioAdapter.destroyAd();
            }
        }
    }

    /**
     * 事件处理
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event != null && getUserVisibleHint()) {
                    if (event instanceof RemoveItemEvent3) {
                        // Removes the row at the event position and then the row that followed it,
                        // so two rows go.
                        RemoveItemEvent3 removeItemEvent = ((RemoveItemEvent3) event);
                        if (dataList != null) {
                            if (dataList.size() > removeItemEvent.position) {
                                dataList.remove(removeItemEvent.position);
                                dataList.remove(removeItemEvent.position);
                            }
                        }
                    } else if (event instanceof RemoveAdEvent) {
                        RemoveAdEvent removeItemEvent = ((RemoveAdEvent) event);
                        // Only ad events for location 2 remove a row here; events for other
                        // locations return early.
                        if (removeItemEvent.adLocation != 2) {
                            return;
                        }
                        if (dataList != null) {
                            if (dataList.size() > removeItemEvent.position) {
                                dataList.remove(removeItemEvent.position);
                            }
                        }
                    }
                }
                if (event instanceof CommentUpdateEvent) {
                    upDateCommentData();
                } else if (event instanceof ClearCommentEvent) {
                    StorageUtils.dataBeanList.clear();
                    if (radioAdapter != null) {
                        radioAdapter.notifyDataSetChanged();
                    }
                } else if (event != null && TextUtils.equals(event.toString(),StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Fetches the function config only when no value is stored under KEY_FUNCTION_NAME, and saves
     * its cf field through RingtoneFileUtils.savePathPref. Failures are ignored.
     */
    private void getFunctionName() {
        String savePath = (String) Prefs.get(AppContext.getContext(), DecodedStringConstants.KEY_FUNCTION_NAME, "");
        if (TextUtils.isEmpty(savePath)) {
            ForumApi.getFunctionConfig(new RequestCallback() {
                @Override
                public void onFailed(int code, String data) {
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, String response) {
                    FunctionConfigResponse functionConfigResponse = JsonUtil.fromJson(response, FunctionConfigResponse.class);
                    if (functionConfigResponse != null && functionConfigResponse.getData() != null) {
                        RingtoneFileUtils.savePathPref(AppContext.getContext(), functionConfigResponse.getData().getCf());
                    }
                }
            });
        }
    }

}
