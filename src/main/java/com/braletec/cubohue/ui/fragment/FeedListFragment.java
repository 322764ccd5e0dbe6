/*
 * Shows a paged list of star entries fetched through ForumApi, with pull-to-refresh and load-more
 * driven by SmartRefreshLayout. onCreateView binds the views, and onActivityCreated reads the
 * arguments, registers with EventBus and builds the list in initview; it loads at once when
 * forceLoad is set, and otherwise lazyLoad starts the first load once the view exists. loadData
 * serves the first load, refresh, load-more and retry alike, and mPage decides whether a response
 * replaces dataList or extends it. setDataNotify groups entries into FeedItem rows for the
 * adapter, an RxBus subscription removes rows on RemoveItemEvent, and onDestroyView unsubscribes
 * from both buses.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.event.RemoveItemEvent;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.ui.adapter.FeedAdapter;
import com.braletec.cubohue.ui.widget.FeedRecyclerView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

public class FeedListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unBind;
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;
    private FeedAdapter mVerAdapter;
    private List<FeedItem> dataList;
    @BindView(R.id.dipE)
    FeedRecyclerView rcyv;
    /**
     * One-based page index. Page 1 makes onSuccess clear dataList and rebuild the rows, and any
     * higher page appends to them.
     */
    private int mPage = 1;
    private int mPageSize = 30;
    /**
     * Set by loadData so that lazyLoad starts the first load at most once.
     */
    private boolean load = false;
    /**
     * Set in onActivityCreated; lazyLoad does nothing before then because dataList and the adapter
     * do not exist yet.
     */
    private boolean viewCreated = false;
    /**
     * Read from the arguments: when true the first load starts in onActivityCreated without
     * waiting for lazyLoad. loadData resets it.
     */
    private boolean forceLoad;
    @BindView(R.id.dejR)
    View ly_progress;
    @BindView(R.id.dEYw)
    Button btnRetry;
    private String tabName;
    private String idStart;
    /**
     * Defaults to "0" and is overwritten from the arguments; loadData branches on it when choosing
     * idStart.
     */
    private String flag = "0";

    /**
     * Stops the load-more indicator. Passing false also marks the footer as having no more data,
     * so onLoadMore stops firing until that flag is reset. The null check covers calls made while
     * the bound view is not set.
     */
    private void finishLoadMore(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }

    }

    private void finishRefresh() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * Must run after the arguments are read, because the adapter is built with tabName. It also
     * creates dataList before any loadData can touch it, and it subscribes to RxBus first.
     */
    private void initview() {
        toSubscribeEvents();
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 item views off-screen, and the list uses its own recycled view pool.
        rcyv.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        rcyv.setRecycledViewPool(pool);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(linearLayoutManager);
        mVerAdapter = new FeedAdapter(mActivity, tabName, "1");
        rcyv.setAdapter(mVerAdapter);
    }

    /**
     * Shows the progress view and hides retry while a request is pending. needReport is true for
     * the first load and for retry, and false for refresh and load-more, so only the former send
     * analytics events with the request duration.
     */
    private void loadData(boolean needReport) {
        load = true;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        long startTime = System.currentTimeMillis();
        if (TextUtils.equals(flag, "0")) {
            idStart = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            idStart = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ForumApi.getStarList(idStart, mPage, mPageSize, new RequestCallback() {
            @Override
            public void onSuccess(int responseCode, String body) {
                // Both indicators stop before parsing. On page 1 the old rows are dropped first,
                // so a refresh replaces the list instead of appending to it.
                long duration = System.currentTimeMillis() - startTime;
                finishRefresh();
                finishLoadMore(true);
                if (mPage == 1) {
                    dataList.clear();
                }
                ly_progress.setVisibility(View.GONE);
                MovieListResponse response = JsonUtil.fromJson(body, MovieListResponse.class);
                // Report codes: "1" for a parsed response with data, "3" for an unparseable
                // response or one without data, and in onFailed "2" for failure code -2 and "4"
                // for any other failure, which also carries msg.
                if (response != null && response.getData() != null) {
                    if (needReport) {
                        AnalyticsReporter.reportFourStringsAlt("1", "", tabName, duration + "");
                    }
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data = response.getData().getStars_info();
                    // An empty page marks the footer as having no more data. On page 1 the list is
                    // also hidden and retry is shown, while on later pages the rows already loaded
                    // stay visible.
                    if (data != null && data.size() > 0) {
                        rcyv.setVisibility(View.VISIBLE);
                        setDataNotify(data);
                    } else {
                        finishLoadMore(false);
                        if (mPage == 1) {
                            rcyv.setVisibility(View.GONE);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (needReport) {
                        AnalyticsReporter.reportFourStringsAlt("3", "", tabName, duration + "");
                    }
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (needReport) {
                    long duration = System.currentTimeMillis() - startTime;
                    if (code == -2) {
                        AnalyticsReporter.reportFourStringsAlt("2", "", tabName, duration + "");
                    } else {
                        AnalyticsReporter.reportFourStringsAlt("4", msg, tabName, duration + "");
                    }
                }
                // onLoadMore raised mPage before requesting, so the rollback makes the next
                // load-more ask for the same page again. For example, page 3 fails, mPage goes
                // back to 2, and the next load-more requests 3 again.
                if (mPage > 1) mPage--;
                finishRefresh();
                finishLoadMore(true);
                ly_progress.setVisibility(View.GONE);
                if (btnRetry != null)
                    btnRetry.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Packs forceLoad, the tab name and flag into the arguments that onActivityCreated reads back.
     */
    public static FeedListFragment newInstance(boolean forceLoad, String name, String flag) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        FeedListFragment fragment = new FeedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On page 1 this builds the rows from scratch into a dataList that onSuccess has already
     * cleared; later pages only extend the existing rows. With at least 9 entries, it adds a
     * type-14 row for each of the first three entries whose s_mlist is non-empty. Then come a
     * type-8 row, a type-2 row, and a type-8 row holding the entries from index 9 onward. With
     * fewer than 9 entries there is only one type-8 row holding all of them, followed by a type-2
     * row.
     */
    private void setDataNotify(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data) {
        if (mPage == 1) {
            if (data.size() >= 9) {
                for (int i = 0; i < 3; i++) {
                    if (data.get(i).getS_mlist().size() > 0) {
                        FeedItem item0 = new FeedItem();
                        item0.type = 14;
                        item0.featureData = new ArrayList<>();
                        item0.featureData.addAll(data.get(i).getS_mlist());
                        item0.moreTitle = data.get(i).getStar_name();
                        item0.mlist_id = data.get(i).getId();
                        item0.cover = data.get(i).getCover();
                        item0.filter_no = i;
                        dataList.add(item0);
                    }
                }

                FeedItem item1 = new FeedItem();
                item1.type = 8;
                item1.featureData = new ArrayList<>();
                // The start index is the number of type-14 rows just added. For example, 12
                // entries whose first three all have s_mlist give start 3: entries 3–8 go in this
                // row and entries 9–11 go in the last row, six rows in all.
                item1.featureData.addAll(data.subList(dataList.size(), 9));
                dataList.add(item1);

                FeedItem item2 = new FeedItem();
                item2.type = 2;
                dataList.add(item2);

                FeedItem item3 = new FeedItem();
                item3.type = 8;
                item3.featureData = new ArrayList<>();
                item3.featureData.addAll(data.subList(9, data.size()));
                dataList.add(item3);
            } else {
                FeedItem item1 = new FeedItem();
                item1.type = 8;
                item1.featureData = new ArrayList<>();
                item1.featureData.addAll(data);
                dataList.add(item1);

                FeedItem item2 = new FeedItem();
                item2.type = 2;
                dataList.add(item2);
            }

        } else {
            // A list of exactly two rows comes from a short first page (type 8 plus type 2), so
            // new entries join row 0. Otherwise they join the last row, which is the trailing
            // type-8 row; in the 12-entry example that is row 5.
            if (dataList.size() == 2) {
                dataList.get(0).featureData.addAll(data);
            } else {
                if (data.size() > 0) {
                    dataList.get(dataList.size() - 1).featureData.addAll(data);
                }

            }
        }
        mVerAdapter.setDatas(dataList,
                StringDecoder.decode(new byte[]{}, new byte[]{}), "5", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "");
        rcyv.scrollBy(0, 1);

        mVerAdapter.notifyDataSetChanged();

    }

    /**
     * Runs the first load only after the view exists and only if no load has started yet.
     */
    @Override
    protected void lazyLoad() {
        if (!viewCreated || load)
            return;
        loadData(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. onDestroyView unregisters, which lets a recreated view register again.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        viewCreated = true;
        // Arguments are read before initview because the adapter needs tabName.
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initview();
        if (forceLoad) {
            loadData(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b21size_expounded, container, false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
            mRxSubscription = null;
        }
    }

    /**
     * Acts only while both this fragment and its parent are visible. On the scroll-top-refresh
     * event it jumps to the top and starts an auto refresh, which leads to onRefresh and a page-1
     * reload.
     */
    @Subscribe
    public void onEvent(String eventBus) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(eventBus, DecodedStringConstants.EVENT_SCROLL_TOP_REFRESH)) {
                if (rcyv != null) {
                    rcyv.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * The page is raised before the request, and onFailed lowers it again if the request fails.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mPage++;
        loadData(false);
    }

    /**
     * Resetting to page 1 makes onSuccess clear and rebuild the rows.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mPage = 1;
        loadData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Retry restarts from page 1 and reports the result, just as the first load does.
     */
    @OnClick(R.id.dEYw)
    public void retryClick() {
        mPage = 1;
        loadData(true);
    }

    /**
     * mVerAdapter is null until initview runs, so both branches check it. Becoming visible
     * restarts ad refresh when the adapter holds an ad view, and becoming hidden destroys the ad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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

    /**
     * Kept so that onDestroyView can unsubscribe from RxBus.
     */
    private Subscription mRxSubscription;

    /**
     * Events are observed on the main thread, so dataList changes happen on the same thread as the
     * adapter. A RemoveItemEvent removes the row at its position only when that position is within
     * the current list size.
     */
    public void toSubscribeEvents() {
        mRxSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                //移除item
                if (o != null && o instanceof RemoveItemEvent) {
                    RemoveItemEvent removeItemEvent = (RemoveItemEvent) o;
                    if (dataList != null && dataList.size() > removeItemEvent.position)
                        dataList.remove(removeItemEvent.position);
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void setViewText() {

    }
}
