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
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.ui.activity.ListContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WatchHistoryTest extends PlayerTestCase {

    private static void watched(String id, String title, long progress) {
        PlayHistory history = new PlayHistory();
        history.movieId = id;
        history.title = title;
        history.videofrom = 1;
        history.playProgress = progress;
        history.totalPlayProgress = 1000;
        MovieDownloadManager.getInstance().savePlayHistory(history, false, false);
    }

    private RecyclerView openHistory(int entries) {
        ListContainerActivity.startMyActivity(from, 0, 0);
        Intent next = shadowOf(from).getNextStartedActivity();
        ListContainerActivity screen = Robolectric.buildActivity(ListContainerActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.dazI);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == entries);
        return list;
    }

    @Test
    public void loggedInTheServersHistoryIsMergedIn() {
        watched("102", "The Quiet Harbour", 600);
        logIn();
        openHistory(2);
        PlayHistory kept = MovieDownloadManager.getInstance().findHistory("102");
        assertEquals(600, kept.playProgress);
        assertEquals(1700000000000L, kept.savedate.getTime());
        assertEquals("Night Train to Vella", MovieDownloadManager.getInstance().findHistory("103").title);
    }

    @Test
    public void deletingPickedEntriesDeletesThemOnTheServerToo() {
        logIn();
        RecyclerView list = openHistory(2);
        list.getRootView().findViewById(R.id.history_edit).performClick();
        list.getChildAt(0).performClick();
        list.getRootView().findViewById(R.id.history_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, MovieDownloadManager.getInstance().getAllHistory().size());
        waitFor(() -> requested("/315/"));
    }

    @Test
    public void loggedOutDeletingStaysOnTheDevice() {
        watched("101", "River of Stars", 100);
        RecyclerView list = openHistory(1);
        list.getRootView().findViewById(R.id.history_edit).performClick();
        list.getChildAt(0).performClick();
        list.getRootView().findViewById(R.id.history_delete).performClick();
        assertNull(MovieDownloadManager.getInstance().findHistory("101"));
        idleFor(300);
        assertFalse(requested("/315/"));
        assertFalse(requested("/312/"));
    }

    @Test
    public void tappingAnEntryOpensItsPage() {
        watched("101", "River of Stars", 100);
        RecyclerView list = openHistory(1);
        list.getChildAt(0).performClick();
        Intent page = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PlayerLauncherActivity.class.getName(), page.getComponent().getClassName());
    }
}
