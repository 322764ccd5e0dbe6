/*
 * Shows a row of chart sub-tabs, with one MovieListFragment page for each SubBean entry, in a
 * TabLayout tied to a ViewPager. newInstance packs its arguments into a Bundle, and
 * onActivityCreated reads them back into fields. If forceLoad is set, onActivityCreated builds the
 * tabs at once; otherwise lazyLoad builds them once the view exists. The load flag stops lazyLoad
 * from building them a second time. initTabView records the opening sub-tab in selectedSid and
 * chartName, the page listener keeps both current, and both analytics calls read them.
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
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.StringDecoder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChartTabFragment extends BaseFragment {

	@BindView(R.id.dffv)
	TabLayout mTabLayout;

	@BindView(R.id.djHD)
	ViewPager mViewPager;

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

	/**
	 * Passed to every MovieListFragment, and compared with HomeActivity.getId1() to decide whether
	 * initTabView reports the show event.
	 */
	private String parentId;
	/**
	 * On entry, the sid of the sub-tab to open. After initTabView, the sid of the sub-tab on
	 * screen, updated on each page selection.
	 */
	private String selectedSid;
	private String source;
	private String tabName;
	private String chartName;
	/**
	 * When true, onActivityCreated builds the tabs without waiting for lazyLoad. initTabView
	 * clears it.
	 */
	private boolean forceLoad;
	/**
	 * Preloaded movies, handed only to the page whose sid equals selectedSid. Every other page
	 * gets null.
	 */
	private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData;
	private ArrayList<AppConfig.ConfBean.SubBean> mSubData;
	/**
	 * frags and titles are parallel lists, so index i is tab i. initTabView clears and refills
	 * both.
	 */
	ArrayList<Fragment> frags = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	/**
	 * load stops lazyLoad from rebuilding the tabs. viewCreated, set in onActivityCreated, stops
	 * lazyLoad from touching views before they are bound.
	 */
	private boolean load = false;
	private boolean viewCreated = false;

	private void initTabView() {
		load = true;
		forceLoad = false;
		// The data comes from the arguments and no request is made here, so the loading overlay is
		// hidden straight away.
		fl_loading.setVisibility(View.GONE);

		// With null or empty mSubData no pager is built, but the see-all text is still hidden, the
		// close icon is still wired and the show report is still sent.
		if (mSubData != null && mSubData.size() > 0) {
			titles.clear();
			frags.clear();
			// pos stays 0 when no sid matches, so the first tab opens. Example: sids [a, b, c]
			// with selectedSid "b" gives pos 1. Page 1 gets true and mListData, page 0 gets true
			// and null, and page 2 gets false. If two entries share the matching sid, the later
			// one sets pos and both get the list.
			int pos = 0;
			for (int i = 0; i < mSubData.size(); i++) {
				titles.add(mSubData.get(i).getTitle());

				if (TextUtils.equals(selectedSid, mSubData.get(i).getSid())) {
					frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(), parentId, mSubData.get(i).getSid(), true, mListData, 1));
					pos = i;
				} else {
					frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(), parentId, mSubData.get(i).getSid(), i == 0, null, 1));
				}
			}

			TabPagerAdapter2 mAdapter = new TabPagerAdapter2(getChildFragmentManager(), frags, titles);
			for (int i = 0; i < titles.size(); i++) {
				mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
			}
			mTabLayout.setupWithViewPager(mViewPager);
			// A limit equal to the page count keeps every page alive, so swiping never destroys a
			// page.
			mViewPager.setOffscreenPageLimit(mSubData.size());
			mViewPager.setAdapter(mAdapter);
			// Set from pos here so pointShowSh reports the opening tab even though no page change
			// has fired.
			chartName = mSubData.get(pos).getTitle();
			selectedSid = mSubData.get(pos).getSid();
			mViewPager.setCurrentItem(pos);

			// The listener is added after setCurrentItem, so the opening selection does not send
			// the page-change report. Only later selections do.
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					if (mSubData != null && mSubData.size() >= position) {
						selectedSid = mSubData.get(position).getSid();
						chartName = mSubData.get(position).getTitle();
						// Reports the page change with HomeActivity's static tab fields and the
						// newly selected sid and title.
						AnalyticsReporter.reportSixFields("2", HomeActivity.tabId, HomeActivity.tabName, selectedSid, chartName, "");
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

		}

		tv_see_all_top.setVisibility(View.GONE);
		// The close icon hands off to the activity's back handling. The null check covers a
		// fragment that is no longer attached.
		iv_close_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null)
					getActivity().onBackPressed();
			}
		});
		// Reports only when the activity's getId1 equals parentId. If the cast or call throws, for
		// example with a null activity, the catch reports anyway.
		try {
			if (TextUtils.equals(((HomeActivity) getActivity()).getId1(), parentId))
				pointShowSh();
		} catch (Exception e) {
			pointShowSh();
		}
	}

	/**
	 * Both bean lists go in as Serializable ArrayLists, and onActivityCreated casts them back.
	 */
	public static ChartTabFragment newInstance(String source, String tabName, String subtitles, String selectedSid, boolean forceLoad, ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData, ArrayList<AppConfig.ConfBean.SubBean> mSubData) {
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), subtitles);
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), selectedSid);
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
		bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
		bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mListData);
		bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mSubData);
		ChartTabFragment fragment = new ChartTabFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.b13privacy_checking;
	}

	/**
	 * Builds the tabs only after onActivityCreated has run and only if they are not built yet.
	 */
	@Override
	protected void lazyLoad() {
		if (viewCreated) {
			if (!load) {
				initTabView();
			}
		}
	}

	/**
	 * Reads selectedSid and chartName at call time. From initTabView these hold the opening tab
	 * chosen through pos.
	 */
	private void pointShowSh() {
		AnalyticsReporter.reportFiveStringsTwo(source, parentId, tabName, selectedSid, chartName);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the arguments are read, so a later lazyLoad can build the tabs.
		viewCreated = true;
		if (getArguments() != null) {
			parentId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			selectedSid = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			source = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
			mListData = (ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
			mSubData = (ArrayList<AppConfig.ConfBean.SubBean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		// Without forceLoad, building waits for lazyLoad.
		if (forceLoad) {
			initTabView();
		}
	}

	@Override
	protected void setViewText() {
		// The text comes from StringDecoder's table by index. initTabView hides this view.
		tv_see_all_top.setText(StringDecoder.getInstance().getText(238));
	}

}
