/*
 * Robolectric tests of the watch history list: each test seeds local history through the shared
 * MovieDownloadManager instance, may log in, opens the list screen and then checks its rows, its
 * taps and the requests the test server receives. openHistory is the common entry point: it opens
 * the list and returns only once the adapter holds the expected number of rows. Logged in, the
 * server's history is merged with the local one. Logged out, deletions must stay on the device.
 * The manager is read back to confirm what was merged or removed.
 */
package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.PlayerTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.ui.activity.ListContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WatchHistoryTest extends PlayerTestCase {

    /** As a page keeps what it played: {@code videofrom} 1 for a movie, 2 for a series. */
    private static void watched(String id, String title, int videofrom, long progress) {
        PlayHistory history = new PlayHistory();
        history.movieId = id;
        history.title = title;
        history.videofrom = videofrom;
        history.playProgress = progress;
        // Progress counts against a fixed total of 1000, so 600 shows as " 60%" and 100 as 10%.
        history.totalPlayProgress = 1000;
        MovieDownloadManager.getInstance().savePlayHistory(history, false, false);
    }

    private RecyclerView openHistory(int entries) {
        // Robolectric records the started activity instead of running it, so the intent is read
        // back from the shadow of from and built by hand, with setup() taking it through create,
        // start and resume.
        ListContainerActivity.startMyActivity(from, 0, 0);
        Intent next = shadowOf(from).getNextStartedActivity();
        ListContainerActivity screen = Robolectric.buildActivity(ListContainerActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.dazI);
        // Polling until the adapter exists and holds exactly the expected count keeps the
        // assertions off a list that is still loading or only partly merged.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == entries);
        return list;
    }

    @Test
    public void loggedInTheServersHistoryIsMergedInKeepingHowFarItWasWatched() {
        watched("201", "Glass Valley", 2, 600);
        logIn();
        // The server also returns 201, yet the list shows one row, so the merge replaces the entry
        // rather than adding a second one.
        RecyclerView list = openHistory(1);
        // the entry takes the server's time and keeps its real progress
        waitFor(() -> MovieDownloadManager.getInstance().findHistory("201").savedate.getTime() == 1700007200000L);
        // 600 of 1000 gives 60%, so the local progress survives the merge even though the date
        // comes from the server.
        assertEquals(" 60%", texts(list, R.id.dnCQ).get(0));
        list.getChildAt(0).performClick();
        Intent page = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        // A series entry (videofrom 2) opens CastUrlFetcher, while the movie in the last test
        // opens PlayerLauncherActivity.
        assertEquals(CastUrlFetcher.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void deletingPickedEntriesDeletesThemOnTheServerToo() {
        // Nothing is seeded locally, so the single row comes from the server's history alone.
        logIn();
        RecyclerView list = openHistory(1);
        // Edit mode comes first so that tapping a row selects it rather than opening it.
        list.getRootView().findViewById(R.id.history_edit).performClick();
        list.getChildAt(0).performClick();
        list.getRootView().findViewById(R.id.history_delete).performClick();
        // The list and the local store empty at once, while the server delete is sent in the
        // background and so is awaited.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, MovieDownloadManager.getInstance().getAllHistory().size());
        waitFor(() -> requested("/315/"));
    }

    @Test
    public void loggedOutDeletingStaysOnTheDevice() {
        watched("101", "River of Stars", 1, 100);
        RecyclerView list = openHistory(1);
        list.getRootView().findViewById(R.id.history_edit).performClick();
        list.getChildAt(0).performClick();
        list.getRootView().findViewById(R.id.history_delete).performClick();
        assertNull(MovieDownloadManager.getInstance().findHistory("101"));
        // Waiting gives any background request time to arrive, so that the two checks below prove
        // nothing was sent.
        idleFor(300);
        assertFalse(requested("/315/"));
        assertFalse(requested("/312/"));
    }

    @Test
    public void tappingAMovieOpensItsMoviePage() {
        watched("101", "River of Stars", 1, 100);
        RecyclerView list = openHistory(1);
        list.getChildAt(0).performClick();
        Intent page = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PlayerLauncherActivity.class.getName(), page.getComponent().getClassName());
        // The title the entry was saved with travels to the player page as the "title" extra.
        assertEquals("River of Stars", page.getStringExtra("title"));
    }
}
