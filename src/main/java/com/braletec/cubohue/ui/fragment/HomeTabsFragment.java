/*
 * Hosts two AllVideosFragment pages in a ViewPager, with tabs in a TabLayout whose titles come
 * from StringDecoder strings. onActivityCreated marks the view as created and builds the pages in
 * initView. lazyLoad passes the first load on to the first page once. Each time the fragment
 * becomes visible it posts a RefreshEvent on RxBus, and the first time it also sends an analytics
 * event.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseLazyFragment;
import com.braletec.cubohue.data.event.RefreshEvent;
import com.braletec.cubohue.ui.adapter.TabPagerAdapter2;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.StringDecoder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsFragment extends BaseLazyFragment {
    @BindView(R.id.dffv)
    TabLayout mTabLayout;
    @BindView(R.id.djHD)
    ViewPager mViewPager;
    /**
     * The page and title lists are cleared at the start of initView, so a repeated
     * onActivityCreated does not add duplicate pages.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    AllVideosFragment sFragmentAll;
    private List<String> titles = new ArrayList<>();
    private boolean load = false;
    private boolean viewCreated = false;
    /**
     * Cleared after the first visible report, so the analytics event is sent once per instance.
     */
    boolean isReport = true;

    private void initView() {
        titles.clear();
        frags.clear();
        titles.add(StringDecoder.getInstance().getString(1216));
        titles.add(StringDecoder.getInstance().getString(1323));

        sFragmentAll = AllVideosFragment.newInstance(100, false, "1");
        AllVideosFragment recommendFragment = AllVideosFragment.newInstance(1, false, "1");
        frags.add(sFragmentAll);
        frags.add(recommendFragment);
        TabPagerAdapter2 adapter = new TabPagerAdapter2(getChildFragmentManager(), frags, titles);

        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // The off-screen limit equals the page count, so both pages stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(adapter);
    }

    public static HomeTabsFragment newInstance(boolean forceLoad) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        HomeTabsFragment fragment = new HomeTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g10items_line;
    }

    /**
     * Waits until initView has created the first page. load is set only when that page exists, so
     * an early call can be retried later.
     */
    @Override
    protected void lazyLoad() {
        if (!viewCreated || load)
            return;
        if (sFragmentAll != null) {
            load = true;
            sFragmentAll.lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        initView();
    }

    @Override
    public void setViewText() {

    }

    /**
     * The RefreshEvent goes out on every change to visible, while the report goes out only on the
     * first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isReport) {
                AnalyticsReporter.reportSingleText("1");
                isReport = false;
            }
            RxBus.getInstance().post(new RefreshEvent());
        }
    }
}
