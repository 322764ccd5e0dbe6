/*
 * Tests of the stars tab and of the movie list a star opens, run against the test server through
 * ListTestCase helpers such as openMain, openTab, waitShown, texts, asked and pullUp. A list is
 * reached by taking the intent that a tile tap or IntentLauncher.openStarDetail starts and
 * building MovieListActivity from it. asked counts requests to a path: "/218/" for the movie list
 * and "/242/" for the stars tab. That count is how the tests tell a reload or a next page from no
 * request at all. The server's catalog and failWith are changed between steps to produce empty or
 * failing answers, then restored before a retry.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The stars tab (FeedListFragment) and the "more" list a star opens (MovieListActivity). */
public class StarsAndMoreListTest extends ListTestCase {

    /**
     * Kept by openStarsList so the test can change the tapped tile's name view after the list has
     * opened.
     */
    private TextView starName;

    /** Opens the stars tab, taps its star, and opens the list that tap starts. */
    private MovieListActivity openStarsList() {
        Fragment stars = openTab(openMain(), "Stars");
        RecyclerView list = stars.getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("Ada Moreno"));
        // Each row of the stars list holds, under item_grid, a nested RecyclerView of star tiles.
        // Its first tile is the one tapped below.
        RecyclerView starGrid = (RecyclerView) ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.item_grid)).getChildAt(0);
        starName = starGrid.getChildAt(0).findViewById(R.id.dgQo);
        // Clearing earlier started intents makes the next read return the one this tap starts, not
        // one queued while the main screen opened.
        shadowOf(App.getInstance()).clearNextStartedActivities();
        starGrid.getChildAt(0).performClick();
        Intent started = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MovieListActivity.class, started).setup().get();
    }

    /** Opens a star's list as a star's tap starts it (IntentLauncher.openStarDetail). */
    private MovieListActivity openStarDetail() {
        android.app.Activity from = plainActivity();
        com.braletec.cubohue.util.IntentLauncher.openStarDetail(from, "301", "Ada Moreno", "");
        // plainActivity gives a bare launching activity. The intent it starts carries the star id
        // "301", the name and an empty third argument.
        return Robolectric.buildActivity(MovieListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private RecyclerView rows(MovieListActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.dazI);
        // Waiting for a known title makes sure the first page has arrived before the rows are
        // returned.
        waitShown(() -> texts(rows).contains("River of Stars"));
        return rows;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStarOpensTheListOfMovies() {
        MovieListActivity screen = openStarsList();
        // its tile shows the whole name, one too long for a line too: each line of it within the tile's name row
        assertEquals("Ada Moreno", starName.getText().toString());
        // A longer name is set directly. The parent row must be at least as tall as the laid-out
        // text, so no line is clipped.
        starName.setText("Odile Marchetti");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getLayout needs the view laid out, hence the looper idle before it. Native graphics mode
        // gives real text measurement.
        assertTrue(((View) starName.getParent()).getHeight() >= starName.getLayout().getHeight());
        // one that needs more than two lines ends in an ellipsis
        starName.setText("Maria Valentina Albuquerque Fonseca Montenegro");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An ellipsis count above zero on line index 1, the second line, means the name was cut
        // off at two lines.
        assertTrue(starName.getLayout().getEllipsisCount(1) > 0);
        List<String> shown = texts(rows(screen));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("River of Stars", "The Quiet Harbour", "Night Train to Vella")));
        // a row of three posters side by side
        View first = screen.findViewById(R.id.dFYr), third = screen.findViewById(R.id.dbaQ);
        // An equal top and a third left beyond the first's right place the two posters side by
        // side in one row.
        assertEquals(first.getTop(), third.getTop());
        assertTrue(third.getLeft() > first.getRight());
        // Exactly one list request so far, so opening the list and the layout checks started no
        // reload.
        assertEquals(1, asked("/218/"));
    }

    @Test
    public void searchingInTheListShowsOnlyWhatMatches() {
        MovieListActivity screen = openStarsList();
        RecyclerView rows = rows(screen);
        screen.findViewById(R.id.dCiU).performClick();
        EditText search = screen.findViewById(R.id.dITI);
        assertEquals(View.VISIBLE, search.getVisibility());
        // the search mode reloads the list (up to 100 items)
        View progress = screen.findViewById(R.id.dejR);
        // The reload shows up as a second request to "/218/", and progress going GONE marks it
        // done, so typing filters the reloaded items.
        waitShown(() -> asked("/218/") == 2 && progress.getVisibility() == View.GONE);
        search.setText("harb");
        // one match; with the list's type read from the hidden extras it shows as a star cell (see the report)
        waitShown(() -> !texts(rows).contains("River of Stars") && cells(rows) == 1);
        // An empty filter must bring the full list back, with "River of Stars" showing again.
        search.setText("");
        waitShown(() -> texts(rows).contains("River of Stars"));
    }

    /** The cells of the first row's own list. */
    private static int cells(RecyclerView rows) {
        // -1 means "no cell count". It is returned both for an empty list and when item_grid's
        // first child is not a nested RecyclerView, so a comparison with 1 fails in either case.
        if (rows.getChildCount() == 0) return -1;
        android.view.ViewGroup grid = rows.getChildAt(0).findViewById(R.id.item_grid);
        return grid.getChildAt(0) instanceof RecyclerView ? ((RecyclerView) grid.getChildAt(0)).getAdapter().getItemCount() : -1;
    }

    @Test
    public void loadingMoreAddsTheNextPage() {
        MovieListActivity screen = openStarsList();
        RecyclerView rows = rows(screen);
        SmartRefreshLayout refresh = screen.findViewById(R.id.deKA);
        // pullUp asks for the next page. Two copies of the title mean the new page was added after
        // the first one instead of replacing it.
        pullUp(refresh);
        waitShown(() -> asked("/218/") == 2 && texts(rows).stream().filter("River of Stars"::equals).count() == 2);
    }

    @Test
    public void aFailedLoadOfMoreAsksForThatPageAgain() {
        MovieListActivity screen = openStarsList();
        RecyclerView rows = rows(screen);
        SmartRefreshLayout refresh = screen.findViewById(R.id.deKA);
        // Only the load-more request fails, because the first page has already arrived.
        server.failWith = 500;
        pullUp(refresh);
        waitShown(() -> asked("/218/") == 2 && screen.findViewById(R.id.dEYw).getVisibility() == View.VISIBLE);
        server.failWith = 0;
        // Normal answers are restored before this second pull, so the retried load succeeds as the
        // third request.
        pullUp(refresh);
        waitShown(() -> asked("/218/") == 3 && texts(rows).stream().filter("River of Stars"::equals).count() == 2);
        // the page the server cannot see (its parameter name is hidden): the second, not the third
        assertEquals(2, screen.mPage);
    }

    @Test
    public void aFailedLoadOfMoreStarsAsksForThatPageAgain() throws Exception {
        Fragment tab = openTab(openMain(), "Stars");
        RecyclerView list = tab.getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("Ada Moreno"));
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.deKA);
        server.failWith = 500;
        pullUp(refresh);
        waitShown(() -> asked("/242/") == 2 && tab.getView().findViewById(R.id.dEYw).getVisibility() == View.VISIBLE);
        server.failWith = 0;
        pullUp(refresh);
        waitShown(() -> asked("/242/") == 3);
        // the page the server cannot see (its parameter name is hidden): the second, not the third
        java.lang.reflect.Field page = tab.getClass().getDeclaredField("mPage");
        page.setAccessible(true);
        assertEquals(2, page.getInt(tab));
    }

    @Test
    public void aFailedLoadOffersRetry() {
        server.failWith = 500;
        // failWith is set before the activity is built, so its very first load fails.
        MovieListActivity screen = openStarDetail();
        View retry = screen.findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.failWith = 0;
        retry.performClick();
        // rows waits until a title shows, which proves the retry reloaded the list. The retry view
        // must then be gone.
        rows(screen);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aFirstPageWithoutStarsOffersRetryAndRetryShowsThem() {
        // The catalog's stars are saved and replaced by an empty array so the tab's first page
        // comes back empty. They are put back before the retry.
        com.google.gson.JsonArray stars = server.catalog().getAsJsonArray("stars");
        server.catalog().add("stars", new com.google.gson.JsonArray());
        Fragment tab = openTab(openMain(), "Stars");
        View retry = tab.getView().findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.catalog().add("stars", stars);
        retry.performClick();
        RecyclerView list = tab.getView().findViewById(R.id.dipE);
        waitShown(() -> texts(list).contains("Ada Moreno"));
        // After the retry the list view itself must be VISIBLE, not only filled with rows.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aRetryAfterAnEmptyListShowsTheMoviesThatCame() {
        // nothing in the list yet
        com.google.gson.JsonArray movies = server.catalog().getAsJsonArray("movies"), stars = server.catalog().getAsJsonArray("stars");
        // Emptying both the movies and the stars makes the star list's first load return nothing,
        // which brings up retry.
        server.catalog().add("movies", new com.google.gson.JsonArray());
        server.catalog().add("stars", new com.google.gson.JsonArray());
        MovieListActivity screen = openStarDetail();
        View retry = screen.findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.catalog().add("movies", movies);
        server.catalog().add("stars", stars);
        retry.performClick();
        // rows waits for a restored title; that wait is this test's check that the retry showed
        // the movies.
        rows(screen);
    }
}
