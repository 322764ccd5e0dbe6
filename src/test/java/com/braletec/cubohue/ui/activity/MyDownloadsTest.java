/*
 * Seeds the download database before each test, then opens ListContainerActivity on the downloads
 * list and drives its RecyclerView. The seed is a finished movie with a file on disk, a series
 * folder with one finished episode file, and an unfinished movie. Clicks and taps are checked
 * through the activities and services the application records as started, and a deletion through
 * the files that vanish.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.DownloadsTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.downservice.movieservice.DownloadTask;
import com.braletec.cubohue.util.StorageUtils;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** "My downloads" (DownloadListAdapter in the list screen) and the screens it opens. */
public class MyDownloadsTest extends DownloadsTestCase {
    /**
     * The application context, used both for the storage paths and for the list's intent.
     */
    private final Context app = App.getContext();
    /**
     * Kept so that tests can reuse the finished movie's file and check that its folder is gone
     * after a delete.
     */
    private File movieFile;

    private static File file(String path) throws Exception {
        File f = new File(path);
        // assertTrue on mkdirs fails the setup if the parent folder already exists, so no two
        // files made here may share a folder.
        assertTrue(f.getParentFile().mkdirs());
        // Writes 2048 bytes, so the file exists and is not empty.
        Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    /** The rows the download service leaves: a finished movie, a series folder with a finished episode, one unfinished movie. */
    @Before
    public void downloads() throws Exception {
        String base = StorageUtils.getExternalFilesDownloadPath(app);
        movieFile = file(base + "/River of Stars_MP4/m1River of Stars.mp4");
        DownloadItem movie = new DownloadItem();
        movie.setMovie_id("101");
        movie.setTitle("River of Stars");
        movie.type = 6;
        movie.downStatus = 8;
        // The movie's path is its folder and its address is the file; the delete test expects that
        // whole folder to go.
        movie.path = movieFile.getParent();
        movie.setAddress(movieFile.getPath());
        DownloadItem series = new DownloadItem();
        series.setMovie_id("2011");
        series.setTitle("Glass Valley Season 1");
        series.type = 6;
        series.downStatus = 8;
        series.videofrom = 2;
        // The series row's address is a folder under the movie path; the episode file is created
        // inside it below.
        series.setAddress(StorageUtils.getExternalFilesMoviePath(app) + "/Glass Valley");
        DownloadEpisode episode = new DownloadEpisode();
        // The episode is tied to the series through list id 2011, the series' movie id.
        episode.setList_id("2011");
        episode.setTvId("201-1-1@@201");
        episode.setTitle("Season 1 - Arrival");
        episode.type = 6;
        episode.downStatus = 8;
        episode.setAddress(file(series.getAddress() + "/Arrival_MP4/a.mp4").getPath());
        DownloadItem unfinished = new DownloadItem();
        unfinished.setMovie_id("102");
        unfinished.type = 3;
        unfinished.downStatus = 2;
        // Replace overwrites any row with the same key, so rerunning the setup does not fail on
        // duplicates.
        LiteOrmHelper.getInstance().insert(movie, ConflictAlgorithm.Replace);
        LiteOrmHelper.getInstance().insert(series, ConflictAlgorithm.Replace);
        LiteOrmHelper.getInstance().insert(episode, ConflictAlgorithm.Replace);
        LiteOrmHelper.getInstance().insert(unfinished, ConflictAlgorithm.Replace);
    }

    private RecyclerView myDownloads() {
        // ListContainerActivity.startMyActivity(ctx, type, 1): the downloads list
        ListContainerActivity screen = Robolectric.buildActivity(ListContainerActivity.class,
                new Intent(app, ListContainerActivity.class).putExtra("", 1)).setup().get();
        // Runs the pending main-looper work so the adapter is filled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.dazI);
        // Measures and lays out the list at 1080 by 5000 px so that every row gets a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // Throws a NullPointerException if the row at that position has no view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSummaryAndTheFinishedDownloadsAndOpensThem() {
        RecyclerView list = myDownloads();
        // Three items, for four stored rows: the summary at 0, the finished movie at 1 and the
        // series at 2; neither the episode nor the unfinished movie gets an item of its own.
        assertEquals(3, list.getAdapter().getItemCount());
        // Polled, because the summary's text fills in after layout.
        waitFor(() -> text(item(list, 0), R.id.dLGX).equals("1"));
        assertEquals("River of Stars", text(item(list, 1), R.id.dIuF));
        assertEquals("1", text(item(list, 2), R.id.dIGC));

        item(list, 0).performClick();
        // Starts are read from the application's shadow, not an activity's.
        assertEquals(DownloadingActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());

        // the player gate of IntentLauncher.openPlayerIfDownloaded, which the start's switch opens
        startSwitch(true);
        // a finger on a finished row right of its Delete opens it
        View movie = item(list, 1), delete = movie.findViewById(R.id.dmCN);
        // Taps 10 px in from the row's right edge, level with dmCN's centre; in a 1080 px wide row
        // that is x = 1070.
        tapAt(movie, movie.getWidth() - 10, delete.getTop() + delete.getHeight() / 2f);
        Intent play = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(PlayerLauncherActivity.class.getName(), play.getComponent().getClassName());
        PlayerLauncherActivity player = Robolectric.buildActivity(PlayerLauncherActivity.class, play).setup().get();
        // the finished file plays in place of the cover
        assertEquals(View.GONE, player.findViewById(R.id.screen_cover).getVisibility());
        assertTrue(((ViewGroup) player.findViewById(R.id.screen_player_frame)).getChildAt(1) instanceof StyledPlayerView);

        item(list, 2).performClick();
        Intent series = shadowOf(App.getInstance()).getNextStartedActivity();
        DownloadedEpisodesActivity episodes = Robolectric.buildActivity(DownloadedEpisodesActivity.class, series).setup().get();
        ListView titles = episodes.findViewById(R.id.screen_list);
        // The episode screen lists titles as plain adapter items, so getItem(0) is the title
        // string itself.
        assertEquals("Season 1 - Arrival", titles.getAdapter().getItem(0));
        // performItemClick with a null view, position 0 and id 0 runs the list's item click
        // listener.
        titles.performItemClick(null, 0, 0);
        Intent episode = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(PlayerLauncherActivity.class.getName(), episode.getComponent().getClassName());
    }

    @Test
    public void aFinishedMovieStoredWithoutATitleIsListedUnderItsFileName() {
        DownloadItem untitled = new DownloadItem();
        untitled.setMovie_id("103");
        untitled.setFileName("Night Train");
        untitled.type = 6;
        untitled.downStatus = 8;
        untitled.setAddress(movieFile.getPath());
        LiteOrmHelper.getInstance().insert(untitled, ConflictAlgorithm.Replace);
        RecyclerView list = myDownloads();
        // The untitled row is expected at index 3, after the three items from the setup.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Night Train", text(item(list, 3), R.id.dIuF));
    }

    @Test
    public void deletingAFinishedMovieRemovesItsFilesAndTellsTheService() {
        RecyclerView list = myDownloads();
        // Taps the centre of dIrj in the movie row, then confirms the dialog that opens.
        tapAt(item(list, 1), item(list, 1).findViewById(R.id.dIrj));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The row leaves the adapter at once, while the file deletion is waited for on the next
        // line.
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> !movieFile.getParentFile().exists());
        // nextStartedService comes from DownloadsTestCase; the DownloadTask under the empty-key
        // extra must carry movie id 101.
        Intent command = nextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        assertEquals("101", ((DownloadTask) command.getSerializableExtra("")).movieId);
    }
}
