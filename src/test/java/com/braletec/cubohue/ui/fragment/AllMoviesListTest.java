/*
 * Robolectric tests for AllVideosFragment, reached by opening the main screen and its Movies tab
 * through ListTestCase helpers, with rows served by the test server. open stores the fragment and
 * its RecyclerView in fields and waits until the adapter has rows, so every test starts from a
 * loaded list. Tests then read the titles through texts, tap posters found through poster, or
 * drive the sort panel. Others pull the SmartRefreshLayout up or down while counting server
 * requests or making the server fail.
 */
package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.ui.adapter.FilterParams;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The filterable all-movies list (AllVideosFragment), the main screen's first tab. */
public class AllMoviesListTest extends ListTestCase {
    /**
     * Set by open and null until a test calls it, as is list.
     */
    private AllVideosFragment page;
    private RecyclerView list;

    private void open() {
        page = (AllVideosFragment) openTab(openMain(), "Movies");
        list = page.getView().findViewById(R.id.dipE);
        // Polls until the first page's rows have arrived, since later lookups assume the adapter
        // is not empty.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void showsEveryMovieAndSeriesWithTheFilterBar() {
        open();
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("River of Stars", "The Quiet Harbour", "Night Train to Vella", "Glass Valley")));
        // the sort shows the server's name for the default order
        assertEquals("Latest", ((TextView) page.getView().findViewById(R.id.dhou)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ddrb).getVisibility());
        // each filter shows its arrow from the start (their words are hidden strings)
        for (int arrow : new int[] {R.id.dMwQ, R.id.dlzj, R.id.dMlp, R.id.dJRY}) {
            assertNotNull(((ImageView) page.getView().findViewById(arrow)).getDrawable());
        }
    }

    /** The poster of the grid titled {@code title}. */
    private View poster(String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText gathers every view whose text contains title, ignoring case, so other
        // views with the same words are caught too.
        list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Filtering by id keeps only grid title views.
        found.removeIf(view -> view.getId() != R.id.item_title);
        // The title's parent is used as the poster. get(0) throws when no grid title matching the
        // text is laid out.
        return (View) found.get(0).getParent();
    }

    @Test
    public void aMoviePosterOpensTheMoviePageAndASeriesPosterTheSeriesPage() {
        open();
        View movie = poster("River of Stars");
        // the cover it lacks shows as the grid's placeholder
        assertNotNull(((ImageView) movie.findViewById(R.id.item_cover)).getDrawable());
        movie.performClick();
        // The start is recorded on the application's shadow, so that is where the intent is read.
        Intent page = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(PlayerLauncherActivity.class.getName(), page.getComponent().getClassName());
        poster("Glass Valley").performClick();
        page = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(CastUrlFetcher.class.getName(), page.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w320dp-h4000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void choosingASortOptionReloadsTheListSortedSo() {
        open();
        // Baseline count of requests to /156/, so the wait below can demand exactly one more.
        int asked = asked("/156/");
        page.getView().findViewById(R.id.dCJm).performClick();
        // The sort options are in a popup held by the fragment's instance field, not in the page's
        // own view tree.
        View panel = page.instance.getContentView();
        RecyclerView options = panel.findViewById(R.id.dLxi);
        waitFor(() -> options.getChildCount() == 2);
        assertEquals("Top rated", ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        TextView sort = page.getView().findViewById(R.id.dhou);
        // Waits for both the new request and the label change, because the two do not happen at
        // the same moment.
        waitFor(() -> asked("/156/") == asked + 1 && "Top rated".contentEquals(sort.getText()));
        // After choosing the second option, the static FilterParams.ORDERBY must be "2".
        assertEquals("2", FilterParams.ORDERBY);
        assertFalse(page.instance.isShowing());
        // on a narrow screen the label and its arrow stay whole inside their cell
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View cell = page.getView().findViewById(R.id.dCJm), arrow = cell.findViewById(R.id.dMwQ);
        // Every laid-out line of the label must fit within the label's own width.
        for (int line = 0; line < sort.getLineCount(); line++) {
            assertTrue(sort.getLayout().getLineWidth(line) <= sort.getWidth());
        }
        // The label must lie between the cell's left padding and the arrow's left edge.
        assertTrue(sort.getLeft() >= cell.getPaddingLeft() && sort.getRight() <= arrow.getLeft());
        assertTrue(arrow.getRight() <= cell.getWidth() - cell.getPaddingRight());
    }

    @Test
    public void loadingMoreAddsTheNextPage() {
        open();
        int rows = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.deKA);
        // pullUp asks for the next page, which is expected to add exactly one row.
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        // That added row repeats Glass Valley, so the title appears twice after loading more.
        assertEquals(2, texts(list).stream().filter("Glass Valley"::equals).count());
    }

    @Test
    public void aFailedRefreshStopsAndOffersRetry() {
        open();
        // From here the test server answers with status 500.
        server.failWith = 500;
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.deKA);
        pullDown(refresh);
        View retry = page.getView().findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // Lets two seconds of delayed work run; the refresh header must then be back at None
        // rather than stuck refreshing.
        idleFor(2000);
        assertEquals(RefreshState.None, refresh.getState());
        // Cleared before retrying so the retry's request succeeds and the list fills again.
        server.failWith = 0;
        retry.performClick();
        waitFor(() -> retry.getVisibility() == View.GONE && texts(list).contains("Glass Valley"));
    }
}
