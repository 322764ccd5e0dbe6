/*
 * Opens ListContainerActivity through its startMyActivity helper and checks which list fragment
 * each pair of arguments puts in the container, and what its RecyclerView then shows. (0, 0) gives
 * PrimaryListFragment listing a PlayHistory row inserted first; (1, 1) gives
 * SecondaryListFragment, whose close view finishes the screen.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.fragment.PrimaryListFragment;
import com.braletec.cubohue.ui.fragment.SecondaryListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The list container: its first-level list (what was watched) or its second-level list (the downloads). */
public class ListContainerTest extends ListTestCase {

    private ListContainerActivity open(int searchType, int mtType) {
        Activity from = plainActivity();
        ListContainerActivity.startMyActivity(from, searchType, mtType);
        // The started intent is read from the plain activity's shadow and set up by hand, so the
        // extras reach the container as startMyActivity wrote them.
        return Robolectric.buildActivity(ListContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theFirstLevelListShowsWhatWasWatched() {
        PlayHistory watched = new PlayHistory();
        watched.movieId = "101";
        watched.title = "River of Stars";
        watched.rate = "8.1";
        // Inserted before the screen opens, so the fragment's first load already sees the row.
        LiteOrmHelper.getInstance().insert(java.util.Collections.singletonList(watched));
        ListContainerActivity screen = open(0, 0);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.dEMf) instanceof PrimaryListFragment);
        RecyclerView list = screen.findViewById(R.id.dazI);
        // waitShown polls, because the list fills after setup returns; only then is the count of
        // exactly one row checked.
        waitShown(() -> texts(list).contains("River of Stars"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theSecondLevelListShowsTheDownloads() {
        ListContainerActivity screen = open(1, 1);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.dEMf) instanceof SecondaryListFragment);
        RecyclerView list = screen.findViewById(R.id.dazI);
        // with nothing downloaded: the summary row of the downloads in progress only
        waitShown(() -> list.getAdapter().getItemCount() == 1);
        // A click on dDwS is expected to finish the container.
        screen.findViewById(R.id.dDwS).performClick();
        assertTrue(screen.isFinishing());
    }
}
