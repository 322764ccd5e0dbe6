/*
 * Drives the movie download service against the local test server. A test either stores a movie
 * row and queues it through DownloadHelper, or sends an add command itself, then hands the started
 * service intent to the service and polls until the stored row or the recorded events reach the
 * state it expects. The checks cover the downloaded bytes, the foreground notification and its tap
 * intent, the order of posted events, one download running at a time, and error endings. row,
 * whats, events, waitFor and the delivery helpers come from the inherited test base.
 */
package com.braletec.cubohue.downservice.movieservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.braletec.cubohue.DownloadsTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.DownloadHelper;
import com.braletec.cubohue.util.StorageUtils;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import server.DownloadRoutes;

public class DownloadServiceTest extends DownloadsTestCase {
    private final Context app = App.getContext();

    /**
     * The row is stored first and the queue call passes the server's link for the same id, so
     * later row(id) calls read back that record.
     */
    private void queue(String id, String title) {
        movieRow(id, title);
        DownloadHelper.getInstance(app).queueMovieDownload(app, title, id, "mp4", DownloadRoutes.link(server, id));
    }

    @Test
    public void aQueuedMovieIsDownloadedToItsFileUnderTheOngoingNotification() throws Exception {
        queue("101", "River of Stars");
        DownloadService service = deliverStartedService();

        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertTrue((notice.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(HomeActivity2.class.getName(), tap.getComponent().getClassName());
        assertEquals(DecodedStringConstants.ACTION_NOTIFICATION_CLICK, tap.getAction());
        int status = row("101").downStatus; // downloading, or already done on a fast machine
        assertTrue(status == 2 || status == 8);

        // Status 8 is waited for before the file is read; its bytes must equal what the server
        // route serves for id 101 at 98304 bytes.
        waitFor(() -> row("101").downStatus == 8);
        DownloadItem done = row("101");
        assertEquals(6, done.type);
        assertArrayEquals(DownloadRoutes.bytes("101", 98304), Files.readAllBytes(new File(done.getAddress()).toPath()));
        // The events for this id must be exactly 6 and then 5, in that order; any extra or
        // repeated event fails the list equality.
        assertEquals(Arrays.asList(6, 5), whats("101"));
        // The service must also have stopped itself once the download ended.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theMoviePagesDownloadButtonDownloadsItsFile() throws Exception {
        // Here the row and link come from clicking the movie page's button, and the file must then
        // equal the server's clip.wav byte for byte.
        openMoviePage().findViewById(R.id.screen_download).performClick();
        deliverStartedService();
        waitFor(() -> row("101").downStatus == 8);
        try (InputStream clip = new URL(server.url() + "/media/clip.wav").openStream()) {
            assertArrayEquals(clip.readAllBytes(), Files.readAllBytes(new File(row("101").getAddress()).toPath()));
        }
    }

    @Test
    public void progressIsPostedAndStoredWhileTheFileArrives() {
        // Pacing the server route slows the transfer so at least one event with what 16 is posted
        // before the end; the first such event must carry a progress strictly between 0 and 100
        // and status 2.
        DownloadRoutes.of(server).pace = 250;
        queue("101", "River of Stars");
        deliverStartedService();
        waitFor(() -> whats("101").contains(16));
        Event progress = events.stream().filter(e -> e.what == 16).findFirst().get();
        assertTrue(progress.progress > 0 && progress.progress < 100);
        assertEquals(2, progress.status);
        // The stored row must get a progress above 0 as well, and the last wait lets the download
        // finish before the test ends.
        waitFor(() -> row("101").getProgress() > 0);
        waitFor(() -> row("101").downStatus == 8);
    }

    @Test
    public void anEpisodesProgressIsPostedUnderTheIdItsEpisodeListMatches() {
        // the command DownloadHelper.queueListDownload sends for episode 201-1-1 of series 201 (season 1)
        DownloadInfo info = new DownloadInfo();
        // The fields mirror the list command: the name joins 2011, the episode and series ids, and
        // the series and season titles with && separators, and mkdirs must create the season
        // folder fresh, as it returns false when the folder already exists.
        info.url = DownloadRoutes.link(server, "201-1-1");
        info.path = StorageUtils.getExternalFilesMoviePath(app) + "/Glass Valley/Season 1 - Arrival_MP4";
        info.name = "2011&&201-1-1@@201&&Glass Valley&&Season 1 - Arrival.mp4";
        assertTrue(new File(info.path).mkdirs());
        info.movieId = "201-1-1@@201";
        info.type = 3;
        info.videoFrom = 1;
        DownloadRoutes.of(server).pace = 300;
        // The add command goes straight to the service, with no row queued through DownloadHelper.
        deliver(new Intent(app, DownloadService.class).setAction(DownloadService.ACTION_ADD).putExtra("", info));
        // SeasonEpisodeFragment matches events to the episode id + "@@" + series id
        waitFor(() -> whats("201-1-1@@201").contains(5));
        // distinct() folds repeated progress events into one, so the order must read 6, then 16
        // once or more, then 5; the cache file must then exist as a file.
        assertEquals(Arrays.asList(6, 16, 5), whats("201-1-1@@201").stream().distinct().collect(Collectors.toList()));
        assertTrue(new File(info.getCashFilePath()).isFile());
    }

    @Test
    public void oneDownloadRunsAtATimeTheNextWaitsItsTurn() {
        // With pace 50 the first download is still running when the second command arrives, so 101
        // holds status 2 while 102 stays at 1.
        DownloadRoutes.of(server).pace = 50;
        queue("101", "River of Stars");
        deliverStartedService();
        queue("102", "The Quiet Harbour");
        deliverStartedService();
        assertEquals(2, row("101").downStatus);
        assertEquals(1, row("102").downStatus);
        // Waiting on 102 alone is enough, since 101 must already read 8 by then.
        waitFor(() -> row("102").downStatus == 8);
        assertEquals(8, row("101").downStatus);
        // m2 started only when m1 was done
        assertTrue(events.indexOf(events.stream().filter(e -> e.what == 5).findFirst().get())
                < events.indexOf(events.stream().filter(e -> "102".equals(e.id) && e.what == 6).findFirst().get()));
    }

    @Test
    public void aFileTheServerLacksEndsInError() {
        // The server has no file for m9, so the row must end at 500 and an event with what 8 must
        // be posted.
        queue("m9", "Not On The Server");
        deliverStartedService();
        waitFor(() -> row("m9").downStatus == 500);
        assertTrue(whats("m9").contains(8));
    }

    @Test
    public void aFileThatCannotBeWrittenEndsInError() throws Exception {
        queue("102", "The Quiet Harbour");
        File folder = new File(row("102").path);
        // The movie's folder is swapped for a plain file of the same name, so writing into it
        // fails; both delete and createNewFile must succeed for this setup to hold.
        assertTrue(folder.delete() && folder.createNewFile());
        deliverStartedService();
        waitFor(() -> row("102").downStatus == 500);
        assertTrue(whats("102").contains(8));
    }
}
