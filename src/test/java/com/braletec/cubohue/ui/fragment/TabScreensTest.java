package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.AppConfig;
import com.braletec.cubohue.ui.activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The tab screens that hold lists: sub-categories, the two-tab page and the older home tab bar. */
public class TabScreensTest extends ListTestCase {

    private static Fragment page(Fragment tabs, int index) {
        ViewPager pager = tabs.getView().findViewById(R.id.djHD);
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    private static String tabTitles(Fragment tabs) {
        TabLayout bar = tabs.getView().findViewById(R.id.dffv);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(bar.getTabAt(i).getText());
        }
        return titles.toString();
    }

    @Test
    public void subCategoryTabsShowEachChartAndSeeAllOpensTheCharts() {
        ArrayList<AppConfig.ConfBean.SubBean> subs = new ArrayList<>(Arrays.asList(JsonUtil.fromJson(
                "[{\"sid\":\"a\",\"title\":\"Top\"},{\"sid\":\"b\",\"title\":\"Rising\"}]", AppConfig.ConfBean.SubBean[].class)));
        MovieTabFragment tabs = host(MovieTabFragment.newInstance("m", "Drama", 1, 1, "c1", "a", null, subs));
        assertEquals("Top,Rising", tabTitles(tabs));
        // the first chart loads as it shows: best rated first
        RecyclerView chart = page(tabs, 0).getView().findViewById(R.id.dazI);
        waitShown(() -> chart.getChildCount() == 4);
        assertEquals(Arrays.asList("Glass Valley", "River of Stars", "The Quiet Harbour", "Night Train to Vella"), texts(chart));
        ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabAt(1).select();
        RecyclerView second = page(tabs, 1).getView().findViewById(R.id.dazI);
        waitShown(() -> second.getChildCount() == 4);
        assertEquals(2, asked("/232/"));
        tabs.getView().findViewById(R.id.dodJ).performClick();
        Intent started = shadowOf(tabs.getActivity()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aChartThatFailsOffersRetry() {
        server.failWith = 500;
        ArrayList<AppConfig.ConfBean.SubBean> subs = new ArrayList<>(Arrays.asList(JsonUtil.fromJson(
                "[{\"sid\":\"a\",\"title\":\"Top\"}]", AppConfig.ConfBean.SubBean[].class)));
        MovieTabFragment tabs = host(MovieTabFragment.newInstance("m", "Drama", 1, 1, "c1", "a", null, subs));
        View retry = page(tabs, 0).getView().findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.failWith = 0;
        retry.performClick();
        RecyclerView chart = page(tabs, 0).getView().findViewById(R.id.dazI);
        waitShown(() -> chart.getChildCount() == 4);
    }

    @Test
    public void theTwoTabPageShowsAllMoviesFirst() {
        HomeTabsFragment tabs = host(HomeTabsFragment.newInstance(true));
        assertEquals(2, ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabCount());
        RecyclerView list = page(tabs, 0).getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("Glass Valley"));
        assertEquals(1, asked("/156/"));
    }

    @Test
    public void theOlderTabBarShowsTheServersTabsAndItsFeaturedPage() {
        numberIds();
        TabsFragment tabs = host(TabsFragment.newInstance(true));
        waitFor(() -> ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabCount() > 0);
        assertEquals("Movies,Stars,Featured,Feed", tabTitles(tabs));
        ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabAt(2).select();
        MovieHomeListFragment featured = (MovieHomeListFragment) page(tabs, 2);
        RecyclerView list = featured.getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("River of Stars"));
        assertTrue(texts(list).containsAll(Arrays.asList("Night Train to Vella", "New movies", "Series")));
        // pulling down asks for the page again
        pullDown(featured.getView().findViewById(R.id.deKA));
        waitFor(() -> asked("/375/") == 2);
    }
}
