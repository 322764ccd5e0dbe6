/*
 * Robolectric tests for the list screens built from tabs: HomeTabsFragment, TabsFragment,
 * MovieHomeFragment and FeedFragment. They are hosted through ListTestCase helpers against a test
 * server, and a test may edit the server's catalog JSON first. page finds the fragment a
 * ViewPager's pager adapter made for a tab index, using its android:switcher tag. tabTitles joins
 * a TabLayout's titles with commas. Tests check tab counts and titles, wait for list texts and
 * count requests by path. They also count player threads across pause and resume, and tap at views
 * inside a grid row.
 */
package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.AppConfig;
import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The tab screens that hold lists: sub-categories, the two-tab page and the older home tab bar. */
public class TabScreensTest extends ListTestCase {

    private static Fragment page(Fragment tabs, int index) {
        ViewPager pager = tabs.getView().findViewById(R.id.djHD);
        // FragmentPagerAdapter tags the pages it adds by default as android:switcher:<pager
        // id>:<index>. The lookup returns null for a page that has not been made yet.
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    private static String tabTitles(Fragment tabs) {
        TabLayout bar = tabs.getView().findViewById(R.id.dffv);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar.getTabCount(); i++) {
            // No comma goes before the first title, so four tabs give
            // "Movies,Stars,Feed,Featured".
            titles.append(i == 0 ? "" : ",").append(bar.getTabAt(i).getText());
        }
        return titles.toString();
    }

    @Test
    public void theTwoTabPageShowsAllMoviesFirst() {
        HomeTabsFragment tabs = host(HomeTabsFragment.newInstance(true));
        assertEquals(2, ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabCount());
        RecyclerView list = page(tabs, 0).getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("Glass Valley"));
        // Showing the first tab must request the list exactly once.
        assertEquals(1, asked("/156/"));
    }

    @Test
    public void theTwoTabPageShowsTwoTabsAgainWhenItsViewIsMadeAgain() {
        HomeTabsFragment tabs = host(HomeTabsFragment.newInstance(true));
        // Detaching and attaching again destroys and recreates the fragment's view. commitNow
        // makes each step take effect at once.
        tabs.getParentFragmentManager().beginTransaction().detach(tabs).commitNow();
        tabs.getParentFragmentManager().beginTransaction().attach(tabs).commitNow();
        waitFor(() -> true);
        assertEquals(2, ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabCount());
        // Both the tab bar and the pager adapter must still count two after the view is recreated.
        assertEquals(2, ((ViewPager) tabs.getView().findViewById(R.id.djHD)).getAdapter().getCount());
    }

    @Test
    public void theFeaturedPageShowsRetryWhenAWatchedMovieIsKeptWithoutASaveDate() {
        // The record gets an id and a play progress but no save date, which is the case the test
        // name describes.
        HistoryRecord watched = new HistoryRecord();
        watched.movieId = "101";
        watched.playProgress = 120000;
        DownloadManager2.getInstance().saveHistory(watched, false);
        // hosted without arguments: the ones newInstance puts stop the page (hidden keys, README)
        MovieHomeFragment featured = host(new MovieHomeFragment());
        // A pull-down reload must end with the retry view shown.
        pullDown(featured.getView().findViewById(R.id.deKA));
        View retry = featured.getView().findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFeedPageReleasesItsPlayerBeforeMakingAnotherAsItResumes() {
        // A baseline, so playback threads left over from before this test are not counted against
        // it.
        long before = playbackThreads();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FeedFragment.newInstance("/156/", true, "Feed", null, "")).commitNow();
        // Two pause and resume cycles, each ending in a resume.
        screen.pause().resume();
        screen.pause().resume();
        // one player left, each earlier one's thread ended
        waitFor(() -> playbackThreads() <= before + 1);
        // Walks the activity through pause, stop and destroy so that the fragment's lifecycle ends
        // with the test.
        screen.pause().stop().destroy();
    }

    private static long playbackThreads() {
        // Matches threads by the exact name ExoPlayer gives its internal playback thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ExoPlayer:Playback")).count();
    }

    @Test
    public void theOlderTabBarShowsTheServersTabsAndItsFeaturedPage() {
        // the older tab bar still offers the featured page, which the main screen's tabs leave out (README)
        server.catalog().getAsJsonArray("tabs").add(JsonParser.parseString(
                "{\"id\":\"9\",\"title\":\"Featured\",\"dp_type\":\"3\",\"api\":\"/156/\"}"));
        // The tab added above is the fourth, so the bar must show four titles.
        TabsFragment tabs = host(TabsFragment.newInstance(true));
        waitFor(() -> ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabCount() > 0);
        assertEquals("Movies,Stars,Feed,Featured", tabTitles(tabs));
        ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabAt(3).select();
        // Index 3 is the Featured tab selected on the line before.
        MovieHomeListFragment featured = (MovieHomeListFragment) page(tabs, 3);
        RecyclerView list = featured.getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("River of Stars"));
        assertTrue(texts(list).containsAll(Arrays.asList("Night Train to Vella", "New movies", "Series")));
        // pulling down asks for the page again
        pullDown(featured.getView().findViewById(R.id.deKA));
        // Two requests to /375/: the first load and the reload caused by the pull-down.
        waitFor(() -> asked("/375/") == 2);
    }

    @Test
    public void aTapOnTheSecondMovieOfAGridRowDoesNotOpenTheFirst() {
        startSwitch(true); // a movie tap opens the player
        server.catalog().getAsJsonArray("tabs").add(JsonParser.parseString(
                "{\"id\":\"9\",\"title\":\"Featured\",\"dp_type\":\"3\",\"api\":\"/156/\"}"));
        // a section of the movie type the grid's taps open (a hidden string, so the empty one)
        server.catalog().getAsJsonObject("lists").getAsJsonArray("sections").get(0).getAsJsonObject().addProperty("info_type", "");
        TabsFragment tabs = host(TabsFragment.newInstance(true));
        waitFor(() -> ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabCount() > 3);
        ((TabLayout) tabs.getView().findViewById(R.id.dffv)).getTabAt(3).select();
        RecyclerView list = page(tabs, 3).getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("The Quiet Harbour"));
        // the "New movies" section: River of Stars and The Quiet Harbour side by side
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "The Quiet Harbour", View.FIND_VIEWS_WITH_TEXT);
        // The title's grandparent is taken as the row that holds both movies side by side.
        View title = found.get(0), row = (View) title.getParent().getParent();
        // Confirms the match is the grid title view dNRB and not another view with the same words.
        assertEquals(R.id.dNRB, title.getId());
        tapAt(row, title);
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        // Either nothing opens or The Quiet Harbour opens. Opening River of Stars would fail this
        // check.
        assertTrue(opened == null || "The Quiet Harbour".equals(opened.getStringExtra("title")));
        // the first movie's title still opens it
        idleFor(1000);
        // dgQo is looked up in the same row, and tapping it must open River of Stars.
        tapAt(row, row.findViewById(R.id.dgQo));
        assertEquals("River of Stars", shadowOf(App.getInstance()).getNextStartedActivity().getStringExtra("title"));
    }
}
