/*
 * Hosts the home screen's tab strip: it fetches the tab list from ForumApi.loadHomeTabs, creates a
 * child fragment for each entry whose dp_type matches a known code, and shows them in a ViewPager
 * tied to a TabLayout. Loading starts in onActivityCreated when the force argument is true,
 * otherwise in the first lazyLoad after the view exists; the load flag keeps it to one automatic
 * request, with later attempts coming only from the retry button. Page changes update the select
 * flags in flexBeanList and the numeric flag that pointShowSh reports. After a successful load it
 * may show a guide image dialog unless its key matches the one last stored.
 */
package com.braletec.cubohue.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.HomePageResponse;
import com.braletec.cubohue.data.bean.MovieHomeBean;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.ui.activity.MovieListActivity;
import com.braletec.cubohue.ui.adapter.TabPagerAdapter2;
import com.braletec.cubohue.ui.dialogs.GuideDialog;
import com.braletec.cubohue.ui.dialogs.TabSelectDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabsFragment extends BaseFragment {


    /**
     * Parsed in dealWithPageData and handed to each FEATUREFRAGMENTPAGE fragment, so it must be
     * set before initTabView runs; it is not set when the response flag is neither "3" nor "5".
     */
    MovieHomeBean pageBean;
    private ArrayList<androidx.fragment.app.Fragment> frags = new ArrayList<Fragment>();

    @BindView(R.id.dffv)
    TabLayout mTabLayout;
    @BindView(R.id.djHD)
    ViewPager mViewPager;
    @BindView(R.id.dFUq)
    IconImageView iv_show_all_tab;
    @BindView(R.id.dejR)
    LinearLayout ly_progress;
    @BindView(R.id.dEYw)
    Button btn_retry;
    @BindView(R.id.degO)
    FrameLayout fl_loading;
    /**
     * Copy of the force argument; loadData resets it to false.
     */
    private boolean forceLoad;
    private List<String> titles = new ArrayList<>();
    private List<HomePageResponse.DataBean.FlexBean> flexBeanList;
    private TabSelectDialog tabDialog;

    /**
     * Id of the selected tab sent by pointShowSh; it starts at 4 and is replaced on every page
     * change.
     */
    private int flag = 4;

    /**
     * Set when loadData first runs and never cleared, so lazyLoad starts at most one load;
     * viewCreated holds lazyLoad back until the views are bound.
     */
    private boolean load = false;
    private boolean viewCreated = false;

    /**
     * Keeps exactly one entry marked selected; position must be a valid index into flexBeanList or
     * get throws.
     */
    private void dealPageSelect(int position) {
        for (int i = 0; i < flexBeanList.size(); i++) {
            flexBeanList.get(i).setSelect(false);
        }
        flexBeanList.get(position).setSelect(true);
    }

    /**
     * Re-parses the raw response text rather than the HomePageResponse object to reach a nested
     * string, and turns it into pageBean only for flag "3" or COLLECTIONSPAGE.
     */
    private void dealWithPageData(String data, String flag) {
        JSONObject jsonObject = JSON.parseObject(data);
        String pageListString = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(flag, "3") || TextUtils.equals(flag, COLLECTIONSPAGE)) {
            pageBean = JsonUtil.parseObject(pageListString, MovieHomeBean.class);
        }
    }

    private void initTabView(List<HomePageResponse.DataBean.FlexBean> data) {
        // An empty or missing list leaves the pager without adapter or tabs, while the loading
        // overlay has already been hidden.
        if (data == null || data.size() <= 0) {
            return;
        }
        flexBeanList = data;
        // Marks the first entry selected to match the pager's starting page 0, and each factory
        // below receives i == 0 as a flag, true only for the first entry.
        flexBeanList.get(0).setSelect(true);
        for (int i = 0; i < data.size(); i++) {
            titles.add(data.get(i).getTitle());
            // The dp_type string picks the fragment class; COMMONPAGE and COMMONPAGE_C both build
            // a SearchResultFragment with the entry's api and params, and COMMONPAGE_F also passes
            // its bgcolor.
            switch (data.get(i).getDp_type()) {
                case ALLMOVIEPAGE:
                    //电影(全部影片页面)
                    frags.add(AllVideosFragment.newInstance(2, (i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle()));
                    break;
                case STARTPAGE:
                    //明星
                    frags.add(FeedListFragment.newInstance((i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle(), "1"));
                    break;
                case COLLECTIONSPAGE:
                    //合集
                    frags.add(ChannelFragment.newInstance((i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle()));
                    break;
                case FEATUREFRAGMENTPAGE:
                    //特色(tab名)
                    frags.add(MovieHomeListFragment.newInstance((i == 0), pageBean, StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle()));
                    break;
                case COMMONPAGE_C:
                    frags.add(SearchResultFragment.newInstance(data.get(i).getApi(), (i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle(), data.get(i).getParams()));
                    break;
                case COMMONPAGE:
                    //通用
                    frags.add(SearchResultFragment.newInstance(data.get(i).getApi(), (i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle(), data.get(i).getParams()));
                    break;
                case COMMONPAGE_F:
                    frags.add(FeedFragment.newInstance(data.get(i).getApi(), (i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle(), data.get(i).getParams(), data.get(i).getBgcolor()));
                    break;
                case TRAILERPAGE:
                    frags.add(RankFragment.newInstance((i == 0), StringDecoder.decode(new byte[]{}, new byte[]{}) + data.get(i).getTitle()));
                    break;
                default:
                    break;
            }
        }

        TabPagerAdapter2 tabPagerAdapter2 = new TabPagerAdapter2(getChildFragmentManager(), frags, titles);

        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }

     /*
        自动处理Tab事件
      */
        mTabLayout.setupWithViewPager(mViewPager);

        // The limit equals the entry count so every page is kept alive while swiping; with 6
        // entries, up to 6 pages on each side stay in memory.
        mViewPager.setOffscreenPageLimit(data.size());
        mViewPager.setAdapter(tabPagerAdapter2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With entries loaded, flag becomes the selected entry's id parsed as an int, so
                // ids must be numeric or parseInt throws; otherwise the page index is used. The
                // new value is reported right away.
                if (flexBeanList != null && flexBeanList.size() > 0) {
                    dealPageSelect(position);
                    flag = Integer.parseInt(flexBeanList.get(position).getId());
                }else {
                    flag = position;
                }
                pointShowSh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Codes compared with each FlexBean's dp_type in initTabView.
     */
    public static final String ALLMOVIEPAGE = "2";
    private static final String STARTPAGE = "6";
    private static final String COLLECTIONSPAGE = "5";
    public static final String FEATUREFRAGMENTPAGE = "4";
    public static final String COMMONPAGE = "8";
    public static final String COMMONPAGE_F = "9";
    public static final String COMMONPAGE_C = "10";
    public static final String TRAILERPAGE = "7";

    @Override
    protected void setViewText() {
        iv_show_all_tab.setMyImageDrawable(50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f0pouches_super;
    }

    private void initView() {
        // Retry hides itself and shows the progress row before requesting again; the failure path
        // makes it visible again if the request fails.
        btn_retry.setOnClickListener(v -> {
            btn_retry.setVisibility(View.GONE);
            ly_progress.setVisibility(View.VISIBLE);
            loadData();
        });

        /*
        展示所有tab
         */
        iv_show_all_tab.setOnClickListener(v -> {
            // Reports the current tab title, then lists every entry in a dialog; picking one
            // dismisses it and moves the pager, which runs onPageSelected and so updates the
            // selection and flag.
            AnalyticsReporter.reportPairStringsAlt(getTabFragmentPageName(), "12");
            tabDialog = new TabSelectDialog(getActivity(), flexBeanList, index -> {
                tabDialog.dismiss();
                mViewPager.setCurrentItem(index);
            });
            tabDialog.show();
        });
    }

    private void loadData() {
        load = true;
        forceLoad = false;
        fl_loading.setVisibility(View.VISIBLE);
        ly_progress.setVisibility(View.VISIBLE);
        // The start time lets both callbacks report the request duration in milliseconds.
        long startTime = System.currentTimeMillis();
        ForumApi.loadHomeTabs(new RequestCallback() {
            @Override
            public void onFailed(int code, String msg) {
                long diff = System.currentTimeMillis() - startTime;
                // Code -2 is reported as "2" without a message; any other failure is reported as
                // "4" with the server message, and the retry button appears.
                if (code == -2) {
                    AnalyticsReporter.reportFourStringsAlt("2", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "" + diff);
                } else {
                    AnalyticsReporter.reportFourStringsAlt("4", msg, StringDecoder.decode(new byte[]{}, new byte[]{}), "" + diff);
                }
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String data) {
                long diff = System.currentTimeMillis() - startTime;
                HomePageResponse res = JsonUtil.parseObject(data, HomePageResponse.class);

                // An unparseable body or one without data is reported as "3" and leaves the
                // loading overlay up with no retry button.
                if (res == null || res.getData() == null) {
                    AnalyticsReporter.reportFourStringsAlt("3", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "" + diff);
                    return;
                }
                fl_loading.setVisibility(View.GONE);
                // dealWithPageData must run before initTabView because the feature tab fragment
                // receives pageBean when it is built.
                dealWithPageData(data, res.getData().getFlag());
                initTabView(res.getData().getFlex());
                showPlayGuide(res.getData().getType(), res.getData().getGuide_img(), res.getData().getId(), res.getData().getS_id(), res.getData().getE_id(), diff);
            }
        });
    }

    /**
     * The force flag stored here is read back in onActivityCreated under the same key; a
     * TabsFragment created without these arguments would throw there because getArguments returns
     * null.
     */
    public static TabsFragment newInstance(boolean force) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), force);
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Forced instances load at once; this sets load, so the later lazyLoad returns early and
        // initView is not run twice.
        if (forceLoad) {
            initView();
            loadData();
        }
    }

    private void pointShowSh() {
        AnalyticsReporter.reportTypedRecord(1, StringDecoder.decode(new byte[]{}, new byte[]{}), flag);

    }

    @Override
    protected void lazyLoad() {
        // Skips until onActivityCreated has run, and again once any load has started.
        if (!viewCreated || load) {
            return;
        }
        initView();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it reports the current flag again.
        if (isVisibleToUser) {
            pointShowSh();
        }
    }

    private void showPlayGuide(String type, String img, String id, String sid, String eid, long time) {
        // Both early exits send the same event ending in "2"; the path that shows the dialog ends
        // in "1".
        if (TextUtils.isEmpty(img)) {
            AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "" + time, "2");
            return;
        }

        // The key joins id, sid and eid, so ids "12", "3" and "4" give "1234"; a match with the
        // stored KEY_GUIDE_SHOWN value, whose default is "0", means this guide was already shown.
        String key = id + sid + eid;
        if (getActivity() == null || getActivity().isFinishing()
                || TextUtils.equals(key, PrefUtils.getString2(getContext(), DecodedStringConstants.KEY_GUIDE_SHOWN, "0"))) {
            AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "" + time, "2");
            return;
        }

        ImageLoader.loadBitmap(getActivity(), img, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap resource) {
                // The key is saved only once the image has loaded, so a failed image load leaves
                // the guide eligible next time.
                PrefUtils.putString2(getContext(), DecodedStringConstants.KEY_GUIDE_SHOWN, id + sid + eid);
                GuideDialog dialog = new GuideDialog(getActivity(), resource);
                dialog.setOnGuideClickListener(() -> {
                    AnalyticsReporter.reportEightStrings(StringDecoder.decode(new byte[]{}, new byte[]{}), "6", id, "", "10", "", "", "");
                    // Type accepts a word or its number: "mid"/"1" calls openPlayerIfDownloaded
                    // with the id, "tid"/"2" starts the player at sid and eid, and both list types
                    // open MovieListActivity with the same arguments.
                    switch (type) {
                        case "mid":
                        case "1":
                            IntentLauncher.openPlayerIfDownloaded(getActivity(), id, "", 1, 9, "", "", false);
                            break;
                        case "tid":
                        case "2":
                            IntentLauncher.startPlayerAndFinish(getActivity(), id, sid, eid,9, 2, "", 4, "", "", false);
                            break;
                        case "mlist":
                        case "3":
                            MovieListActivity.startMyActivity(getActivity(), id, "", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        case "tlist":
                        case "4":
                            MovieListActivity.startMyActivity(getActivity(), id, "", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        default:
                            break;
                    }
                });

                AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "" + time, "1");
                dialog.show();

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 获取当前 tab 页面索引
     */
    public int getTabFragmentPage() {
        // Returns 0 before the views are bound.
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * 获取当前 tab 页面 名称
     */
    public String getTabFragmentPageName() {
        // Returns "" before tabs load, and any exception, such as a current item beyond the list,
        // is swallowed into "" as well.
        try {
            if (mViewPager != null && flexBeanList != null && flexBeanList.size() > 0) {
                return flexBeanList.get(mViewPager.getCurrentItem()).getTitle();
            }
        } catch (Exception e) {

        }
        return "";
    }

    //打开 当前首页某一个 tab
    public void startOpenPage(int page) {
        // Does nothing before the views are bound; ViewPager clamps an index outside the adapter's
        // range.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(page);
        }
    }

}
