/*
 * Shows a paged, filterable movie list under a bar of five filter buttons: type, sort, genre,
 * release and country. Each button opens the same FilterPopupWindow with either a one-column list
 * or a three-column grid of options. Picking an option writes its id into the matching filter
 * field, resets page to 1 and calls loadData. loadData sends every filter field and the page to
 * ForumApi.getFilteredMovies, and its callback rebuilds the option lists, marks the current
 * choices and appends feed items to dataList for MovieListAdapter2. Pull-to-refresh, load-more,
 * retry, a parent event and RxBus removal events all act on the same page and dataList state.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.FilterItem;
import com.braletec.cubohue.data.bean.MovieScreenResponse;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.braletec.cubohue.data.event.ListItemRemovedEvent;
import com.braletec.cubohue.ui.adapter.GridFilterAdapter;
import com.braletec.cubohue.ui.adapter.MovieListAdapter2;
import com.braletec.cubohue.ui.adapter.ListFilterAdapter;
import com.braletec.cubohue.ui.adapter.FilterParams;
import com.braletec.cubohue.ui.popwindow.FilterPopupWindow;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.AppContext;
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
 * 影片的列表
 */
public class AllVideosFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * When true, onActivityCreated loads at once instead of waiting for lazyLoad; loadData clears
     * it again.
     */
    private boolean forceLoad;
    /**
     * Filter ids sent with every request, together with orderby below. "100" is the starting value
     * of these four, and setSelectData shows a fixed header label for id "100" instead of the item
     * title.
     */
    private String type = "100";
    private String cntyno = "100";
    /**
     * Sort id, which starts at "1" and has no special label case in setSelectData.
     */
    private String orderby = "1";
    private String pubdate = "100";
    private String genre = "100";
    /**
     * Page kind taken from the arguments; initView maps 1 and 3 to type "1", 2 to "2", and
     * anything else to "100".
     */
    private int mpageType;
    private String tabName;
    private String listID;
    /**
     * page starts at 1 and moves by one for each load-more; page_size is the number of movies
     * requested per call.
     */
    private int page = 1, page_size = 30;

    /**
     * Feed items shown by mVerAdapter; setDataNotify appends to it, and it is cleared whenever a
     * page-1 response arrives.
     */
    private List<FeedItem> dataList;
    private MovieListAdapter2 mVerAdapter;

    @BindView(R.id.dJRY)
    ImageView iv_country;
    @BindView(R.id.dlzj)
    ImageView iv_genres;
    @BindView(R.id.dMlp)
    ImageView iv_release;
    @BindView(R.id.dnKs)
    ImageView iv_type;
    @BindView(R.id.dMwQ)
    ImageView iv_sort;
    // ================ 筛选部分 ================
    @BindView(R.id.ddrb)
    LinearLayout ll_filter;
    @BindView(R.id.dlqM)
    LinearLayout ll_type;
    @BindView(R.id.dNzI)
    LinearLayout ll_country;
    @BindView(R.id.dage)
    LinearLayout ll_genres;
    @BindView(R.id.dCpm)
    LinearLayout ll_release;
    @BindView(R.id.dCJm)
    LinearLayout ll_sort;

    /**
     * These two lists are not bound by ButterKnife, because they live in mHeaderViewFilter, the
     * popup's content, and are looked up in initView. The first is a one-column list for type and
     * sort; the second is a three-column grid for genre, release and country.
     */
    RecyclerView rv_filter_one, rv_filter_three;
    @BindView(R.id.dipE)
    RecyclerView recyclerView;
    private ListFilterAdapter mAdapterSort;
    private GridFilterAdapter mAdapterCountry;
    private GridFilterAdapter mAdapterRelease, mAdapterGenre;
    private ListFilterAdapter mAdapterType;

    private View mHeaderViewFilter;

    /**
     * Set true in onActivityCreated; before that, lazyLoad starts nothing.
     */
    private boolean viewCreated = false;
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.dods)
    TextView tv_country;
    @BindView(R.id.djff)
    TextView tv_genres;
    @BindView(R.id.dFPV)
    TextView tv_release;
    @BindView(R.id.dhou)
    TextView tv_sort;
    @BindView(R.id.dENZ)
    TextView tv_type;
    @BindView(R.id.dejR)
    View ly_progress;
    @BindView(R.id.dAqG)
    View ly_no_data;
    @BindView(R.id.dEYw)
    Button btnRetry;

    /**
     * Stores the page kind, the force-load flag and a text as arguments, under keys from
     * StringDecoder.decode, for onActivityCreated to read back.
     */
    public static AllVideosFragment newInstance(int pageDes, boolean forceLoad, String text) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), pageDes);
        mBundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        mBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        AllVideosFragment mFragment = new AllVideosFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Variant that also passes genre, tab name and list id; tabName and listID go to
     * MovieListAdapter2, and tabName also decides whether loadData reports analytics.
     */
    public static AllVideosFragment newInstance(int pageDes, String genre, String tabName, String listID, boolean forceLoad) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), pageDes);
        mBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), genre);
        mBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        mBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), listID);
        mBundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        AllVideosFragment mFragment = new AllVideosFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Set by loadData, so once any load has started, lazyLoad does not begin another first load.
     */
    private boolean load = false;

    @Override
    protected void lazyLoad() {
        // Both conditions are needed: the view must exist and nothing may have loaded yet. The
        // true second argument makes this first load report analytics.
        if (viewCreated && !load) {
            // 默认加载当前页面
            loadData(false, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the code checks first;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {  // 注册事件
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mpageType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only a non-empty genre argument replaces the starting "100"; a null or empty one
            // keeps it, which in turn keeps the type button visible in initView.
            if (!TextUtils.isEmpty(getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                genre = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            listID = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // From here on, lazyLoad may start the first load.
        viewCreated = true;
        initView();
        // A forced page loads at once; any other page waits for lazyLoad.
        if (forceLoad)
            loadData(false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
        // Stops the RxBus removal listener set up in toSubscribeEvents, so it no longer edits
        // dataList.
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
            mRxSubscription = null;
        }
        // The popup is built on this view's layout, so it is dismissed and dropped here; initView
        // builds a new one for the next view.
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Only the visible tab inside a visible parent reacts to REFRESH_TOP: it scrolls to the
        // top, and autoRefresh starts a refresh that ends in onRefresh.
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()
                && TextUtils.equals(event, DecodedStringConstants.REFRESH_TOP)) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    // <editor-fold desc="加载和绑定数据">
    FilterPopupWindow instance;
    /**
     * Kept so that onDestroyView can cancel the RxBus subscription.
     */
    private Subscription mRxSubscription;

    private void initView() {
        // Subscribes before dataList is created; the handler checks dataList for null, so an event
        // that arrives this early is ignored.
        toSubscribeEvents();
        // The type button appears only while genre is still "100", that is, when no genre argument
        // was given.
        if (TextUtils.equals(genre, "100")) {
            ll_type.setVisibility(View.VISIBLE);
        }
        // The popup content is inflated without a parent, and both option lists are found inside
        // it.
        mHeaderViewFilter = LayoutInflater.from(getActivity()).inflate(R.layout.o5cudgel_accurse, null);
        rv_filter_one = (RecyclerView) mHeaderViewFilter.findViewById(R.id.dLxi);
        rv_filter_three = (RecyclerView) mHeaderViewFilter.findViewById(R.id.dcZh);
        // The five header labels start from StringDecoder entries, and setSelectData puts the same
        // entries back whenever the selected id is "100".
        tv_sort.setText(StringDecoder.getInstance().getString(406));
        tv_genres.setText(StringDecoder.getInstance().getString(432));
        tv_release.setText(StringDecoder.getInstance().getString(576));
        tv_country.setText(StringDecoder.getInstance().getString(678));
        tv_type.setText(StringDecoder.getInstance().getString(768));

        // For example, mpageType 3 gives type "1", so the first request asks for type "1" and
        // setSelectData marks that option.
        if (mpageType == 1 || mpageType == 3) {
            type = "1";
        } else if (mpageType == 2) {
            type = "2";
        } else {
            type = "100";
        }

        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Created once per view with the page's type, tabName and listID.
        mVerAdapter = new MovieListAdapter2(getActivity(), type, tabName, listID);
        mVerAdapter.setDatas(dataList);
        recyclerView.setAdapter(mVerAdapter);

        mAdapterCountry = new GridFilterAdapter(getContext());
        mAdapterSort = new ListFilterAdapter(getContext());
        mAdapterType = new ListFilterAdapter(getContext());
        mAdapterRelease = new GridFilterAdapter(getContext());
        mAdapterGenre = new GridFilterAdapter(getContext());
        // Type and sort share the one-column list, and genre, release and country share the grid;
        // each button puts its own adapter on the shared view before opening the popup.
        rv_filter_one.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_filter_three.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Built once per view; onDestroyView dismisses it and sets it to null.
        if (instance == null) {
            instance = new FilterPopupWindow(mHeaderViewFilter, ll_filter);
            instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // However the popup closes, all five labels and arrows are reset, undoing the
                    // highlight set by the button that opened it.
                    resetTvIv();
                }
            });
        }
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this button, shows the one-column list with the type options and
                // opens the popup if it exists; the four listeners below follow the same steps.
                tv_type.setTextColor(getResources().getColor(R.color.aFw));
                iv_type.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.n7innately_enrage));
                rv_filter_one.setVisibility(View.VISIBLE);
                rv_filter_three.setVisibility(View.GONE);
                rv_filter_one.setAdapter(mAdapterType);
                if (instance != null) {
                    instance.show();
                }
            }
        });

        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sort.setTextColor(getResources().getColor(R.color.aFw));
                iv_sort.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.n7innately_enrage));
                rv_filter_one.setVisibility(View.VISIBLE);
                rv_filter_three.setVisibility(View.GONE);
                rv_filter_one.setAdapter(mAdapterSort);
                if (instance != null) {
                    instance.show();
                }
            }
        });
        ll_genres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_genres.setTextColor(getResources().getColor(R.color.aFw));
                iv_genres.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.n7innately_enrage));
                // The grid buttons hide the one-column list, so only one option list is visible at
                // a time.
                rv_filter_three.setAdapter(mAdapterGenre);
                rv_filter_three.setVisibility(View.VISIBLE);
                rv_filter_one.setVisibility(View.GONE);
                if (instance != null) {
                    instance.show();
                }
            }
        });
        ll_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_release.setTextColor(getResources().getColor(R.color.aFw));
                iv_release.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.n7innately_enrage));
                rv_filter_three.setAdapter(mAdapterRelease);
                rv_filter_three.setVisibility(View.VISIBLE);
                rv_filter_one.setVisibility(View.GONE);
                if (instance != null) {
                    instance.show();
                }
            }
        });
        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_country.setTextColor(getResources().getColor(R.color.aFw));
                iv_country.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.n7innately_enrage));
                rv_filter_three.setAdapter(mAdapterCountry);
                rv_filter_three.setVisibility(View.VISIBLE);
                rv_filter_one.setVisibility(View.GONE);
                if (instance != null) {
                    instance.show();
                }
            }
        });
        // Tapping the popup's content view itself hides both option lists, but the popup stays
        // open.
        mHeaderViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_filter_one.setVisibility(View.GONE);
                rv_filter_three.setVisibility(View.GONE);
            }
        });
        // Each option pick sets one filter field to the item's id, restarts from page 1 and
        // reloads with a scroll to the top; loadData also dismisses the popup.
        mAdapterCountry.setItemClickLister(new GridFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FilterItem item) {
                page = 1;
                cntyno = item.id;
                loadData(true, false);
            }
        });
        mAdapterType.setItemClickLister(new ListFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FilterItem item) {
                type = item.id;
                page = 1;
                loadData(true, false);
            }
        });
        mAdapterSort.setItemClickLister(new ListFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FilterItem item) {
                orderby = item.id;
                page = 1;
                loadData(true, false);
            }
        });
        mAdapterRelease.setItemClickLister(new GridFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FilterItem item) {
                pubdate = item.id;
                page = 1;
                loadData(true, false);
            }
        });
        mAdapterGenre.setItemClickLister(new GridFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FilterItem item) {
                genre = item.id;
                page = 1;
                loadData(true, false);
            }
        });
        // The filter bar is shown once all of its parts are set up.
        ll_filter.setVisibility(View.VISIBLE);
    }

    /**
     * Retry always restarts from page 1 and reports analytics, whichever page failed.
     */
    @OnClick(R.id.dEYw)
    public void retryClick() {
        page = 1;
        loadData(true, true);
    }

    /**
     * The most recent filter and movie data from the server; setSelectData reads its filter lists.
     */
    private MovieScreenResponse.MovieOrTVScreenBean1 alldata;

    private void loadData(boolean scrollToIndex, boolean needAnalytics) {
        // Start time for the elapsed milliseconds sent to AnalyticsReporter.
        final long start = System.currentTimeMillis();
        // Any load marks the fragment as loaded, so lazyLoad will not start another.
        load = true;
        forceLoad = false;
        // Publishes the current choices in the static fields of FilterParams, where other code can
        // read them.
        FilterParams.ORDERBY = orderby;
        FilterParams.COUNTRY = cntyno;
        FilterParams.RELEASE = pubdate;
        FilterParams.GENRES = genre;
        FilterParams.TYPE = type;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // An open popup closes before the request goes out, and its dismiss listener resets the
        // button highlights.
        if (instance != null) {
            instance.dismiss();
        }
        // For example, page 2 with the starting filter sends orderby "1", type "100", genre "100",
        // pubdate "100", page 2, size 30 and country "100".
        ForumApi.getFilteredMovies(orderby, type, genre, pubdate, page, page_size, cntyno, 0, new RequestCallback() {
            @Override
            public void onSuccess(int code, String emite) {
                final long elapsed = System.currentTimeMillis() - start;

                // The UI is reset first; then a page-1 response clears dataList, so a refresh
                // replaces the items while later pages append to them.
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (page == 1)
                    dataList.clear();
                // Unparseable JSON, or JSON without data, goes to the else branch, which only
                // reports analytics and adds no items.
                MovieScreenResponse mBase = JsonUtil.fromJson(emite, MovieScreenResponse.class);
                if (mBase != null && mBase.data != null) {
                    // Analytics are reported only for loads that ask for it and only on pages with
                    // a tab name: "1" when data is present, "3" when there is no data object, "2"
                    // for failure code -2, and "4" for other failures with their message.
                    if (needAnalytics && !TextUtils.isEmpty(tabName))
                        AnalyticsReporter.reportFourStringsAlt("1", "", tabName, elapsed + "");
                    // The option lists are refreshed from every response, before the movies are
                    // handled, so the marked choices match the request.
                    alldata = mBase.data;
                    setSelectData();
                    List<MovieSearchResult.SearchMovieDetailBean2> minfo = mBase.data.minfo;
                    // An empty page 1 shows the no-data view, while an empty later page only hides
                    // it; both stop further load-more.
                    if (minfo == null || minfo.size() <= 0) {  // 无电影信息
                        if (page == 1)
                            ly_no_data.setVisibility(View.VISIBLE);
                        else
                            ly_no_data.setVisibility(View.GONE);
                        finishLoadMore(false);
                        // Passing null adds no items but still redraws all the adapters.
                        setDataNotify(null);
                    } else {
                        ly_no_data.setVisibility(View.GONE);
                        setDataNotify(mBase.data.minfo);
                        // Only option picks and retry ask for the jump to the top.
                        if (scrollToIndex) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    // Reported as "3" when the response had no data object.
                    if (needAnalytics && !TextUtils.isEmpty(tabName))
                        AnalyticsReporter.reportFourStringsAlt("3", "", tabName, elapsed + "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (needAnalytics && !TextUtils.isEmpty(tabName)) {
                    final long elapsed = System.currentTimeMillis() - start;
                    // Code -2 is reported as "2" without the message; any other failure is
                    // reported as "4" with it.
                    if (code == -2)
                        AnalyticsReporter.reportFourStringsAlt("2", "", tabName, elapsed + "");
                    else
                        AnalyticsReporter.reportFourStringsAlt("4", message, tabName, elapsed + "");
                }
                // Undoes the page step of a failed load-more: if page 3 fails, page falls back to
                // 2, so the next load-more asks for 3 again. Page 1 stays at 1.
                if (page > 1) page--;
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
    }

    /**
     * hasMore=false tells the layout there is no more data, which stops load-more until a later
     * call passes true.
     */
    private void finishLoadMore(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (hasMore)
                smartRefreshLayout.setNoMoreData(false);
            else
                smartRefreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Wraps one page of movies into feed items. On page 1 it adds a type 7 block, then an item of
     * type 2, then, when there are 9 or more movies, a second type 7 block after the first nine.
     * Each later page adds one type 7 block. For example, 30 movies on page 1 become blocks of 9
     * and 21 with the type 2 item between them.
     */
    private void setDataNotify(List<MovieSearchResult.SearchMovieDetailBean2> minfo) {
        if (minfo != null) {
            if (page == 1) {
                // 第一页在前9条之后插入一个type为2的条目
                if (minfo.size() >= 9) {
                    // With exactly 9 movies, the second block is empty.
                    FeedItem mFBean = new FeedItem();
                    mFBean.type = 7;
                    mFBean.SearchData = new ArrayList<>();
                    mFBean.SearchData.addAll(minfo.subList(0, 9));
                    dataList.add(mFBean);

                    FeedItem mBean2 = new FeedItem();
                    mBean2.type = 2;
                    dataList.add(mBean2);

                    mFBean = new FeedItem();
                    mFBean.type = 7;
                    mFBean.SearchData = new ArrayList<>();
                    mFBean.SearchData.addAll(minfo.subList(9, minfo.size()));
                    dataList.add(mFBean);
                } else {
                    // With fewer than 9 movies, there is one block with all of them, and the type
                    // 2 item comes last.
                    FeedItem mFBean = new FeedItem();
                    mFBean.type = 7;
                    mFBean.SearchData = new ArrayList<>();
                    mFBean.SearchData.addAll(minfo);
                    dataList.add(mFBean);

                    FeedItem mBean2 = new FeedItem();
                    mBean2.type = 2;
                    dataList.add(mBean2);
                }
            } else {
                FeedItem mFBean = new FeedItem();
                mFBean.type = 7;
                mFBean.SearchData = new ArrayList<>();
                mFBean.SearchData.addAll(minfo);
                dataList.add(mFBean);
            }
        }

        // The adapters are redrawn even when minfo is null, so the option lists show the marks set
        // by setSelectData.
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();

        mAdapterCountry.notifyDataSetChanged();
        mAdapterSort.notifyDataSetChanged();
        mAdapterRelease.notifyDataSetChanged();
        mAdapterGenre.notifyDataSetChanged();
        mAdapterType.notifyDataSetChanged();
    }

    /**
     * 设置筛选项的选中项
     */
    private void setSelectData() {
        // Expects the response to carry a filter with all five lists. In each list, the item whose
        // id equals the current field is marked selected and its title goes to the header, except
        // id "100", which gets the fixed label instead.
        MovieScreenResponse.MovieOrTVScreenBean2 filter = alldata.filter;
        List<FilterItem> country = filter.country;  //地区
        for (FilterItem m : country) {
            // Only the first match is marked, since break ends the loop; if no id matches, the
            // header keeps its previous text.
            if (m.id.equals(cntyno)) {
                if (TextUtils.equals(m.id, "100")) {
                    tv_country.setText(StringDecoder.getInstance().getString(678));
                } else {
                    tv_country.setText(m.title);
                }
                m.isselect = true;
                break;
            }
        }
        List<FilterItem> type = filter.type;  //分类
        for (FilterItem m : type) {
            if (m.id.equals(this.type)) {
                if (TextUtils.equals(m.id, "100")) {
                    tv_type.setText(StringDecoder.getInstance().getString(768));
                } else {
                    tv_type.setText(m.title);
                }
                m.isselect = true;
                break;
            }
        }
        // Sort has no "100" case, so the title of the matched item is always shown.
        List<FilterItem> orderby = filter.orderby;  //排序
        for (FilterItem m : orderby) {
            if (m.id.equals(this.orderby)) {
                m.isselect = true;
                tv_sort.setText(m.title);
                break;
            }
        }
        List<FilterItem> pub = filter.pub;  //全部年代
        for (FilterItem m : pub) {
            if (m.id.equals(pubdate)) {
                m.isselect = true;
                if (TextUtils.equals(m.id, "100")) {
                    tv_release.setText(StringDecoder.getInstance().getString(576));
                } else {
                    tv_release.setText(m.title);
                }
                break;
            }
        }
        List<FilterItem> genre = filter.genre;  //全部题材
        for (FilterItem m : genre) {
            if (m.id.equals(this.genre)) {
                m.isselect = true;
                if (TextUtils.equals(m.id, "100")) {
                    tv_genres.setText(StringDecoder.getInstance().getString(432));
                } else {
                    tv_genres.setText(m.title);
                }
                break;
            }
        }
        // The adapters receive the new lists here, and setDataNotify redraws them afterwards.
        mAdapterCountry.setDatas(country);
        mAdapterSort.setDatas(orderby);
        mAdapterRelease.setDatas(pub);
        mAdapterGenre.setDatas(genre);
        mAdapterType.setDatas(type);
    }

    /**
     * Restores the idle arrow and text color on all five buttons; the popup's dismiss listener
     * calls it.
     */
    private void resetTvIv() {
        iv_sort.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.f0setup_quaver));
        iv_genres.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.f0setup_quaver));
        iv_release.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.f0setup_quaver));
        iv_country.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.f0setup_quaver));
        iv_type.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.f0setup_quaver));

        tv_sort.setTextColor(getResources().getColor(R.color.aiO));
        tv_genres.setTextColor(getResources().getColor(R.color.aiO));
        tv_release.setTextColor(getResources().getColor(R.color.aiO));
        tv_country.setTextColor(getResources().getColor(R.color.aiO));
        tv_type.setTextColor(getResources().getColor(R.color.aiO));
    }
    // </editor-fold>

    @Override
    protected int getLayoutId() {
        return R.layout.m0delay_status;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 without analytics and without scrolling.
        page = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is stepped before the request, and onFailed steps it back.
        page++;
        loadData(false, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, startADRefresh is called when the adapter has an adView; on being
        // hidden, destroyAd is called. Both paths skip a null adapter, as is the case before
        // initView.
        if (isVisibleToUser) {
            if (mVerAdapter != null && mVerAdapter.adView != null) {
                mVerAdapter.startADRefresh();
            }
        } else {
            if (mVerAdapter != null) {
                mVerAdapter.destroyAd();
            }
        }
    }

    public void toSubscribeEvents() {
        mRxSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A ListItemRemovedEvent removes the entry at its position only when that
                        // index is inside dataList, so position 4 with 3 items does nothing; any
                        // other object is ignored.
                        if (o != null) {
                            if (o instanceof ListItemRemovedEvent) {
                                ListItemRemovedEvent event = (ListItemRemovedEvent) o;
                                if (dataList != null && dataList.size() > event.position) {
                                    dataList.remove(event.position);
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
