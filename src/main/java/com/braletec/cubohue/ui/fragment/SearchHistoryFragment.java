/*
 * Shows trending search words as clickable tags in a flow layout. onActivityCreated requests them
 * through ForumApi. A successful response installs a TagAdapter that reports clicks back to this
 * fragment, and a failure shows the message in a toast. Tag clicks are reported to analytics and
 * passed to the listener that the host sets with setOnTagClickListener. setViewText fills the
 * section labels from StringDecoder strings.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.BaseLazyFragment;
import com.braletec.cubohue.data.bean.TagListResponse;
import com.braletec.cubohue.ui.adapter.HistoryAdapter;
import com.braletec.cubohue.ui.adapter.TagAdapter;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.ToastUtils;
import com.braletec.cubohue.view.flowlayout.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseLazyFragment implements TagAdapter.TagClickListener {
    @BindView(R.id.deIB)
    FlowTagLayout mTagsLayout;
@BindView(R.id.deaF)
    TextView mTvClear;
     @BindView(R.id.dlii)
    TextView tv_trend;
       @BindView(R.id.ddfA)
    TextView tv_history;
    @BindView(R.id.dCid)
    RecyclerView mRecyclerview;
    @BindView(R.id.dbCv)
    LinearLayout mLlHistory;
    private HistoryAdapter historyAdapter;
    /**
     * Receives tag clicks passed on from onTagClick. It must be set by the host before any tag is
     * clicked.
     */
    private TagAdapter.TagClickListener tagClickListener;
    ArrayList<String> historyLists;
    @Override
    protected int getLayoutId() {
        return R.layout.y3publish_actions;
    }

    /**
     * Does nothing here; the tags are requested in onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        ForumApi.getTrendingSearchWords(new RequestCallback() {
            @Override
            public void onFailed(int code, String msg) {
                loadFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, String body) {
                TagListResponse response = JsonUtil.fromJson(body, TagListResponse.class);
                // An unparseable response or one without data leaves the tag layout empty, with no
                // retry.
                if (response == null) return;
                List<TagListResponse.DataBean> tagLists = response.data;
                if (tagLists == null) return;
                TagAdapter tagAdapter = new TagAdapter(tagLists, getContext());
                tagAdapter.setOnTagClickListener(SearchHistoryFragment.this);
                mTagsLayout.setAdapter(tagAdapter);

            }
        });
    }

    private void loadFail(String msg) {
        // getContext() is null once the fragment is detached, so a late failure skips the toast.
        if (getContext() == null) return;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getContext(), "" + msg);
        }

    }

    public static SearchHistoryFragment newInstance() {
        Bundle args = new Bundle();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTagClick(String text) {
        // Any exception from the reports or the listener, such as when no listener has been set,
        // is swallowed here, and the second report is then skipped.
        try {
            AnalyticsReporter.reportTextEvent("2", text + "");
            tagClickListener.onTagClick(text);
            AnalyticsReporter.reportTripleStringsFour("4", "", "");
        } catch (Exception e) {

        }
    }

    public void setOnTagClickListener(TagAdapter.TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    protected void setViewText() {
        tv_trend.setText(StringDecoder.getInstance().getString(359));
        tv_history.setText(StringDecoder.getInstance().getString(284));
        mTvClear.setText(StringDecoder.getInstance().getString(424));
    }
}
