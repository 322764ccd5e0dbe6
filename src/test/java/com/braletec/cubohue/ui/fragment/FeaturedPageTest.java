package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

/** The featured home page (MovieHomeFragment) on the main screen's "Featured" tab. */
public class FeaturedPageTest extends ListTestCase {

    private RecyclerView openFeatured() {
        numberIds();
        HomeActivity2 main = openMain();
        MovieHomeFragment page = (MovieHomeFragment) openTab(main, "Featured");
        RecyclerView list = page.getView().findViewById(R.id.dipE);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idleFor(100);
        return list;
    }

    @Test
    public void showsTheBannerAndTheSectionsWithTheirMovies() {
        List<String> shown = texts(openFeatured());
        // the banner first, then each section's title and its movies
        assertEquals("Night Train to Vella", shown.get(0));
        assertEquals("Glass Valley", shown.get(1));
        assertTrue(shown.toString(), shown.indexOf("New movies") < shown.indexOf("River of Stars"));
        assertTrue(shown.toString(), shown.indexOf("The Quiet Harbour") < shown.indexOf("Series"));
        assertTrue(shown.contains("8.6"));
    }

    @Test
    public void aSectionsMoreArrowAddsItsNextMovies() {
        RecyclerView list = openFeatured();
        View more = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View arrow = list.getChildAt(i).findViewById(R.id.item_more);
            if (arrow != null && arrow.getVisibility() == View.VISIBLE) {
                more = arrow;
            }
        }
        int before = texts(list).size();
        more.performClick();
        waitFor(() -> asked("/190/") == 1 && texts(list).size() > before);
        // the section now also holds the catalog's next movies
        List<String> shown = texts(list);
        assertEquals(2, shown.stream().filter("River of Stars"::equals).count());
        assertTrue(shown.contains("Night Train to Vella"));
    }

    @Test
    public void loadingMoreAtTheEndAddsTheEndlessList() {
        RecyclerView list = openFeatured();
        int rows = list.getAdapter().getItemCount();
        int asked = asked("/156/");
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() > rows);
        assertEquals(asked + 1, asked("/156/"));
        // a title row, then one cell a movie or series of the catalog
        assertEquals(rows + 1 + 4, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("The Quiet Harbour"));
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsThePage() {
        numberIds();
        HomeActivity2 main = openMain();
        server.failWith = 500;
        MovieHomeFragment page = (MovieHomeFragment) openTab(main, "Featured");
        View retry = page.getView().findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.failWith = 0;
        retry.performClick();
        RecyclerView list = page.getView().findViewById(R.id.dipE);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, retry.getVisibility());
    }
}
