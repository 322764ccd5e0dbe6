/*
 * Tests the two swipeable clip screens, MovieTrailerActivity and FeedPlayerActivity, against the
 * test server. Each screen is opened through IntentLauncher from the shared from activity and
 * lists its clips in the diXs RecyclerView. playing() waits for the player on the visible page,
 * and clip() reads the URI that player has loaded. The tests cover playback and pausing, swiping,
 * inserting ads, retrying a failed load, and the play history. Tests that turn on the AppConfig
 * singleton's adEnabled flag reset it in a finally block, so later tests start with ads off.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.PlayerTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.core.manager.config.AppConfig;
import com.braletec.cubohue.data.bean.MovieListResponse2;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.adapter.EpisodeAdapter;
import com.braletec.cubohue.util.IntentLauncher;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public class FeedPlayerTest extends PlayerTestCase {

    /** The player of the page on screen, once it plays. */
    private Player playing(Activity screen) {
        // Waits until the list has a child whose holder, stored in the view's tag, has a player
        // attached, and then returns that player. It depends on the page on screen being child 0.
        RecyclerView pages = screen.findViewById(R.id.diXs);
        waitFor(() -> pages.getChildCount() > 0
                && ((EpisodeAdapter.HistoryHolder) pages.getChildAt(0).getTag()).my_rlview.getPlayer() != null);
        return ((EpisodeAdapter.HistoryHolder) pages.getChildAt(0).getTag()).my_rlview.getPlayer();
    }

    /**
     * The URI of the media item now loaded, for example the server's clip address ending in "?101"
     * for movie 101.
     */
    private String clip(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * Opening the player page for movie 101 must start MovieTrailerActivity. The controller is
     * returned so a test can pause, stop and destroy the screen.
     */
    private ActivityController<MovieTrailerActivity> openTrailer() {
        IntentLauncher.openPlayerPage(from, "101", "River of Stars");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MovieTrailerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MovieTrailerActivity.class, next).setup();
    }

    /**
     * The list page starts FeedPlayerActivity; its target class is not checked here.
     */
    private ActivityController<FeedPlayerActivity> openFeed() {
        IntentLauncher.openListPage(from, "River of Stars", 0, 3);
        return Robolectric.buildActivity(FeedPlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void theTrailerPagePlaysTheServersClipsAndPausesWhenLeft() {
        ActivityController<MovieTrailerActivity> trailer = openTrailer();
        Player player = playing(trailer.get());
        // The screen fetched its clip list from the /338/ route.
        assertTrue(requested("/338/"));
        // The first page plays the server's clip with the movie id as query.
        assertEquals(server.url() + "/media/clip.wav?101", clip(player));
        waitFor(() -> requested("/media/clip.wav"));
        // Leaving the screen must clear play-when-ready, and the player is still readable after
        // the screen stops.
        trailer.pause().stop();
        assertFalse(player.getPlayWhenReady());
        trailer.destroy();
    }

    @Test
    public void swipingToTheNextClipPlaysIt() {
        ActivityController<MovieTrailerActivity> trailer = openTrailer();
        playing(trailer.get());
        RecyclerView pages = trailer.get().findViewById(R.id.diXs);
        // Scrolling to position 1 brings the next page up; the test waits until the new page's
        // player loads clip 102.
        pages.smoothScrollToPosition(1);
        waitFor(() -> clip(playing(trailer.get())).endsWith("?102"));
        trailer.pause().stop().destroy();
    }

    @Test
    public void openingTheMovieFromTheTrailerPageClosesIt() {
        MovieTrailerActivity trailer = openTrailer().get();
        // From the trailer screen, opening the movie always finishes that screen. With the switch
        // off it starts no activity.
        IntentLauncher.openPlayerIfDownloaded(trailer, "101", "River of Stars", 1, 9, "", "", false);
        assertTrue(trailer.isFinishing());
        assertNull(shadowOf(trailer).getNextStartedActivity());

        MovieTrailerActivity again = openTrailer().get();
        // With the switch on, it starts PlayerLauncherActivity as the screen finishes.
        startSwitch(true);
        IntentLauncher.openPlayerIfDownloaded(again, "101", "River of Stars", 1, 9, "", "", false);
        assertTrue(again.isFinishing());
        assertEquals(PlayerLauncherActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFeedScreenPlaysTheServersClips() {
        ActivityController<FeedPlayerActivity> feed = openFeed();
        Player player = playing(feed.get());
        assertEquals(server.url() + "/media/clip.wav?101", clip(player));
        feed.pause().stop().destroy();
    }

    /** The first {@code count} pages of the screen: a clip's movie id, or "ad". */
    private static List<String> pages(Activity screen, int count) {
        RecyclerView pages = screen.findViewById(R.id.diXs);
        List<String> shown = new ArrayList<>();
        // Reads the adapter's data, not the views, so pages that have not been laid out are listed
        // too. A page with no sid is an ad.
        for (MovieListResponse2.Episode page : ((EpisodeAdapter) pages.getAdapter()).getdata().subList(0, count)) {
            shown.add(page.sid == null ? "ad" : page.sid);
        }
        return shown;
    }

    @Test
    public void withAdsOnEveryClipStaysAndAnAdFollowsEachFourth() {
        AppConfig.getInstance().adEnabled = true;
        try {
            ActivityController<MovieTrailerActivity> trailer = openTrailer();
            playing(trailer.get());
            // Four clips and then an ad at index 4 on both screens: no clip is dropped to make
            // room.
            assertEquals(Arrays.asList("101", "102", "103", "201", "ad"), pages(trailer.get(), 5));
            trailer.pause().stop().destroy();
            ActivityController<FeedPlayerActivity> feed = openFeed();
            playing(feed.get());
            assertEquals(Arrays.asList("101", "102", "103", "201", "ad"), pages(feed.get(), 5));
            feed.pause().stop().destroy();
        } finally {
            AppConfig.getInstance().adEnabled = false;
        }
    }

    @Test
    public void adsTurnedOnWhileClipsShowKeepEveryClipAndTheOnePlaying() {
        ActivityController<MovieTrailerActivity> trailer = openTrailer();
        ActivityController<FeedPlayerActivity> feed = openFeed();
        Activity[] screens = {trailer.get(), feed.get()};
        // Each screen waits for eight pages before ads are switched on.
        for (Activity screen : screens) { // the server's four clips, and the same four loaded after them
            waitFor(() -> ((RecyclerView) screen.findViewById(R.id.diXs)).getAdapter().getItemCount() == 8);
        }
        AppConfig.getInstance().adEnabled = true;
        try {
            for (Activity screen : screens) {
                RecyclerView pages = screen.findViewById(R.id.diXs);
                pages.smoothScrollToPosition(5); // clip 102: the ads that come in go before it too
                // Two ads come in, one after each group of four, taking the count from 8 to 10.
                // The short idle lets the list settle before it is read.
                waitFor(() -> pages.getAdapter().getItemCount() == 10);
                idleFor(500);
                assertEquals(Arrays.asList("101", "102", "103", "201", "ad", "101", "102", "103", "201", "ad"),
                        pages(screen, 10));
                // The page on screen still plays clip 102 after the ads are added.
                assertEquals(server.url() + "/media/clip.wav?102", clip(playing(screen)));
            }
        } finally {
            AppConfig.getInstance().adEnabled = false;
        }
        trailer.pause().stop().destroy();
        feed.pause().stop().destroy();
    }

    @Test
    public void aFailedLoadOfMoreClipsIsAskedAgainOnTheNextSwipe() throws Exception {
        // The real clip list is fetched once, so the route below can replay it on every request
        // except the failing one.
        JsonElement clips = JsonParser.parseReader(new InputStreamReader(new URL(server.url() + "/338/").openStream()));
        AtomicInteger asked = new AtomicInteger();
        // each screen's second ask, the load of more clips after the first ones, fails (an answer without ok status)
        server.route("/338/", request -> asked.incrementAndGet() == 2 ? new JsonObject() : clips);
        List<Supplier<ActivityController<?>>> screens = Arrays.asList(this::openTrailer, this::openFeed);
        for (Supplier<ActivityController<?>> open : screens) {
            // The counter is reset for each screen, so the second request of each screen is the
            // one that fails.
            asked.set(0);
            ActivityController<?> screen = open.get();
            RecyclerView pages = screen.get().findViewById(R.id.diXs);
            waitFor(() -> asked.get() == 2);
            // The failed load of more clips leaves four pages.
            idleFor(500); // the failure reaches the screen
            pages.smoothScrollToPosition(1);
            // Swiping asks again, and the retried answer adds four more pages, making eight.
            waitFor(() -> pages.getAdapter().getItemCount() == 8);
            screen.pause().stop().destroy();
        }
    }

    /**
     * Movie ids of every stored play record, in the order the record list returns them.
     */
    private static List<String> watched() {
        List<String> ids = new ArrayList<>();
        for (PlayRecord record : DownloadManager2.getInstance().getPlayRecords()) {
            ids.add(record.movieId);
        }
        return ids;
    }

    @Test
    public void swipingOnAfterTenSecondsKeepsTheClipJustWatchedInTheHistory() {
        // Records are cleared first so the checks below see only this test's records.
        LiteOrmHelper.getInstance().delete(DownloadManager2.getInstance().getPlayRecords());
        ActivityController<MovieTrailerActivity> trailer = openTrailer();
        ActivityController<FeedPlayerActivity> feed = openFeed();
        playing(trailer.get());
        playing(feed.get());
        // Both screens play their first clip for 11 seconds, past the ten-second mark.
        idleFor(11000);
        for (Activity screen : new Activity[]{trailer.get(), feed.get()}) {
            ((RecyclerView) screen.findViewById(R.id.diXs)).smoothScrollToPosition(1);
            waitFor(() -> clip(playing(screen)).endsWith("?102"));
            // Leaving clip 101 after that records it exactly once. The records are then cleared so
            // the second screen is checked on its own.
            waitFor(() -> watched().contains("101"));
            assertEquals(Arrays.asList("101"), watched());
            LiteOrmHelper.getInstance().delete(DownloadManager2.getInstance().getPlayRecords());
        }
        trailer.pause().stop().destroy();
        feed.pause().stop().destroy();
    }
}
