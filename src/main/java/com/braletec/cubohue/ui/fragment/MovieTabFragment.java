/*
 * Shows a swipeable set of movie-list pages, one page and tab for each sub-category passed in,
 * with the requested sub-category preselected and given the preloaded movie list. newInstance
 * packs the inputs into the arguments Bundle, onActivityCreated reads them back, and initTabView
 * then builds the child fragments, tabs, adapter and button listeners. selectedSid and boardName
 * are shared state: paging updates selectedSid, and both values go out with every analytics
 * report. Switching pages and becoming visible report event code 42, the "see all" text reports 44
 * and opens HomeActivity, and the close icon acts as a back press.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.AppConfig;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.ui.activity.HomeActivity;
import com.braletec.cubohue.ui.adapter.TabPagerAdapter2;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示多个分类标签
 */

public class MovieTabFragment extends BaseFragment {
                                                 //电影列表tab
    ArrayList<Fragment> frags = new ArrayList<>();

    /**
     * Filled from the arguments in onActivityCreated, except boardName, which is set only when a
     * page matches selectedSid; selectedSid then follows the page the user selects.
     */
    private String title,movieId,boardName,parentId,selectedSid;
    private int movieType;
    @BindView(R.id.dffv)
    TabLayout mTabLayout;
    @BindView(R.id.djHD)
    ViewPager mViewPager;
    /**
     * Source of the tabs, one per entry; mListData goes only to the page whose sid matches
     * selectedSid.
     */
    private ArrayList<AppConfig.ConfBean.SubBean> mSubData;
    private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData;
    /**
     * Built in the same order as frags, so index i in both lists refers to the same sub-category.
     */
    private List<String> titles = new ArrayList<>();
    private int source;

    @BindView(R.id.degO)
    FrameLayout fl_loading;
    @BindView(R.id.dejR)
    LinearLayout ly_progress;
    @BindView(R.id.dEYw)
    Button btn_retry;
    @BindView(R.id.dodJ)
    TextView tv_see_all_top;
    @BindView(R.id.dCcn)
    ImageView iv_tr;
    @BindView(R.id.dLkq)
    ImageView iv_close_tab;

    @Override
    protected int getLayoutId() {
        return R.layout.b13privacy_checking;
    }

    @Override
    protected void lazyLoad() {

    }


    //设置滑动的tab
    private void initTabView(){
        // The loading frame is hidden whether or not any sub-categories arrived.
        fl_loading.setVisibility(View.GONE);
        // With null or empty sub-data no pages or adapter are set up, but the two buttons below
        // are still shown and wired.
        if(mSubData!=null && mSubData.size()>0) {
            // Stays -1 when no sid matches selectedSid, in which case the pager opens on the first
            // page.
            int selectIndex=-1;
            for (int i = 0; i < mSubData.size(); i++) {
                titles.add(mSubData.get(i).getTitle());
                if(TextUtils.equals(selectedSid,mSubData.get(i).getSid())){
                    // The matching page gets the preloaded list and the true flag, so it has data
                    // without its own first request.
                    frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(), parentId, mSubData.get(i).getSid(), true,mListData,0));
                    selectIndex=i;
                }else{
                    // Other pages get no data, and only index 0 gets true; with three entries and
                    // a match at index 2, pages 0 and 2 get true and page 1 gets false.
                    frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(), parentId, mSubData.get(i).getSid(), i==0? true:false,null,0));
                }

            }

            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than the activity's.
            TabPagerAdapter2 myTabPagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), frags, titles);

            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }

            mTabLayout.setupWithViewPager(mViewPager);
            // Setting the limit to the page count keeps every page alive once created, so
            // switching tabs never destroys a page.
            mViewPager.setOffscreenPageLimit(mSubData.size());
            mViewPager.setAdapter(myTabPagerAdapter);
            // boardName is set only here, so it stays unset when nothing matched.
            if(selectIndex!=-1){
                boardName=mSubData.get(selectIndex).getTitle();
                mViewPager.setCurrentItem(selectIndex);
            }
            // The listener is added after setCurrentItem, so the initial jump to the preselected
            // page sends no page-change report.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                    // The report goes out before selectedSid is updated, so it carries the sid of
                    // the page being left.
                    pointShowSh();
                    if(mSubData!=null && mSubData.size()>=i) {
                        selectedSid=mSubData.get(i).getSid();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        // Both controls are shown even when no tabs were built.
        tv_see_all_top.setVisibility(View.VISIBLE);
        iv_close_tab.setVisibility(View.VISIBLE);
        tv_see_all_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Event code 44, sent with the current board name and selected sid.
                AnalyticsReporter.reportSearchRecord(movieId, title, source, 44, "", "", movieType, 0, "", "1", boardName, selectedSid);

                // Passes the currently selected sid, so the opened screen follows the tab the user
                // is on, not the one first requested.
                HomeActivity.startActivity(getActivity(),"2",parentId,selectedSid);
            }
        });

        iv_close_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity returns null once the fragment is detached, so the back press is
                // skipped then.
                if(getActivity()!=null){
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    protected void setViewText() {

        tv_see_all_top.setText(StringDecoder.getInstance().getText(238));
    }

    /**
     * Each value must be read back in onActivityCreated with the same decoded key it is stored
     * under here; the two lists travel as Serializable and come back through unchecked casts.
     */
    public static MovieTabFragment newInstance(String movieId,String title,int source,int movieType,String pid,String sid,
                                               ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> listdata,ArrayList<AppConfig.ConfBean.SubBean> subdata){
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),pid);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),sid);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), movieType);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), listdata);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), subdata);
        MovieTabFragment fragment = new MovieTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void pointShowSh(){
        AnalyticsReporter.reportSearchRecord(movieId, title, source, 42, "", "", movieType, 0, "", "1", boardName, selectedSid);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated runs after the view exists, so initTabView can use the bound views.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            movieId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            title = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            source = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            movieType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            parentId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            selectedSid = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getSerializable yields null when no list was stored, and a null list just leaves the
            // selected page without preloaded data.
            mListData = (ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mSubData = (ArrayList<AppConfig.ConfBean.SubBean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Runs even without arguments; mSubData is then null and only the buttons are set up.
        initTabView();
    }




    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this whenever the page showing this fragment becomes current or stops
        // being current, and it can run before onActivityCreated while the fields are still unset.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // Each time the fragment becomes visible it reports event 42 with the current board
            // and sid.
            pointShowSh();

        }
    }

}
