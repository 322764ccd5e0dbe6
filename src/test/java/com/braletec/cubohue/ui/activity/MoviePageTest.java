/*
 * Tests the movie page, PlayerLauncherActivity, which is reached through
 * IntentLauncher.openPlayerIfDownloaded from the activity that PlayerTestCase provides. The first
 * test shows that, without startSwitch(true), nothing starts, so every other test opens that gate
 * first. Helpers build the page, wait for the StyledPlayerView added to screen_player_frame, and
 * seed the watch history or a downloaded file. Tests then wait for playback to end and check the
 * media URI, duration, resume point, the history row MovieDownloadManager keeps, and the requests
 * the test server saw.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.PlayerTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.util.IntentLauncher;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class MoviePageTest extends PlayerTestCase {

    private ActivityController<PlayerLauncherActivity> openMovie() {
        // Every page test goes through this one call, so movie 101 always opens with the same
        // arguments.
        IntentLauncher.openPlayerIfDownloaded(from, "101", "River of Stars", 1, 9, "", "", false);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the launcher started some other activity.
        assertEquals(PlayerLauncherActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerLauncherActivity.class, next).setup();
    }

    /** Keeps movie {@code id} in the watch history as watched to {@code progress} of {@code total}. */
    private static void keepHistory(String id, long progress, long total) {
        PlayHistory kept = new PlayHistory();
        kept.movieId = id;
        kept.playProgress = progress;
        kept.totalPlayProgress = total;
        // Saved through the same manager whose findHistory the later asserts read.
        MovieDownloadManager.getInstance().savePlayHistory(kept, false, false);
    }

    private Player playerOf(PlayerLauncherActivity page) {
        FrameLayout frame = page.findViewById(R.id.screen_player_frame);
        // The player view is the frame's second child, at index 1, and it is added after setup, so
        // the helper waits until the frame holds more than one child.
        waitFor(() -> frame.getChildCount() > 1);
        return ((StyledPlayerView) frame.getChildAt(1)).getPlayer();
    }

    @Test
    public void withTheDownloadGateClosedTappingAMovieOpensNothing() {
        IntentLauncher.openPlayerIfDownloaded(from, "101", "River of Stars", 1, 9, "", "", false);
        // With the gate still closed, the launcher starts no activity.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void aMovieOpensItsPagePlaysItsLinkAndShowsItsSummary() {
        startSwitch(true);
        PlayerLauncherActivity page = openMovie().get();
        Player player = playerOf(page);
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(server.url() + "/media/clip.wav", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The clip served at /media/clip.wav lasts 500 ms as the player reports it; the history
        // and resume tests use the same figure.
        assertEquals(500, player.getDuration());
        TextView name = page.findViewById(R.id.diKr);
        assertEquals("River of Stars", name.getText().toString());
        // a finger on its description stays in the panel (the modules' tiles lie under it); its list's rows show
        // whole, as the panel scrolls
        tapAt(page.getWindow().getDecorView(), page.findViewById(R.id.dlFZ));
        assertNull(shadowOf(page).getNextStartedActivity());
        View panel = page.getSupportFragmentManager().findFragmentById(R.id.screen_panel).getView();
        RecyclerView list = panel.findViewById(R.id.dIRZ);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // canScrollVertically(1) being false means the list cannot move further down by itself,
        // with its rows laid out whole inside the panel.
        assertFalse(list.canScrollVertically(1));
        page.findViewById(R.id.dEyR).performClick();
        // After the click on dEyR, diKr leaves the view hierarchy, but the activity stays open.
        waitFor(() -> page.findViewById(R.id.diKr) == null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void theTitleBarCastsAndSharesTheMoviesFile() {
        startSwitch(true);
        PlayerLauncherActivity page = openMovie().get();
        // screen_cast is added or shown after setup, so the test waits until it is shown before
        // clicking it.
        waitFor(() -> page.findViewById(R.id.screen_cast).isShown());
        page.findViewById(R.id.screen_cast).performClick();
        assertEquals(CastPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.screen_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // The share screen receives the movie's title through its intent and shows it in
        // screen_title.
        assertEquals("River of Stars", ((TextView) screen.findViewById(R.id.screen_title)).getText().toString());
    }

    /** Movie 101 downloaded: its file, and the finished download's row. */
    private DownloadItem download() throws Exception {
        File file = new File(App.getContext().getFilesDir(), "101.wav");
        try (InputStream in = new URL(server.url() + "/media/clip.wav").openStream()) {
            // Downloads the served clip into the files dir as 101.wav, using the same bytes the
            // online tests stream.
            Files.copy(in, file.toPath());
        }
        // Cleared so that a later requested check sees only what the page itself asked for, not
        // this copy.
        server.received.clear();
        DownloadItem download = new DownloadItem();
        download.setMovie_id("101");
        download.type = 6;
        download.setAddress(file.getPath());
        // Replace lets a later insert of the same row overwrite it, as the by-id test does when it
        // adds a title.
        LiteOrmHelper.getInstance().insert(download, ConflictAlgorithm.Replace);
        return download;
    }

    @Test
    public void aDownloadedMoviePlaysItsFile() throws Exception {
        File file = new File(download().getAddress());
        startSwitch(true);
        Player player = playerOf(openMovie().get());
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(Uri.fromFile(file), player.getCurrentMediaItem().localConfiguration.uri);
        // The media URI is the local file, and no request for the clip reached the server after
        // the log was cleared.
        assertFalse(requested("/media/clip.wav"));
    }

    @Test
    public void continueWatchingLeavesOutWhatWasWatchedToTheEnd() {
        // A local history row for 103, watched to 950 of 1000, is saved before the page opens; the
        // title counts below depend on it.
        keepHistory("103", 950, 1000);
        startSwitch(true);
        PlayerLauncherActivity page = openMovie().get();
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.screen_container) != null);
        // the module list fills the page under the player
        View modules = page.findViewById(R.id.screen_container);
        waitFor(() -> modules.findViewById(R.id.dIRZ) != null && modules.findViewById(R.id.dIRZ).isLaidOut());
        // The module list must be taller than nine tenths of the container, in integer maths: for
        // a 1000 px container, 1000 * 9 / 10 = 900, so the list needs at least 901 px.
        assertTrue(modules.findViewById(R.id.dIRZ).getHeight() > modules.getHeight() * 9 / 10);
        // Collects every item_title text in the container's view across all its modules, so
        // duplicates between modules are counted.
        List<String> titles = texts(page.getSupportFragmentManager().findFragmentById(R.id.screen_container).getView(),
                R.id.item_title);
        // "More like this": m2 and m3; "Continue watching" (the server's history m2, m3) without m3.
        assertEquals(2, Collections.frequency(titles, "The Quiet Harbour"));
        assertEquals(1, Collections.frequency(titles, "Night Train to Vella"));
    }

    @Test
    public void aMovieWhoseDetailFailsToLoadSaysSo() {
        // Makes the test server answer with status 500, so the detail load fails and a toast is
        // the only visible result.
        server.failWith = 500;
        startSwitch(true);
        openMovie();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aMovieLeftHalfWatchedPlaysOnFromWhereItWasLeft() {
        // Movie 101 is saved as watched to 300 of its 500 ms before the page opens.
        keepHistory("101", 300, 500);
        startSwitch(true);
        Player player = playerOf(openMovie().get());
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // the clip plays in 100 ms buffers: from 300 ms on, the last 2 of its 5
        assertEquals(2, ((ExoPlayer) player).getAudioDecoderCounters().renderedOutputBufferCount);
    }

    @Test
    public void aMovieOpenedByIdShowsAndKeepsTheTitleItLoadsOrItsDownloadHolds() throws Exception {
        DownloadItem download = download(); // it plays its file before the title comes
        startSwitch(true);
        // Runs twice: first online, where the title comes from the detail load, then with the
        // server failing, where only the download row's title can supply it.
        for (boolean online : new boolean[] {true, false}) {
            if (!online) { // the title never loads: the download's row holds it
                server.failWith = 500;
                download.setTitle("River of Stars");
                LiteOrmHelper.getInstance().insert(download, ConflictAlgorithm.Replace);
            }
            // DetailActivity gets the id under the empty-string extra key and starts the page
            // itself; the page is built from that started intent on the next line.
            Intent byId = new Intent(from, DetailActivity.class).putExtra("", "101");
            Intent page = shadowOf(Robolectric.buildActivity(DetailActivity.class, byId).setup().get()).getNextStartedActivity();
            ActivityController<PlayerLauncherActivity> screen = Robolectric.buildActivity(PlayerLauncherActivity.class, page).setup();
            TextView title = screen.get().findViewById(R.id.screen_title);
            waitFor(() -> title.getText().toString().equals("River of Stars"));
            playerOf(screen.get());
            // The history is read only after the page is torn down, so the check is on the title
            // stored on leaving.
            screen.pause().stop().destroy();
            assertEquals("River of Stars", MovieDownloadManager.getInstance().findHistory("101").title);
        }
    }

    @Test
    public void leavingThePageKeepsTheWatchHistoryAndSyncsItWhenLoggedIn() {
        logIn();
        startSwitch(true);
        ActivityController<PlayerLauncherActivity> page = openMovie();
        Player player = playerOf(page.get());
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // Only pause and stop before the checks, because the history is already saved by then,
        // with progress and total both at the 500 ms end.
        page.pause().stop();
        PlayHistory kept = MovieDownloadManager.getInstance().findHistory("101");
        assertEquals("River of Stars", kept.title);
        assertEquals(500, kept.playProgress);
        assertEquals(500, kept.totalPlayProgress);
        // With a user logged in, leaving also sends a /311/ request, which the test waits for.
        waitFor(() -> requested("/311/"));
        page.destroy();
    }

    @Test
    public void loggedOutTheWatchHistoryStaysOnTheDevice() {
        startSwitch(true);
        ActivityController<PlayerLauncherActivity> page = openMovie();
        playerOf(page.get());
        page.pause().stop().destroy();
        assertEquals("8.1", MovieDownloadManager.getInstance().findHistory("101").rate);
        // Idles 300 ms before checking, so that a late /311/ request would already have been
        // recorded.
        idleFor(300);
        assertFalse(requested("/311/"));
    }
}
