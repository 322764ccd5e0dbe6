/*
 * Shows the episodes of one season of a series, lets the user switch seasons from a popup, and
 * starts episode downloads. newInstance packs the show, season and ids into arguments.
 * onActivityCreated registers with EventBus, reads those arguments and calls initView, which
 * borrows the host activity's episode adapter and calls loadMflxEps. A successful load fills
 * mPageDataList, gives every episode a DownloadItemBean keyed by episode and movie id, and posts
 * an EpisodeListEvent over RxBus. Download status Messages from EventBus are matched against those
 * keys to update rows. A row's "more" action runs goDownload, which checks free space and then the
 * user's tier before addDLTask queues the download.
 */
package com.braletec.cubohue.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.MovieDetailResponse2;
import com.braletec.cubohue.data.bean.EpisodeListResponse;
import com.braletec.cubohue.data.bean.ShareBean;
import com.braletec.cubohue.data.bean.MovieDetailBean2;
import com.braletec.cubohue.data.event.SeasonSelectedEvent;
import com.braletec.cubohue.data.event.EpisodeListEvent;
import com.braletec.cubohue.downservice.movieservice.DownloadStatusEvent;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.mvc.model.DownloadItemBean;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.adapter.EpisodeAdapter2;
import com.braletec.cubohue.ui.adapter.SeasonListAdapter;
import com.braletec.cubohue.ui.dialogs.DownloadWarnDialog;
import com.braletec.cubohue.ui.popwindow.AnchoredPopup;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.ViewUtils;
import com.braletec.cubohue.util.AppContext;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SeasonEpisodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onActivityCreated, which
     * reads them back, so both sides always use the same key.
     */
    public static String TTDETAILBEAN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TTSHAREBEAN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String SEASON_Data = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String SEASON_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String MOVID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These fields are filled by SeasonEpisodeFragment_ViewBinding, which fails if an id is
     * missing from the inflated layout; unbind sets them back to null.
     */
    @BindView(R.id.dipE)
    RecyclerView rcyv;
    @BindView(R.id.dIQP)
    TextView toolbar_title;
    @BindView(R.id.desF)
    ImageView iv_back;
    @BindView(R.id.dKuf)
    public LinearLayout ly_season_select;
    @BindView(R.id.dAFl)
    public TextView tv_Season_now;
    @BindView(R.id.dkiU)
    View ly_all;
    @BindView(R.id.dIIF)
    TextView tv_download_all;
    @BindView(R.id.dGXK)
    TextView tv_manage_task;
    @BindView(R.id.dEoC)
    LinearLayout control_progress_bar;
    @BindView(R.id.dEYw)
    Button btn_retry;

    /**
     * Not created here: initView takes it from the host CastUrlFetcher, so the activity and this
     * fragment share one adapter, and setDatas replaces what it shows.
     */
    private EpisodeAdapter2 adapter;
    public MovieDetailBean2 ttDetailBean;
    private ShareBean ttShareBean;
    private String movid;
    private MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season_data;
    private String season_title;

    /**
     * Set by goDownload only after the free-space check passes and the activity is present, just
     * before the tier checks.
     */
    public EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 currentDownBean;
    /**
     * Episodes of the season last loaded; it is replaced on each successful load and cleared when
     * a new load starts. The download status handlers scan it in order to find a row.
     */
    private List<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> mPageDataList;

    /**
     * Title of the season last requested, sent with analytics reports.
     */
    private String seasonname;
    private int mSource;


    /**
     * Both beans go in through putSerializable, so they must be Serializable; onActivityCreated
     * reads SOURCE with a default of 0.
     */
    public static SeasonEpisodeFragment newInstance(String movid, MovieDetailBean2 ttDetailBean, MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 item, String selectedSeasonTitle, int source) {
        Bundle bundle = new Bundle();
        SeasonEpisodeFragment fragment = new SeasonEpisodeFragment();
        bundle.putSerializable(TTDETAILBEAN, ttDetailBean);
        bundle.putSerializable(SEASON_Data, item);
        bundle.putString(SEASON_TITLE, selectedSeasonTitle);
        bundle.putString(MOVID, movid);
        bundle.putInt(SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, and onActivityCreated can run more than
        // once for the same instance.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        Bundle argument = getArguments();
        ttDetailBean = (MovieDetailBean2) argument.getSerializable(TTDETAILBEAN);
        season_data = (MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4) argument.getSerializable(SEASON_Data);
        season_title = argument.getString(SEASON_TITLE);
        movid = argument.getString(MOVID);
        mSource = argument.getInt(SOURCE, 0);
        // initView casts getActivity(), so it only runs while the fragment is attached.
        if (isAdded()) {
            initView();
        }
    }

    /**
     * Requires the host activity to be a CastUrlFetcher with a non-null mAdapter; when the adapter
     * is null nothing is set up, and any exception thrown here is caught and ignored, leaving the
     * list empty.
     */
    private void initView() {
        try {
            adapter = ((CastUrlFetcher) getActivity()).mAdapter;
            if (adapter != null) {
                toolbar_title.setText(ttDetailBean.data.title);
                if (ttDetailBean != null) {
                    ly_season_select.setVisibility(View.VISIBLE);
                }
                // The download-all bar is always hidden on this screen.
                ly_all.setVisibility(View.GONE);

                ly_season_select.setOnClickListener(this);
                tv_Season_now.setText(season_title);

                rcyv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // A row's more action tries to download that episode, reports it with code 50 plus
                // the row position and list size, then redraws the whole list.
                adapter.setOnMoreClick(new EpisodeAdapter2.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeBean, int position) {
                        goDownload(episodeBean);
                        AnalyticsReporter.reportElevenParamsTwo(movid, ttDetailBean.data.title,
                                mSource, 50, episodeBean.id + "", episodeBean.title, 3, 2,
                                seasonname,
                                position, mPageDataList.size());

                        adapter.notifyDataSetChanged();
                    }
                });

                rcyv.setAdapter(adapter);
                // The first load uses the season passed in through the arguments.
                String id = season_data.id + "";
                loadMflxEps(id, season_title);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Resets the screen to a loading state, empties the old list and requests the season's
     * episodes. On failure it posts an EpisodeListEvent with a null bean and false, then shows the
     * retry button. On success it posts the parsed bean with true and fills the shared adapter.
     */
    private void loadMflxEps(final String season_id, final String season_name) {
        seasonname = season_name;
        tv_Season_now.setText(season_name);
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        // Emptied before the request so status events arriving during the load match no rows from
        // the previous season.
        if (mPageDataList != null)
            mPageDataList.clear();
        ForumApi.getSeasonEpisodes(
                season_id, new RequestCallback() {
                    @Override
                    public void onFailed(int errcode, String errmsg) {
                        RxBus.getInstance().post(new EpisodeListEvent(null, season_id, season_name, false));
                        control_progress_bar.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int code, String data) {
                        control_progress_bar.setVisibility(View.GONE);
                        EpisodeListResponse bean = JsonUtil.fromJson(data, EpisodeListResponse.class);
                        // The list comes straight from the response and replaces the previous
                        // reference.
                        mPageDataList = bean.data.eps_list;
                        RxBus.getInstance().post(new EpisodeListEvent(bean, season_id, season_name, true));
                        // Each episode gets a new DownloadItemBean. Its yid is compared with
                        // DownloadStatusEvent.movieId in the status handlers, so this key must
                        // match the id the download events carry.
                        for (int i = 0; i < mPageDataList.size(); i++) {
                            EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeBean = mPageDataList.get(i);
                            DownloadItemBean itemBean = new DownloadItemBean();
                            // download key that matches the episode against download status events
                            itemBean.yid = episodeBean.id + "@@" + movid + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
                            episodeBean.itemBean = itemBean;
                        }
                        // type is 0 when the season shown is the last entry of ssn_list and 1
                        // otherwise. For example, with seasons of ids 4, 5 and 6, showing season 6
                        // gives 0 and showing season 4 gives 1.
                        List<MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4> ssn_list = ttDetailBean.data.ssn_list;
                        int type;
                        if (ssn_list.get(ssn_list.size() - 1).id == season_data.id) {
                            type = 0;
                        } else
                            type = 1;
                        adapter.setDatas(mPageDataList, season_data, type);
                        adapter.notifyDataSetChanged();
                        System.out.println();
                    }
                });
    }

    /**
     * Sends an analytics report with a position code and empty episode fields. Any exception, such
     * as one thrown when no episode list has loaded yet, is caught and ignored.
     */
    private void sendPoint(int position) {
        try {
            AnalyticsReporter.reportElevenParamsTwo(movid, ttDetailBean.data.title,
                    mSource, position, "", "", 3, 2,
                    seasonname,
                    0, mPageDataList.size());
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        // Only the season selector is handled here; ly_season_select is the only view given this
        // listener.
        switch (v.getId()) {
            case R.id.dKuf:
                showPop(0, ly_season_select);
                break;
        }
    }

    /**
     * Inflates a list of every season and anchors it to the given view through AnchoredPopup.
     * Picking a season replaces season_data, posts a SeasonSelectedEvent, reloads episodes and
     * closes the popup.
     */
    private void showPop(int position, View v) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.g11subscribe_keyboard, null);
        AnchoredPopup anchoredPopup = new AnchoredPopup(position, view, v);
        PopupWindow popupWindow = anchoredPopup.getPopupWindow();
        ListView list_season = (ListView) view.findViewById(R.id.dJeY);

        // This local adapter hides the episode adapter field; it drives only the season list in
        // the popup.
        SeasonListAdapter adapter = new SeasonListAdapter(getContext());
        list_season.setAdapter(adapter);
        adapter.setData(ttDetailBean.data.ssn_list);
        list_season.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same ssn_list given to setData, so rows and seasons
                // line up.
                season_data = ttDetailBean.data.ssn_list.get(position);
                RxBus.getInstance().post(new SeasonSelectedEvent(season_data));
                String id1 = season_data.id + "";
                loadMflxEps(id1, season_data.title);
                popupWindow.dismiss();
            }
        });
        // Called after the data is set so the height is measured from the filled list.
        ViewUtils.adjustListViewHeight(list_season);
    }

    @Override
    protected void setViewText() {
        // Labels come from StringDecoder's text table; the manage-task label joins two entries
        // with a space.
        tv_download_all.setText(StringDecoder.getInstance().getText(146));
        String download = StringDecoder.getInstance().getText(530);
        String task = StringDecoder.getInstance().getText(670);
        tv_manage_task.setText(download + " " + task);
    }

    /**
     * Nothing loads lazily, because onActivityCreated already starts the first request.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b14message_real;
    }

    /**
     * goDownload reads this bean for the size check; if it was never set, the space check is
     * skipped.
     */
    public void setShareBean(ShareBean shareBean) {
        this.ttShareBean = shareBean;
    }


    /**
     * Passes the movie, season and episode ids, the cover and the titles to MovieDownloadManager.
     * The boolean result is shown as a toast only when the host is a CastUrlFetcher.
     */
    public void addDLTask(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 item) {
        boolean b = MovieDownloadManager.getInstance().addMovieTask(getContext(), movid,
                season_data.id + "",
                item.id + "",
                ttDetailBean.data.cover,
                ttDetailBean.data.title,
                season_data.title,
                item.title);
        if (getActivity() != null && getActivity() instanceof CastUrlFetcher) {
            ((CastUrlFetcher) getActivity()).showDToast(b);
        }

    }

    // event
    @Subscribe
    public void onEvent(Message msg) {
        // Handles only Messages with arg1 1002 while the activity is valid. what 5, 6, 7 and 17
        // update a row's status, 16 updates progress, and 18 updates status and redraws the whole
        // list.
        if (AppContext.isActivityValid(getActivity())) {
            if (msg != null && msg.arg1 == 1002) {
                switch (msg.what) {
                    case 5:
                    case 6:
                    case 7:
                        upDataUi((DownloadStatusEvent) msg.obj);
                        break;
                    case 16:
                        upDateProgress((DownloadStatusEvent) msg.obj);
                        break;
                    case 17:
                        upDataUi((DownloadStatusEvent) msg.obj);
                        break;
                    case 18:
                        upDataUi2((DownloadStatusEvent) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Switches to the UI thread because the event may be delivered on another thread. It finds the
     * first row whose yid equals event.movieId, sets down type 3 and the event status, and redraws
     * only that row with a payload.
     */
    private void upDataUi(final DownloadStatusEvent event) {
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event == null)
                    return;
                if (mPageDataList == null || mPageDataList.size() <= 0) {
                    return;
                }
                int size = mPageDataList.size();
                for (int i = 0; i < size; i++) {
                    DownloadItemBean item = mPageDataList.get(i).itemBean;
                    if (TextUtils.equals(item.yid, event.movieId)) {
                        item.setDownType(3);
                        item.setDownStatus(event.status);
                        adapter.notifyItemChanged(i, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                }

            }
        });
    }

    /**
     * Same matching as upDataUi, but it redraws the whole list instead of one row.
     */
    private void upDataUi2(final DownloadStatusEvent event) {
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event == null)
                    return;
                if (mPageDataList == null || mPageDataList.size() <= 0) {
                    return;
                }
                int size = mPageDataList.size();
                for (int i = 0; i < size; i++) {
                    DownloadItemBean item = mPageDataList.get(i).itemBean;
                    if (TextUtils.equals(item.yid, event.movieId)) {
                        item.setDownType(3);
                        item.setDownStatus(event.status);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

            }
        });
    }

    /**
     * On the first matching row, copies total size and progress from the event and sets status to
     * 2, then redraws that row with a payload.
     */
    private void upDateProgress(final DownloadStatusEvent event) {
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event == null)
                    return;
                if (mPageDataList == null || mPageDataList.size() <= 0) {
                    return;
                }
                int size = mPageDataList.size();
                for (int i = 0; i < size; i++) {
                    DownloadItemBean item = mPageDataList.get(i).itemBean;
                    // items in status 300 are skipped
                    if (TextUtils.equals(item.yid, event.movieId) && item.getDownStatus() != 300) {
                        item.setDownType(3);
                        item.setTotalSize(event.totalSize);
                        item.setProgress(event.progress);
                        item.setDownStatus(2);
                        adapter.notifyItemChanged(i, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                }
            }
        });
    }


    /**
     * The needed size comes from the share bean: hd when it has both a link and a size, otherwise
     * sd under the same test. It is divided by 1024 and compared with
     * ScreenUtil.getAvailableSpace(). If a size is set and free space is lower, a warning dialog
     * is shown, the event is reported and the download is not started.
     */
    private void goDownload(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeBean) {
        long freemem;
        double total;
        String sdsize = "";
        if (ttShareBean != null && ttShareBean.data != null) {
            MovieDetailResponse2.MovieDetailBean3 hd = ttShareBean.data.hd;
            MovieDetailResponse2.MovieDetailBean3 sd = ttShareBean.data.sd;

            if (hd != null && !TextUtils.isEmpty(hd.link) && !TextUtils.isEmpty(hd.size)) {
                sdsize = hd.size;
            } else if (sd != null && !TextUtils.isEmpty(sd.link) && !TextUtils.isEmpty(sd.size)) {
                sdsize = sd.size;
            }
        }
        if (!TextUtils.isEmpty(sdsize)) {
            total = Double.parseDouble(sdsize) / 1024;
            freemem = ScreenUtil.getAvailableSpace();
            // Shows the shortfall to two decimals. For example, a size of "2048" gives a total of
            // 2.0; with 1 free, spaceNeeded is "1.00".
            DecimalFormat df = new DecimalFormat("##0.00");
            double free = freemem;
            String spaceNeeded = df.format(total - free);
            // not enough free space: warn instead of downloading
            if (free < total) {
                DownloadWarnDialog downloadWarnDialog = new DownloadWarnDialog(getActivity(), new DownloadWarnDialog.DownloadWarnListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_LANDSCAPE
                        : Configuration.ORIENTATION_PORTRAIT, spaceNeeded);
                downloadWarnDialog.show();
                AnalyticsReporter.reportElevenParamsAlt(movid,
                        ttDetailBean.data.title,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        "1",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        5, 12,
                        episodeBean.id + "",
                        episodeBean.title,
                        season_data.id + "",
                        season_data.title);
                return;
            }
        }
        if (getActivity() == null)
            return;
        currentDownBean = episodeBean;

        int downcount = UserManager.getInstance().getDownloadCount();

        // Tier checks are made in this order. isAVip always downloads. isExitDevice users must be
        // logged in, and may download while the count is under 3, otherwise MovieDetailActivity
        // opens with 10. Users with none of the VIP flags may download under 3, and past that only
        // if unLockDown is set, otherwise the lock dialog appears. Any remaining VIP user may
        // download under 3, otherwise MovieDetailActivity opens. For example, a non-VIP user with
        // a count of 3 and unLockDown false sees the lock dialog.
        if (UserManager.getInstance().isAVip()) {
            addDLTask(episodeBean);
        } else if (UserManager.getInstance().isExitDevice()) {
            if (UserManager.isLogin()) {
                if (downcount < 3) {
                    addDLTask(episodeBean);
                } else {
                    MovieDetailActivity.startActivity(getActivity(), 10);
                }
            } else {
                ((CastUrlFetcher) getActivity()).showLoginDialog("7", mSource);
            }
        } else if (!UserManager.getInstance().isVip() && !UserManager.getInstance().isSvip() && !UserManager.getInstance().isPaidVip()) {
            if (downcount < 3) {
                addDLTask(episodeBean);
            } else {
                if (((CastUrlFetcher) getActivity()).unLockDown) {
                    addDLTask(episodeBean);
                } else {
                    ((CastUrlFetcher) getActivity()).showLockDialog("2");
                }
            }
        } else if (downcount < 3) {
            addDLTask(episodeBean);
        } else {
            MovieDetailActivity.startActivity(getActivity(), 10);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the bus no longer delivers Messages
        // to a destroyed fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Only delegates; nothing reloads on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
