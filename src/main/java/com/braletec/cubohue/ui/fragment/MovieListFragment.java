/*
 * Shows a vertical list of movies for one chart, filtered by type and area ids, fed either by a
 * list passed in through the arguments or by paged requests to ForumApi. The first load runs right
 * after setup in onActivityCreated when the force flag is set, and otherwise waits for lazyLoad.
 * Pull-to-refresh and retry restart at page 1, load-more moves to the next page, and each result
 * is added to dataList and handed to the adapter as a whole.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.AppConfig;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.ui.adapter.VerticalMovieAdapter;
import com.braletec.cubohue.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.dazI)
    RecyclerView recyclerView;
    @BindView(R.id.dEYw)
    Button btnRetry;
    @BindView(R.id.deKA)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dcSs)
    TextView tvProgress;
    @BindView(R.id.dejR)
    LinearLayout ly_progress;

    private VerticalMovieAdapter mVerAdapter;
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> dataList;
    /**
     * Current page, starting at 1; onRefresh and retryClick reset it, onLoadMore raises it and a
     * failed request lowers it again.
     */
    private int page = 1;
    private int page_size = 30;
    private String typeId;
    private String areaId;
    private String chartName;
    private int fromType;
    private boolean forceLoad;
    /**
     * Set by loadData so that lazyLoad does not start a second first load.
     */
    private boolean load = false;//是否已经加载数据
    /**
     * Becomes true in onActivityCreated, so lazyLoad does nothing before the views are bound and
     * initView has run.
     */
    private boolean viewCreated = false;
    /**
     * Preloaded list from the arguments; when non-null, loadData shows it instead of making a
     * request.
     */
    private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData;


    @Override
    protected void setViewText() {

    }


    /**
     * Appends rather than replaces, then hands the whole list to the adapter and redraws every
     * row.
     */
    private void dealWithData(ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData) {
        dataList.addAll(mListData);
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
    }

    /**
     * The null check covers a callback that arrives after the views are gone; passing false also
     * marks the list as having no more data, which stops further load-more.
     */
    private void finishLoadMore(boolean badNet) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (badNet == false) {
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
     * Must run before any loadData call, because dataList and the adapter are created here, and
     * after the arguments are read, because the adapter takes fromType, chartName and areaId.
     */
    private void initView() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        mVerAdapter = new VerticalMovieAdapter(getActivity(), fromType, chartName, areaId);
        recyclerView.setAdapter(mVerAdapter);
    }

    /**
     * Packs every parameter into the arguments Bundle, which onActivityCreated reads back under
     * the same decoded keys; a null list means the data is fetched from the network.
     */
    public static MovieListFragment newInstance(String typeId, String areaId, String chartName, boolean force, ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData, int fromType) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), force);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mListData);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), chartName);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), areaId);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), typeId);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (getArguments() != null) {
            mListData = (ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));//是否必须加载
            typeId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            areaId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            chartName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            fromType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Views are set up only after the arguments are read, and before the optional forced load.
        initView();
        if (forceLoad)
            loadData();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold: the views exist and nothing has been loaded yet.
        if (viewCreated && !load)
            loadData();
    }

    private void loadData() {
        // Setting load and clearing forceLoad first marks the fragment as loaded even if the
        // request later fails.
        load = true;
        forceLoad = false;
        if (mListData != null) {//已有数据，直接显示
            dealWithData(mListData);
            return;
        }
        // Only the request path shows the progress view and hides retry; the callbacks below hide
        // the progress view again.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ForumApi.getChartList(typeId, areaId, page, page_size, new RequestCallback() {

            @Override
            public void onFailed(int code, String msg) {
                // Rolls back the page that onLoadMore advanced, so the next load-more asks for it
                // again, for example page 3 fails, page drops to 2, and the next load-more
                // requests 3; page 1 stays 1.
                if (page > 1) page--;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null)
                    btnRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String msg) {

                // On page 1 the old rows are dropped, so refresh and retry replace the list while
                // later pages append to it.
                if (page == 1) {
                    dataList.clear();
                }
                finishRefresh();
                finishLoadMore(true);
                ly_progress.setVisibility(View.GONE);
                AppConfig appConfig = JsonUtil.fromJson(msg, AppConfig.class);
                // A null, unparsable or empty response leaves the current list untouched.
                if (appConfig != null && appConfig.getData() != null && appConfig.getData().size() > 0) {
                    dataList.addAll(appConfig.getData());
                    mVerAdapter.setDatas(dataList);
                    mVerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x6forget_default;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.dEYw})
    public void retryClick() {
        // Clearing the preloaded list makes loadData go to the network, restarting at page 1.
        mListData = null;
        page = 1;//重新加载，弄回第一页
        loadData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page of page_size items; onFailed undoes the increment.
        mListData = null;
        page += 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1, so onSuccess clears dataList before adding the new rows.
        mListData = null;
        page = 1;
        loadData();
    }
}
