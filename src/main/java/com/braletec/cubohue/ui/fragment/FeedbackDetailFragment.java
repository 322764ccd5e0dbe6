/*
 * Shows one feedback thread. On view creation it reads a feedback id from the host activity's
 * intent, sets up a vertical list, and requests the thread from the forum API, with a progress
 * panel shown until the callback arrives. A successful response is parsed into the original
 * feedback plus its replies, and the feedback is placed first as a header row before the rows go
 * to the adapter. Pull-to-refresh and a refresh event on the app-wide RxBus both repeat the same
 * load. The submit bar opens the reply screen for the same id, and when the intent carries an
 * update flag, a new update time is also written to a stored local record.
 */
package com.braletec.cubohue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.BaseLazyFragment;
import com.braletec.cubohue.data.bean.FeedbackDetailBean;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.activity.FeedbackActivity;
import com.braletec.cubohue.ui.activity.PageType;
import com.braletec.cubohue.ui.adapter.FeedbackAdapter;
import com.braletec.cubohue.util.AppConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.StringDecoder;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackDetailFragment extends BaseLazyFragment {
    /**
     * Intent extra keys read in onViewCreated; FB_DETAILS_UPDATE_TIME is read only when the
     * FB_DETAILS_UPDATE flag is true.
     */
    public static final String FB_DETAILS_ID = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String FB_DETAILS_UPDATE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FB_DETAILS_UPDATE_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    @BindView(R.id.dKsS)
    com.scwang.smartrefresh.layout.SmartRefreshLayout swipe_refresh;
    @BindView(R.id.dejR)
    LinearLayout ly_progress;
    @BindView(R.id.dkPg)
    RecyclerView rv_list;
    @BindView(R.id.dAzX)
    RelativeLayout rl_submit;
    @BindView(R.id.dDzU)
    TextView tv_submit;


    /**
     * Feedback id from the intent; when it is missing or empty, nothing is loaded, and both the
     * RxBus refresh and the submit click check it before acting.
     */
    String fbDetailsId;

    boolean fbDpdate;

    String fbUpdateTime;

    /**
     * Rows handed to the adapter: the replies from the last parsed response, with the feedback
     * itself inserted at index 0; cleared at the start of each parse.
     */
    private List<FeedbackDetailBean.DataDTO.ReplyDTO> fbList;

    FeedbackAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.j19introduce_forward;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id and flags come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            fbDetailsId = intent.getStringExtra(FB_DETAILS_ID);
            fbDpdate = intent.getBooleanExtra(FB_DETAILS_UPDATE, false);

            if (!TextUtils.isEmpty(fbDetailsId)) {
                initView();
                if (fbDpdate) {
                    // The assignment inside the condition also stores the time in fbUpdateTime;
                    // the database is touched only when the update flag is true and the time is
                    // non-empty.
                    if (!TextUtils.isEmpty(fbUpdateTime = intent.getStringExtra(FB_DETAILS_UPDATE_TIME))) {
                        //更新数据库，数据库的更新时间为fbUpdateTime
                        updateDb(fbDetailsId, fbUpdateTime);
                    }
                }
            }
        }
    }


    /**
     * Runs from onViewCreated and again on every RxBus refresh; each call creates a new adapter
     * and an empty list, starts a request, and replaces the refresh listener.
     */
    private void initView() {
        tv_submit.setText(StringDecoder.getInstance().getString(988));

        // 初始化RecyclerView
        initRv();
        //加载数据
        loadData(fbDetailsId);
        //下拉刷新
        swipe_refresh.setOnRefreshListener(refreshLayout -> {
            loadData(fbDetailsId);
        });
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        mAdapter = new FeedbackAdapter(getActivity());
        // fbList is created here but only given to the adapter after a successful parse in
        // notifyData.
        fbList = new ArrayList<>();
        rv_list.setAdapter(mAdapter);
    }

    /**
     * 加载数据
     *
     * @param fbListId
     */
    private void loadData(String fbListId) {
        // The progress panel stays visible until either callback calls hideProgress.
        ly_progress.setVisibility(View.VISIBLE);
        ForumApi.getFeedbackDetail(fbListId, new RequestCallback() {
            @Override
            public void onSuccess(int code, String succeedBody) {
                // The binding's unbind sets the view fields to null, so hideProgress checks each
                // view in case the response arrives after that.
                hideProgress();
                notifyData(succeedBody);

            }

            @Override
            public void onFailed(int code, String failedBody) {
                // A failed request leaves the rows the adapter already shows in place; only the
                // progress and refresh indicators are reset.
                hideProgress();
            }
        });
    }

    /**
     * 更新列表
     *
     * @param succeedBody
     */
    private void notifyData(String succeedBody) {
        // Clearing first means that a response failing any later check (bad JSON, a status other
        // than 200, or missing data, fb or reply) leaves fbList empty, and the adapter is not told
        // to redraw.
        fbList.clear();
        FeedbackDetailBean beanResponse = JsonUtil.fromJson(succeedBody, FeedbackDetailBean.class);
        if (beanResponse != null) {
            // Success is judged by the status inside the parsed body; the code argument of
            // onSuccess is not checked.
            if (beanResponse.status == 200) {
                if (beanResponse.data != null
                        && beanResponse.data.fb != null
                        && beanResponse.data.reply != null
                ) {
                    fbList.addAll(beanResponse.data.reply);
                    // The original feedback becomes a synthetic row with viewType 1 and its
                    // content, inserted at index 0; for example, a thread with 3 replies gives 4
                    // rows with the feedback first.
                    FeedbackDetailBean.DataDTO.ReplyDTO replyDTO = new FeedbackDetailBean.DataDTO.ReplyDTO();
                    replyDTO.viewType = 1;
                    replyDTO.content = beanResponse.data.fb.content;
                    fbList.add(0, replyDTO);
                    if (mAdapter == null) {
                        initRv();
                    }
                    if (fbList != null && fbList.size() > 0) {
                        mAdapter.setFbData(beanResponse.data.fb);
                        mAdapter.setReplyDatas(fbList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 隐藏进度
     */
    private void hideProgress() {
        // Each view is null-checked because unbind clears the bound fields.
        if (swipe_refresh != null) {
            swipe_refresh.finishRefresh();
        }
        if (ly_progress != null) {
            ly_progress.setVisibility(View.GONE);
        }
        if (rl_submit != null) {
            // The submit bar is made visible once a load finishes, whether it succeeded or failed.
            rl_submit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Listens on the app-wide RxBus on the main thread; only the String event
        // AppConstants.FEEDBACK_REFRESH triggers a reload, and other events are ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof String) {
                            String event = (String) object;
                            if (TextUtils.equals(event, AppConstants.FEEDBACK_REFRESH)) {
                                if (!TextUtils.isEmpty(fbDetailsId)) {
                                    // Calls initView rather than loadData, so the list and adapter
                                    // are rebuilt before the reload.
                                    initView();
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.getSubscriber());
    }


    /**
     * 去发反馈
     */
    private void goFeedBack() {
        // Opens the reply screen in FEEDBACK_REPLY mode, passing this thread's id under
        // FeedbackFragment's key.
        Intent reIntent = new Intent(getActivity(), FeedbackActivity.class);
        reIntent.putExtra(FeedbackActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_REPLY.getValue());
        reIntent.putExtra(FeedbackFragment.FB_REPLY_ID, fbDetailsId);
        getActivity().startActivity(reIntent);
    }

    /**
     * Queries stored PlayRecord rows for the given id and sets update_time on the first match,
     * writing it back with replace-on-conflict; a null or empty result leaves the database
     * unchanged.
     */
    private void updateDb(String listId, String upDateTime) {
        DataBase liteOrm = LiteOrmHelper.getInstance();
        ArrayList<PlayRecord> playRecords = liteOrm.query(QueryBuilder.create(PlayRecord.class)
                .whereIn("", listId));
        if (playRecords != null) {
            if (playRecords.size() > 0) {
                PlayRecord playRecord = playRecords.get(0);
                playRecord.update_time = upDateTime;
                liteOrm.update(playRecord, ConflictAlgorithm.Replace);
            }
        }
    }

    @OnClick(R.id.dAzX)
    public void onViewClicked() {
        // With no id, the click does nothing.
        if (TextUtils.isEmpty(fbDetailsId)) {
        } else {
            goFeedBack();
        }
    }
}
