/*
 * Builds the home screen's tab pages from a server home-page response and keeps the header colour,
 * analytics and guide dialogs in step with the selected tab. Loading starts in loadData. It first
 * gathers browse, download and play history on an IO thread into a map of movie id to seconds,
 * then sends that map with a resume candidate id. On success the raw JSON goes to dealWithPageData
 * before initTabView, so section data exists when the tab fragments are built. initView also
 * starts showGuideReSubDialog, which may show a reminder or resubscribe dialog for a non-renewing
 * purchase. A load starts from onActivityCreated when forceLoad is set, or otherwise from lazyLoad
 * once the view exists.
 */
package com.braletec.cubohue.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.billing.BillingCallback;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.data.bean.AllMovieData;
import com.braletec.cubohue.data.bean.BrowseRecord;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.bean.HomePageResponse;
import com.braletec.cubohue.data.bean.HomeRequestParams;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.data.bean.PurchaseProduct;
import com.braletec.cubohue.data.bean.MovieHomeBean;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.event.RefreshEvent;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.MovieListActivity;
import com.braletec.cubohue.ui.adapter.TabPagerAdapter2;
import com.braletec.cubohue.ui.dialogs.AdFreeReminderDialog;
import com.braletec.cubohue.ui.dialogs.GuideDialog;
import com.braletec.cubohue.ui.dialogs.PlayGuideDialog;
import com.braletec.cubohue.ui.dialogs.ResubscribeDialog;
import com.braletec.cubohue.ui.dialogs.TabSelectDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.BeanConverter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeTabFragment extends BaseFragment {
    /**
     * mTabLayout shows one tab per title; initTabView links it to mViewPager and recolours it on
     * page changes.
     */
    @BindView(R.id.dffv)
    TabLayout mTabLayout;
    /**
     * ll_tab is the container repainted together with the tab strip whenever the selected page
     * changes colour.
     */
    @BindView(R.id.ddCg)
    FrameLayout ll_tab;
    /**
     * mViewPager hosts the tab fragments; its current item drives getTabFragmentPage,
     * getTabFragmentPageName and onPageSelected.
     */
    @BindView(R.id.djHD)
    ViewPager mViewPager;

    /**
     * fl_loading covers the content until a usable response arrives; only a successful parse hides
     * it, and every failure path leaves it visible.
     */
    @BindView(R.id.degO)
    FrameLayout fl_loading;

    /**
     * ly_progress shows while a request runs and is swapped for btn_retry when the request fails.
     */
    @BindView(R.id.dejR)
    LinearLayout ly_progress;

    /**
     * btn_retry reruns loadData; its listener is set in initView.
     */
    @BindView(R.id.dEYw)
    Button btn_retry;

    /**
     * iv_show_all_tab opens TabSelectDialog over the current tab list.
     */
    @BindView(R.id.dFUq)
    IconImageView iv_show_all_tab;

    /**
     * Tab pages in display order, parallel to titles by index; once this list holds pages,
     * initTabView returns at once, so repeated loads add no duplicate tabs.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    /**
     * Tab titles, one per page, passed to TabPagerAdapter2 and to the tab strip.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Section data for feature and collection responses; dealWithPageData fills it before
     * initTabView hands it to MovieHomeFragment, so that order of calls matters.
     */
    MovieHomeBean sectionData;
    /**
     * Read from the arguments in onActivityCreated; when true the fragment loads at once instead
     * of waiting for lazyLoad. loadData clears it once the request params are ready.
     */
    private boolean forceLoad;
    /**
     * Filled from the response only when the server flag equals ALLMOVIEPAGE.
     */
    AllMovieData allMovieData;

    /**
     * Numeric id of the selected tab, parsed from FlexBean.getId in onPageSelected and sent by
     * pointShowSh; it is the page position when no tab list exists, and 3 before any page change.
     */
    private int flag = 3;

    /**
     * Colour now painted behind the tabs: the default R.color.aEV, or the parsed bgcolor of a
     * COMMONPAGE_TV tab.
     */
    public int mCurrentColor;
    /**
     * load turns true when the main-thread stage of loadData starts, and viewCreated turns true in
     * onActivityCreated; lazyLoad loads only when viewCreated is true and load is false.
     */
    private boolean load = false ,viewCreated = false;
    /**
     * Report flags sent with reportSevenFields after each successful load; they start as "2",
     * dealWithPageData sets them to "1" when matching sections appear, and nothing here sets them
     * back.
     */
    private String isHaveLikeList = "2",update_trailer="2",update_cam="2",update_show="2";

    /**
     * Kept in a field so the selection callback can dismiss the dialog that fired it.
     */
    private TabSelectDialog tabSelectDialog;

    /**
     * Values of FlexBean.getDp_type that choose a tab's fragment class in initTabView;
     * ALLMOVIEPAGE, FEATUREFRAGMENTPAGE and COLLECTIONSPAGE are also compared with the response
     * flag in dealWithPageData.
     */
    private static final String ALLMOVIEPAGE = "1";
    private static final String FEATUREFRAGMENTPAGE = "3";
    private static final String COLLECTIONSPAGE = "5";
    private static final String STARTPAGE = "6";
    private static final String TRAILERPAGE = "7";
    private static final String COMMONPAGE = "8";
    private static final String COMMONPAGE_F = "9";
    private static final String COMMONPAGE_C = "10";
    /**
     * COMMONPAGE_TV shares the FeedFragment branch with COMMONPAGE_F, and it is the only type
     * whose bgcolor recolours the header when selected.
     */
    private static final String COMMONPAGE_TV = "11";

    /**
     * Tab descriptions from the response, set once in initTabView; their indexes match frags,
     * titles and pager positions, which onPageSelected and dealPageSelect rely on.
     */
    private List<HomePageResponse.DataBean.FlexBean> flexBeanList;

    /**
     * Shows the push guide only for a non-empty list, then stores the current time under
     * KEY_PUSH_GUIDE_TIME; a null or empty list shows and stores nothing.
     */
    private void ShowPlayGuide2(List<HomePageResponse.PUshBean> guideData) {
        if(guideData != null && guideData.size() >0){
            PlayGuideDialog playGuideDialog = new PlayGuideDialog(getActivity(), guideData);
            playGuideDialog.show();
            Prefs.putLong(AppContext.getContext(), DecodedStringConstants.KEY_PUSH_GUIDE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Clears the select mark on every tab, then sets it on the one at position, so the shared list
     * that TabSelectDialog receives carries exactly one selected entry; position must be a valid
     * index of flexBeanList.
     */
    private void dealPageSelect(int position) {
        for (int i = 0; i < flexBeanList.size(); i++) {
            flexBeanList.get(i).setSelect(false);
        }
        flexBeanList.get(position).setSelect(true);
    }

    /**
     * Parses the raw response a second time as a generic JSONObject, takes a nested object, and
     * decodes a string field inside it into a bean chosen by flag. Feature and collection pages
     * also record keywords and set the report flags. ALLMOVIEPAGE only fills allMovieData. Any
     * other flag changes nothing.
     */
    private void dealWithPageData(String des, String flag) {
        JSONObject j = JSON.parseObject(des);
        JSONObject data = j.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is read as text and parsed again through JsonUtil into the page bean.
        String ret = data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(flag, FEATUREFRAGMENTPAGE) || TextUtils.equals(flag, COLLECTIONSPAGE)) {
            sectionData = JsonUtil.fromJson(ret, MovieHomeBean.class);
            if (sectionData != null && sectionData.getKws() != null) {
                // Keywords are appended to selectedNames and inserted, in their order, at the
                // front of pendingNames, and then a RefreshEvent is posted on RxBus.
                StorageUtils.selectedNames.addAll(sectionData.getKws());
                StorageUtils.pendingNames.addAll(0, sectionData.getKws());
                RxBus.getDefault().post(new RefreshEvent());
            }

            if (sectionData != null) {
                List<MovieListResponse.DataBeanX> sectionL = sectionData.getData();
                if (sectionL != null) {
                    for(MovieListResponse.DataBeanX sectionbean :sectionL){
                        // A section whose name matches the first decoded constant marks the like
                        // list; a section matching the second name leads into the update scan
                        // below.
                        if(TextUtils.equals(sectionbean.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            isHaveLikeList = "1";
                        }else if(TextUtils.equals(sectionbean.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            // Only the movies_20 list of the section's first data entry is
                            // scanned; any later entries are not read.
                            List<MovieListResponse.DataBeanX.DataBean>  s10cat = sectionbean.getData();
                            if(s10cat != null && s10cat.size() >0){
                                List<MovieListResponse.DataBeanX.DataBean.Movies20Bean>  m10cat = s10cat.get(0).getMovies_20();
                                if(m10cat != null && m10cat.size() >0){
                                    for(MovieListResponse.DataBeanX.DataBean.Movies20Bean cat:m10cat){
                                        // For items of the first matching type, update "1" sets
                                        // update_cam and "2" sets update_trailer; items of the
                                        // second type set update_show whatever their update value.
                                        if(TextUtils.equals(cat.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                            if(TextUtils.equals(cat.getUpdate(), "1")){
                                                update_cam = "1";
                                            }else if(TextUtils.equals(cat.getUpdate(), "2")){
                                                update_trailer = "1";
                                            }
                                        }else if(TextUtils.equals(cat.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                            update_show = "1";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (TextUtils.equals(flag, ALLMOVIEPAGE)) {
            allMovieData = JsonUtil.fromJson(ret, AllMovieData.class);
        }
    }

    /**
     * Builds one fragment per tab, in list order, choosing the class by dp_type; only index 0 gets
     * the first-page flag. It returns at once if frags already holds pages, so a later successful
     * load keeps the existing tabs. A null or empty list leaves the pager without pages.
     */
    private void initTabView(List<HomePageResponse.DataBean.FlexBean> tabList) {
        if (frags != null && frags.size() > 0) {
            return;
        }

        if (tabList != null && tabList.size() > 0) {
            this.flexBeanList = tabList;
            // The first tab starts selected and its title becomes the shared current tab title,
            // matching the pager's starting page 0.
            tabList.get(0).setSelect(true);
            StorageUtils.currentTabTitle = flexBeanList.get(0).getTitle();
            for (int i = 0; i < tabList.size(); i++) {
                titles.add(tabList.get(i).getTitle());
                switch (tabList.get(i).getDp_type()) {
                    case ALLMOVIEPAGE:
                        frags.add(AllVideosFragment.newInstance(100, i == 0, tabList.get(i).getTitle()));
                        break;
                    case FEATUREFRAGMENTPAGE:
                        frags.add(MovieHomeFragment.newInstance(i == 0, sectionData, tabList.get(i).getTitle()));
                        break;
                    case COLLECTIONSPAGE:
                        frags.add(ChannelFragment.newInstance(i == 0, tabList.get(i).getTitle()));
                        break;
                    case STARTPAGE:
                        frags.add(FeedListFragment.newInstance(i == 0, tabList.get(i).getTitle(), "0"));
                        break;
                    case TRAILERPAGE:
                        frags.add(RankFragment.newInstance(i == 0, tabList.get(i).getTitle()));
                        break;
                    case COMMONPAGE:
                        // COMMONPAGE and COMMONPAGE_C both build a SearchResultFragment from the
                        // tab's api and params.
                        frags.add(SearchResultFragment.newInstance(tabList.get(i).getApi(), i == 0, tabList.get(i).getTitle(), tabList.get(i).getParams()));
                        break;
                    case COMMONPAGE_F:
                    case COMMONPAGE_TV:
                        frags.add(FeedFragment.newInstance(tabList.get(i).getApi(), i == 0, tabList.get(i).getTitle(), tabList.get(i).getParams(), tabList.get(i).getBgcolor()));
                        break;
                    case COMMONPAGE_C:
                        frags.add(SearchResultFragment.newInstance(tabList.get(i).getApi(), i == 0, tabList.get(i).getTitle(), tabList.get(i).getParams()));
                        break;
                }
            }

            TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), frags, titles);

            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }

            mTabLayout.setupWithViewPager(mViewPager);
            // Setting the offscreen limit to the tab count keeps every created page alive instead
            // of rebuilding it when swiped away.
            mViewPager.setOffscreenPageLimit(tabList.size());
            mViewPager.setAdapter(pagerAdapter);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A RefreshEvent is posted on every page change, before the shared title and
                    // selection are updated.
                    RxBus.getDefault().post(new RefreshEvent());
                    if (flexBeanList != null && flexBeanList.size() > 0) {
                        StorageUtils.currentTabTitle = flexBeanList.get(position).getTitle();
                        dealPageSelect(position);
                        // The tab id must be a decimal string; an id of "12" gives flag 12, which
                        // pointShowSh then reports.
                        flag = Integer.parseInt(flexBeanList.get(position).getId());
                        // Only a COMMONPAGE_TV tab with a non-empty bgcolor recolours the header;
                        // Color.parseColor takes forms such as "#202020". All other pages restore
                        // R.color.aEV. In both cases the host is cast to HomeActivity2 to reach
                        // its toolbar, so this fragment expects to sit in that activity.
                        if (TextUtils.equals(flexBeanList.get(position).getDp_type(), COMMONPAGE_TV) && !TextUtils.isEmpty(flexBeanList.get(position).getBgcolor())) {
                            mCurrentColor = Color.parseColor(flexBeanList.get(position).getBgcolor());
                            ll_tab.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                            mTabLayout.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                            ((HomeActivity2) mActivity).toolbar.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                        } else {
                            mCurrentColor = getResources().getColor(R.color.aEV);
                            mTabLayout.setBackgroundColor(getResources().getColor(R.color.aEV));
                            ll_tab.setBackgroundColor(getResources().getColor(R.color.aEV));
                            ((HomeActivity2) mActivity).toolbar.setBackgroundColor(getResources().getColor(R.color.aEV));
                        }
                    } else {
                        // Without tab data, the page position itself is what gets reported.
                        flag = position;
                    }
                    // Each selection is reported with the flag just updated.
                    pointShowSh();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
            });
        }
    }

    /**
     * Sets the default header colour, wires the retry and show-all-tabs buttons, and starts the
     * purchase check. It runs just before each initial loadData, from lazyLoad or from
     * onActivityCreated.
     */
    private void initView() {
        mCurrentColor = getResources().getColor(R.color.aEV);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps the button for the progress bar and reruns the whole load, including
                // the history scan.
                btn_retry.setVisibility(View.GONE);
                ly_progress.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        iv_show_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report carries the current tab title, or "" before any tabs exist.
                AnalyticsReporter.reportPairStringsAlt(getTabFragmentPageName(),"12");
                // Picking a tab moves the pager, which runs onPageSelected when the page actually
                // changes.
                tabSelectDialog = new TabSelectDialog(getActivity(), flexBeanList, new TabSelectDialog.OnTabSelectListener() {
                    @Override
                    public void onTabSelected(int position) {
                        tabSelectDialog.dismiss();
                        mViewPager.setCurrentItem(position);
                    }
                });
                tabSelectDialog.show();
            }
        });
        showGuideReSubDialog();
    }

    /**
     * Works in two stages. On an IO thread it collects viewing history into HomeRequestParams. On
     * the main thread it sends the home-page request and switches the loading views by the result.
     * An exception thrown in the first stage reaches the error action, which offers retry.
     */
    private void loadData() {
        Observable.create(new Observable.OnSubscribe<HomeRequestParams>() {
            @Override
            public void call(Subscriber<? super HomeRequestParams> subscriber) {
                HomeRequestParams params = new HomeRequestParams();
                // Maps movie id to a save time in whole seconds; a savedate of 5,500 ms gives "5".
                // A later put for the same id replaces the earlier time.
                HashMap<String, String> hash = new HashMap<>();
                ArrayList<BrowseRecord> records21 = DownloadManager2.getInstance().getBrowseRecords();
                if (records21 != null) {
                    for (BrowseRecord r : records21) {
                        // An entry is added while the map holds at most 100, so a loop can take it
                        // to 101 before stopping; the limit is shared across browse, download and
                        // play records, which fill the map in that order.
                        if (hash.size() > 100) {
                            break;
                        }
                        // Browse and download ids go through stripSuffix; play record ids below
                        // are used unchanged.
                        hash.put(MovieDownloadManager.getInstance().stripSuffix(r.movieId), "" + ((r.savedate.getTime() / 1000) - 0));
                    }
                }

                ArrayList<DownloadRecord> records = DownloadManager2.getInstance().getDownloadRecords();
                if (records != null) {
                    for (DownloadRecord r : records) {
                        if (hash.size() > 100) {
                            break;
                        }
                        // Only downloads with videofrom 2, or whose path equals a decoded
                        // constant, are included.
                        if (r.videofrom == 2 || TextUtils.equals(r.path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            hash.put(MovieDownloadManager.getInstance().stripSuffix(r.movieId), "" + ((r.savedate.getTime() / 1000) - 0));
                        }
                    }
                }
                ArrayList<PlayRecord> allRecords = new ArrayList<>();
                ArrayList<PlayRecord> records2 = DownloadManager2.getInstance().getPlayRecords();
                ArrayList<PlayRecord> records1 = BeanConverter.convertToPlayRecords(MovieDownloadManager.getInstance().getAllHistory());
                if (records2 != null) {
                    allRecords.addAll(records2);
                }
                if (records1 != null) {
                    allRecords.addAll(records1);
                }

                if (allRecords.size() > 0) {
                    // Both play sources are merged before sorting, so yMid and the map follow
                    // BeanConverter.sortRecords order rather than source order.
                    BeanConverter.sortRecords(allRecords);
                    for (PlayRecord r : allRecords) {
                        // yMid takes the first record in sorted order with playProgress over 60000
                        // and videofrom other than 3; once set it is kept.
                        if (r.playProgress > 60000 && r.videofrom != 3 && TextUtils.isEmpty(params.getyMid())) {
                            params.setyMid(r.movieId);
                        }
                        if (hash.size() <= 100) {
                            // Records with videofrom 3 are always added while there is room; the
                            // others need playProgress over 60000 and a save within the last two
                            // weeks, 2*7*24*60*60*1000 = 1,209,600,000 ms, which still fits in an
                            // int.
                            if (r.videofrom == 3) {
                                hash.put(r.movieId, "" + ((r.savedate.getTime() / 1000) - 0));
                            } else {
                                if (r.playProgress > 60000 && System.currentTimeMillis() - r.savedate.getTime() < 2 * 7 * 24 * 60 * 60 * 1000) {
                                    hash.put(r.movieId, "" + ((r.savedate.getTime() / 1000) - 0));
                                }
                            }
                        }
                    }
                }
                params.setHashMap(hash);
                subscriber.onNext(params);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HomeRequestParams>() {
            @Override
            public void call(HomeRequestParams params) {
                // load is set here, not when the request returns, so lazyLoad will not start a
                // second load once this stage runs, even if the request then fails; a new attempt
                // then goes through btn_retry.
                load = true;
                forceLoad = false;
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.VISIBLE);
                final long startTime = System.currentTimeMillis();
                // time is the local clock in seconds, while d formats the server clock, converted
                // from seconds to milliseconds, with TimeUtils.formatGmt8.
                final long time = System.currentTimeMillis() / 1000;
                final String d = TimeUtils.formatGmt8(ScreenUtil.getServerTimeSeconds() * 1000L);
                final String jsonMap = JsonUtil.toJson(params.getHashMap());
                ForumApi.getHomePage(params.getyMid(), jsonMap, time, d, new RequestCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        final long duration = System.currentTimeMillis() - startTime;
                        // Code -2 is reported as type "2" without the message, and other failures
                        // as type "4" with it; both paths show retry over the overlay.
                        if (code == -2) {
                            AnalyticsReporter.reportFourStringsAlt("2", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "");
                        } else {
                            AnalyticsReporter.reportFourStringsAlt("4", msg, StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "");
                        }
                        fl_loading.setVisibility(View.VISIBLE);
                        ly_progress.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int code, String json) {
                        final long duration = System.currentTimeMillis() - startTime;
                        // The response counts only if it parses and has a data object; otherwise
                        // type "3" is reported and retry is shown.
                        HomePageResponse response = JsonUtil.fromJson(json, HomePageResponse.class);
                        if (response != null && response.getData() != null) {
                            fl_loading.setVisibility(View.GONE);
                            // dealWithPageData must run before initTabView so that sectionData is
                            // ready for the feature page fragment.
                            dealWithPageData(json, response.getData().getFlag());
                            initTabView(response.getData().getFlex());
                            // A non-empty push list shows the push guide and reports 1; otherwise
                            // the report carries 2 and the image guide is tried, so each load
                            // leads to one of the two guides at most.
                            if (response.getData().push != null && response.getData().push.size() > 0) {
                                ShowPlayGuide2(response.getData().push);
                                AnalyticsReporter.reportSevenFields(1, "3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),isHaveLikeList,update_trailer,update_cam,update_show);
                            } else {
                                AnalyticsReporter.reportSevenFields(2, "3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),isHaveLikeList,update_trailer,update_cam,update_show);
                                showPlayGuide(response.getData().getType(), response.getData().getGuide_img(), response.getData().getId(), response.getData().getS_id(), response.getData().getE_id(), duration);
                            }
                        } else {
                            AnalyticsReporter.reportFourStringsAlt("3", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "");
                            ly_progress.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Reached when the history collection throws; the overlay stays and retry is
                // offered.
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores forceLoad under the decoded key that onActivityCreated reads back, so both places
     * must use the same key.
     */
    public static HomeTabFragment newInstance(boolean forceLoad) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports the current flag, which is the selected tab's id or, without tab data, its position.
     */
    private void pointShowSh() {
        AnalyticsReporter.reportTypedRecord(1, StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
    }

    /**
     * Shows an image guide at most once per id, s_id and e_id combination, and never on the first
     * launch. Each skip is reported with last field "2", and a shown dialog with "1". If the image
     * fails to load, nothing is reported or stored, so a later load tries again.
     */
    private void showPlayGuide(String type, String url, String id, String s_id, String e_id, long duration) {
        int guide_Time = PrefUtils.getInt2(getContext(), DecodedStringConstants.KEY_FIRST_LAUNCH, 0);
        // On the first launch guide_Time is 0, so the guide is skipped and the value set to 1,
        // leaving only later launches able to show it.
        if (guide_Time == 0) {
            AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "", "2");
            PrefUtils.putInt2(getContext(), DecodedStringConstants.KEY_FIRST_LAUNCH, 1);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "", "2");
            return;
        }
        // Also skipped when the activity is gone or finishing, or when StorageUtils.initialized is
        // set.
        if (getActivity() == null || getActivity().isFinishing() || StorageUtils.initialized) {
            AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "", "2");
            return;
        }
        // The key is a plain concatenation: id "12", s_id "3" and e_id "4" give "1234". The
        // default "0" matches only a concatenation that is exactly "0".
        String s = id + s_id + e_id;
        String last = PrefUtils.getString2(getContext(), DecodedStringConstants.KEY_GUIDE_SHOWN, "0");

        if (TextUtils.equals(s, last)) {
            AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "",
                    "2");
            return;
        }

        ImageLoader.loadBitmap( getActivity(), url, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The key is saved only once the bitmap has arrived, just before the dialog is
                // shown.
                PrefUtils.putString2(getContext(), DecodedStringConstants.KEY_GUIDE_SHOWN, id + s_id + e_id);
                GuideDialog dialog = new GuideDialog(getActivity(), bitmap);
                dialog.setOnConfirmListener(() -> {
                    AnalyticsReporter.reportThirteenFields(StringDecoder.decode(new byte[]{}, new byte[]{}), "6", id, "", "10", "", "", "", "", "", "", "", "1");
                    // Confirm routes by type: "1" opens the player for id, "2" starts the player
                    // with id, s_id and e_id, and "3" and "4" open MovieListActivity with the same
                    // arguments; any other type only sends the report.
                    switch (type) {
                        case "1":
                            IntentLauncher.openPlayerIfDownloaded(getActivity(), id, "", 1, 18, "", "", false);
                            break;
                        case "2":
                            IntentLauncher.startPlayerAndFinish(getActivity(), id, s_id, e_id, 18, 2, "", 4, "", "", false);
                            break;
                        case "3":
                            MovieListActivity.startMyActivity(getActivity(), id,"", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        case "4":
                            MovieListActivity.startMyActivity(getActivity(), id,"", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                    }
                });
                AnalyticsReporter.reportFiveStringsAlt("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), duration + "", "1");
                dialog.show();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Current pager index, or 0 before the views are bound.
     */
    public int getTabFragmentPage() {
        if(mViewPager != null){
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Title of the current page's tab, or "" when the views or the tab data are missing, or when
     * the lookup throws, for example on a pager index outside flexBeanList.
     */
    public String getTabFragmentPageName() {
        try {
            if (mViewPager != null && flexBeanList != null && flexBeanList.size() > 0) {
                int index = mViewPager.getCurrentItem();
                return flexBeanList.get(index).getTitle();
            }
        } catch (Exception e) {
            return "";
        }

        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h12headers_property;
    }

    /**
     * Loads only after onActivityCreated has run and only if no load has begun, so it does nothing
     * once forceLoad has already loaded.
     */
    @Override
    protected void lazyLoad() {
        if (!viewCreated || load) return;
        initView();
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewCreated is set before the forceLoad check so that a later lazyLoad can load when
        // forceLoad is false; getArguments must not be null, which newInstance ensures.
        viewCreated = true;
        forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (forceLoad) {
            initView();
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pointShowSh();
            RxBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    protected void setViewText() {
        iv_show_all_tab.setMyImageDrawable(50);
    }

    /**
     * Looks only at the first purchase from queryActivePurchases, and only when it does not
     * auto-renew. The user must be a logged-in VIP or not logged in. The lowercased first sku
     * picks a branch by substring, and each branch needs a minimum age since purchase and a
     * minimum gap since the time stored under decodedString145. Failures and empty results show
     * nothing.
     */
    public void showGuideReSubDialog() {
        BillingManager.getInstance().queryActivePurchases(new BillingCallback() {
            @Override
            public void onSuccess(Object o) {
                if(o != null){
                    List result = (List) o;
                    if (result.size() > 0) {
                        Purchase purchase = (Purchase) result.get(0);
                        if(purchase != null){
                            if(!purchase.isAutoRenewing()){
                                String sId = ((String) purchase.getSkus().get(0)).toLowerCase();
                                long purchasetime = purchase.getPurchaseTime();

                                // Since && binds tighter than ||, this reads as (logged in and
                                // vip) or not logged in, so logged-in users without vip are the
                                // only ones excluded.
                                if(UserManager.isLoggedIn() && UserManager.getUser().vip || !UserManager.isLoggedIn()){
                                    // Skus matching this first test show AdFreeReminderDialog with
                                    // the family_adfree ids directly; the other branches first
                                    // consult purchase history.
                                    if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            // 432,000,000 ms is 5 days after the purchase time,
                                            // and the gap since the stored time must exceed 24
                                            // hours; with no stored time the default 0 makes the
                                            // gap pass.
                                            if (System.currentTimeMillis() > (432000000L + purchasetime)) {
                                                long show_time = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.decodedString145, 0L);
                                                if (System.currentTimeMillis() - show_time > 24 * 60 * 60 * 1000) {
                                                    AdFreeReminderDialog adFreeReminderDialog = new AdFreeReminderDialog(getActivity(), AppContext.getString(R.string.family_adfree_week_id));
                                                    adFreeReminderDialog.show();
                                                }
                                            }
                                        } else if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            // 1,814,400,000 ms is 21 days after purchase, and here
                                            // the gap must exceed 48 hours.
                                            if (System.currentTimeMillis() > (1814400000L + purchasetime)) {
                                                long show_time = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.decodedString145, 0L);
                                                if (System.currentTimeMillis() - show_time > 48 * 60 * 60 * 1000) {
                                                    AdFreeReminderDialog adFreeReminderDialog = new AdFreeReminderDialog(getActivity(), AppContext.getString(R.string.family_adfree_month_id));
                                                    adFreeReminderDialog.show();
                                                }
                                            }
                                        } else if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            // 28,512,000,000 ms is 330 days and needs a long
                                            // literal; the 72-hour gap, 259,200,000 ms, still fits
                                            // in an int.
                                            if (System.currentTimeMillis() > (28512000000L + purchasetime)) {
                                                long show_time = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.decodedString145, 0L);
                                                if (System.currentTimeMillis() - show_time > 72 * 60 * 60 * 1000) {
                                                    AdFreeReminderDialog adFreeReminderDialog = new AdFreeReminderDialog(getActivity(), AppContext.getString(R.string.family_adfree_year_id));
                                                    adFreeReminderDialog.show();
                                                }
                                            }
                                        }
                                    }else if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        if (System.currentTimeMillis() > (432000000L + purchasetime)) {
                                            long show_time = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.decodedString145, 0L);
                                            if (System.currentTimeMillis() - show_time > 24 * 60 * 60 * 1000) {
                                                // Purchase history picks the dialog: if any past
                                                // product id equals week_resub, the reminder for
                                                // week_id shows; otherwise ResubscribeDialog offers
                                                // week_resub.
                                                BillingManager.getInstance().loadPurchaseHistory(new BillingManager.ProductQueryCallback() {
                                                    // This flag belongs to the callback and shadows the
                                                    // fragment's flag field; it starts false for each
                                                    // query.
                                                    boolean flag = false;
                                                    @Override
                                                    public void onResult(List<PurchaseProduct> products) {
                                                        for(PurchaseProduct product : products){
                                                            if(TextUtils.equals(product.getProductId(),AppContext.getString(R.string.week_resub))){
                                                                flag = true;
                                                                break;
                                                            }
                                                        }
                                                        if(flag){
                                                            AdFreeReminderDialog adFreeReminderDialog = new AdFreeReminderDialog(getActivity(), AppContext.getString(R.string.week_id));
                                                            adFreeReminderDialog.show();
                                                        }else{
                                                            ResubscribeDialog adFreeReminderDialog = new ResubscribeDialog(getActivity(), AppContext.getString(R.string.week_resub));
                                                            adFreeReminderDialog.show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } else if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        // The same 21-day and 48-hour rule as the month reminder
                                        // above, with history checked against month_resub.
                                        if (System.currentTimeMillis() > (1814400000L + purchasetime)) {
                                            long show_time = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.decodedString145, 0L);
                                            if (System.currentTimeMillis() - show_time > 48 * 60 * 60 * 1000) {
                                                BillingManager.getInstance().loadPurchaseHistory(new BillingManager.ProductQueryCallback() {
                                                    boolean flag = false;

                                                    @Override
                                                    public void onResult(List<PurchaseProduct> products) {
                                                        for(PurchaseProduct product : products){
                                                            if(TextUtils.equals(product.getProductId(),AppContext.getString(R.string.month_resub))){
                                                                flag = true;
                                                                break;
                                                            }
                                                        }
                                                        if(flag){
                                                            AdFreeReminderDialog adFreeReminderDialog = new AdFreeReminderDialog(getActivity(), AppContext.getString(R.string.month_id));
                                                            adFreeReminderDialog.show();
                                                        }else{
                                                            ResubscribeDialog adFreeReminderDialog = new ResubscribeDialog(getActivity(), AppContext.getString(R.string.month_resub));
                                                            adFreeReminderDialog.show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } else if (sId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        // The same 330-day and 72-hour rule, with history checked
                                        // against year_resub.
                                        if (System.currentTimeMillis() > (28512000000L + purchasetime)) {
                                            long show_time = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.decodedString145, 0L);
                                            if (System.currentTimeMillis() - show_time > 72 * 60 * 60 * 1000) {
                                                BillingManager.getInstance().loadPurchaseHistory(new BillingManager.ProductQueryCallback() {
                                                    boolean flag = false;

                                                    @Override
                                                    public void onResult(List<PurchaseProduct> products) {
                                                        for(PurchaseProduct product : products){
                                                            if(TextUtils.equals(product.getProductId(),AppContext.getString(R.string.year_resub))){
                                                                flag = true;
                                                                break;
                                                            }
                                                        }
                                                        if(flag){
                                                            AdFreeReminderDialog adFreeReminderDialog = new AdFreeReminderDialog(getActivity(), AppContext.getString(R.string.year_id));
                                                            adFreeReminderDialog.show();
                                                        }else{
                                                            ResubscribeDialog adFreeReminderDialog = new ResubscribeDialog(getActivity(), AppContext.getString(R.string.year_resub));
                                                            adFreeReminderDialog.show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

            }

            // A failed purchase query shows no dialog.
            @Override
            public void onFailure(Object o) {

            }
        });

    }




}
