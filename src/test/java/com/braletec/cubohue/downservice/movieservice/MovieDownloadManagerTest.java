/*
 * Adds one series episode through MovieDownloadManager.addMovieTask from a CastUrlFetcher screen
 * and follows what gets stored. A first add stores the list row and an episode record, a repeated
 * add of the same episode returns false, and the episode's type changes as the main looper runs
 * and the link request to the server completes. Each test reads the first stored DownloadEpisode
 * back and waits on its type.
 */
package com.braletec.cubohue.downservice.movieservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braletec.cubohue.DownloadsTestCase;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MovieDownloadManagerTest extends DownloadsTestCase {

    /**
     * Reads the first stored episode; get(0) throws if none is stored.
     */
    private DownloadEpisode episode() {
        return LiteOrmHelper.getInstance().query(DownloadEpisode.class).get(0);
    }

    private boolean add(Activity host) {
        // the arguments SeasonEpisodeFragment.addDLTask passes: series, season, episode, cover, titles
        return MovieDownloadManager.getInstance().addMovieTask(host, "201", "1", "201-1-1", "", "Glass Valley", "Season 1", "Arrival");
    }

    private Activity host() {
        // The host is a full activity built through setup, as addMovieTask is given an Activity.
        return Robolectric.buildActivity(CastUrlFetcher.class, new Intent(App.getContext(), CastUrlFetcher.class)).setup().get();
    }

    @Test
    public void anEpisodeIsQueuedOnceAndItsLinkAskedOfTheServer() {
        Activity host = host();
        assertTrue(add(host));
        assertEquals(6, row("2011").type);
        DownloadEpisode queued = episode();
        assertEquals("201-1-1@@201", queued.getTvId());
        assertEquals("2011", queued.getList_id());
        assertEquals(1, queued.type);
        // Idling the main looper runs the queued step that moves the episode's type from 1 to 2; a
        // repeat add afterwards must return false.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, episode().type);
        assertFalse(add(host));
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("/151/")));
        // The link check sends a header under a hidden (empty) name (HttpRequests.java:319), which the server
        // refuses (400), so the episode is marked failed; DownloadHelper.java:201 would stop it next.
        waitFor(() -> episode().type == 5);
        // No download service start may be left behind for the failed episode.
        assertNull(nextStartedService());
    }

    @Test
    public void anEpisodeStoredUnqueuedStartsWhenItIsAddedAgain() {
        // The stored episode has no type set and videofrom 2; adding it again must still start it,
        // shown by type 2 once the looper idles.
        DownloadEpisode stored = new DownloadEpisode();
        stored.setTvId("201-1-1@@201");
        stored.setList_id("2011");
        stored.videofrom = 2;
        LiteOrmHelper.getInstance().insert(stored, ConflictAlgorithm.Replace);
        assertTrue(add(host()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, episode().type);
    }

    @Test
    public void withoutALinkFromTheServerTheEpisodeIsMarkedFailed() {
        // Removing size from every episode of the first season of the first series in the server's
        // catalog must end with the episode at type 5.
        server.catalog().getAsJsonArray("series").get(0).getAsJsonObject().getAsJsonArray("seasons").get(0)
                .getAsJsonObject().getAsJsonArray("episodes").forEach(e -> e.getAsJsonObject().remove("size"));
        assertTrue(add(host()));
        waitFor(() -> episode().type == 5);
    }
}
