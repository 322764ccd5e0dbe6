/*
 * Shows paged search results from ForumApi in a RecyclerView, with pull-to-refresh and load-more.
 * loadData requests the current page of 30 items, and on success setDataNotify groups the results
 * into FeedItem rows for MovieListAdapter3. Refresh and retry reset page to 1, load-more raises
 * it, and a failed request steps it back. The first load runs in onActivityCreated when forceLoad
 * is set, otherwise in lazyLoad, and the load flag stops lazyLoad repeating it. An EventBus string
 * scrolls to the top and refreshes, an RxBus RemoveItemEvent2 drops a row, and both subscriptions
 * end in onDestroyView.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.TabParams;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.braletec.cubohue.data.bean.SearchResponse;
import com.braletec.cubohue.data.event.RemoveItemEvent2;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.ui.adapter.MovieListAdapter3;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.StringDecoder;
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

public class SearchResultFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
	@BindView(R.id.deKA)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.dipE)
	RecyclerView recyclerView;
	@BindView(R.id.dEYw)
	Button btnRetry;
	@BindView(R.id.dejR)
	View ly_progress;
	@BindView(R.id.dAqG)
	View ly_no_data;
	@BindView(R.id.ddrb)
	LinearLayout ll_filter;

	private MovieListAdapter3 mVerAdapter;
	/**
	 * Row list shared with the adapter. After page 1 it is either [type 7 with the first six, type
	 * 2, type 7 with the rest] or [type 7 with all, type 2].
	 */
	private List<FeedItem> dataList;
	private ArrayList<TabParams.Params> mParams;
	private String urlPath;
	private String tabName;
	private boolean load = false;

	private boolean viewCreated = false;
	private boolean forceLoad;
	/**
	 * page is 1-based. Each request asks for page_size items.
	 */
	private int page = 1;
	private int page_size = 30;

	/**
	 * Ends the load-more spinner. Passing false also sets no-more-data so load-more stops firing.
	 * The null check covers a callback that arrives after the views are unbound.
	 */
	private void finishLoadMore(boolean be) {
		if (smartRefreshLayout != null) {
			smartRefreshLayout.finishLoadMore();
			if (!be)
				smartRefreshLayout.setNoMoreData(true);
		}
	}

	private void finishRefresh() {
		if (smartRefreshLayout != null)
			smartRefreshLayout.finishRefresh();
	}

	/**
	 * Subscribes to RxBus and creates dataList before the adapter gets it, so the first callback
	 * already has a list to fill.
	 */
	private void initView() {
		toSubscribeEvents();
		dataList = new ArrayList<>();
		smartRefreshLayout.setOnRefreshListener(this);
		smartRefreshLayout.setOnLoadMoreListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mVerAdapter = new MovieListAdapter3(getActivity(), "1", tabName);
		mVerAdapter.setDatas(dataList);
		recyclerView.setAdapter(mVerAdapter);
		ll_filter.setVisibility(View.GONE);
	}

	/**
	 * report is true for the first load and retry, and false for refresh and load-more, so only
	 * the former send timing reports. cost is the milliseconds from startTime to the callback.
	 */
	private void loadData(final boolean report) {
		load = true;
		forceLoad = false;
		ly_progress.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.GONE);
		final long startTime = System.currentTimeMillis();

		ForumApi.getListWithParams(urlPath, mParams, page, page_size, new RequestCallback() {
			@Override
			public void onSuccess(int code, String response) {
				long cost = System.currentTimeMillis() - startTime;
				ly_progress.setVisibility(View.GONE);
				finishRefresh();
				finishLoadMore(true);
				// Page 1 clears the list so a refresh replaces the rows instead of appending to
				// them.
				if (page == 1)
					dataList.clear();

				SearchResponse body = JsonUtil.fromJson(response, SearchResponse.class);
				// Outcome codes sent: "1" when data parsed, "3" when the body or its data is null
				// (the list is then left untouched), "2" on failure code -2, and "4" on other
				// failures along with the response.
				if (body != null && body.data != null) {
					if (report)
						AnalyticsReporter.reportFourStringsAlt("1", "", tabName, String.valueOf(cost));
					if (body.data.minfo != null && body.data.minfo.size() > 0) {
						ly_no_data.setVisibility(View.GONE);
						setDataNotify(body.data.minfo);
					} else {
						// An empty first page shows the empty view. Any empty page then marks no
						// more data. setDataNotify(null) still redraws, so a list cleared on page
						// 1 shows as empty.
						if (page == 1)
							ly_no_data.setVisibility(View.VISIBLE);
						finishLoadMore(false);
						setDataNotify(null);
					}
				} else {
					if (report) {
						AnalyticsReporter.reportFourStringsAlt("3", "", tabName, String.valueOf(cost));
					}
				}
			}

			@Override
			public void onFailed(int code, String response) {
				if (report) {
					long cost = System.currentTimeMillis() - startTime;
					if (code == -2)
						AnalyticsReporter.reportFourStringsAlt("2", "", tabName, String.valueOf(cost));
					else
						AnalyticsReporter.reportFourStringsAlt("4", response, tabName, String.valueOf(cost));
				}
				if (btnRetry != null)
					btnRetry.setVisibility(View.VISIBLE);
				if (ly_progress != null)
					ly_progress.setVisibility(View.GONE);
				finishRefresh();
				finishLoadMore(true);
				// Steps back so the next attempt asks for the same page. Example: page 2,
				// load-more makes it 3, the request fails, and page returns to 2.
				if (page > 1) page--;
				System.out.println();
			}
		});
	}

	/**
	 * Packs the arguments that onActivityCreated reads back.
	 */
	public static SearchResultFragment newInstance(String url, boolean forceLoad, String tabName, ArrayList<TabParams.Params> mParams) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
		bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mParams);
		SearchResultFragment fragment = new SearchResultFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Example: page 1 with 30 results gives row A (results 0 to 5), a type 2 row, and row B
	 * (results 6 to 29). Exactly 6 results leave row B empty. Page 1 with 4 results gives two
	 * rows, page 2 adds a third, and page 3 then finds three rows and appends to the third. Null
	 * data only redraws.
	 */
	private void setDataNotify(List<MovieSearchResult.SearchMovieDetailBean2> data) {
		if (data != null) {
			if (page == 1) {
				if (data.size() >= 6) {
					FeedItem item2 = new FeedItem();
					item2.type = 7;
					item2.SearchData = new ArrayList<MovieSearchResult.SearchMovieDetailBean2>();
					item2.SearchData.addAll(data.subList(0, 6));
					dataList.add(item2);
					FeedItem itemx = new FeedItem();
					itemx.type = 2;
					dataList.add(itemx);
					FeedItem item3 = new FeedItem();
					item3.type = 7;
					item3.SearchData = new ArrayList<MovieSearchResult.SearchMovieDetailBean2>();
					item3.SearchData.addAll(data.subList(6, data.size()));
					dataList.add(item3);
				} else {
					FeedItem item2 = new FeedItem();
					item2.type = 7;
					item2.SearchData = new ArrayList<MovieSearchResult.SearchMovieDetailBean2>();
					item2.SearchData.addAll(data);
					dataList.add(item2);
					FeedItem itemx = new FeedItem();
					itemx.type = 2;
					dataList.add(itemx);
				}

			} else {
				if (dataList.size() == 3) {
					FeedItem feedItem = dataList.get(2);
					feedItem.SearchData.addAll(data);
				} else {
					FeedItem item2 = new FeedItem();
					item2.type = 7;
					item2.SearchData = new ArrayList<MovieSearchResult.SearchMovieDetailBean2>();
					item2.SearchData.addAll(data);
					dataList.add(item2);
				}
			}
		}
		// Hands the same list back and redraws everything.
		mVerAdapter.setDatas(dataList);
		mVerAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.m0delay_status;
	}

	@Override
	protected void lazyLoad() {
		if (viewCreated) {
			if (!load) {
				loadData(true);
			}
		}
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		if (getArguments() != null) {
			forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
			urlPath = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			mParams = (ArrayList<TabParams.Params>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

		viewCreated = true;
		// initView must come before loadData, because the callback writes into dataList and
		// mVerAdapter.
		initView();
		if (forceLoad) {
			loadData(true);
		}
	}

	@Override
	protected void setViewText() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Can run before the view exists, hence the adapter null check. Becoming visible restarts ad
	 * refresh only when the adapter holds an adView, and becoming hidden destroys the ad.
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// Ends the RxBus stream that toSubscribeEvents opened, so removals stop reaching a list
		// whose view is gone.
		if (mRxSubscription != null) {
			mRxSubscription.unsubscribe();
			mRxSubscription = null;
		}
	}

	@OnClick(R.id.dEYw)
	public void retryClick() {
		// Retry starts over from page 1 and sends the timing report.
		page = 1;
		loadData(true);
	}

	@Subscribe
	public void onEvent(String e) {
		// Acts only while both this fragment and its parent are user-visible and the event equals
		// SCROLL_TOP_REFRESH. autoRefresh leads to onRefresh, which reloads page 1.
		if (getParentFragment().getUserVisibleHint() && getUserVisibleHint() && TextUtils.equals(e, DecodedStringConstants.SCROLL_TOP_REFRESH)) {
			if (recyclerView != null) {
				recyclerView.scrollToPosition(0);
				smartRefreshLayout.autoRefresh();
			}
		}
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		page = 1;
		loadData(false);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// The page is raised before the request. onFailed lowers it again if the request fails.
		page++;
		loadData(false);
	}

	private Subscription mRxSubscription;

	public void toSubscribeEvents() {
		// Events are handled on the main thread. A RemoveItemEvent2 removes the row at its
		// position only when that position is inside dataList. Other objects and out-of-range
		// positions are ignored.
		mRxSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
			@Override
			public void call(Object o) {
				if (o != null && o instanceof RemoveItemEvent2) {
					RemoveItemEvent2 event = (RemoveItemEvent2) o;
					if (dataList != null && dataList.size() > event.position) {
						dataList.remove(event.position);
					}
				}
			}
		}).subscribe(RxBus.defaultSubscriber());
	}
}
