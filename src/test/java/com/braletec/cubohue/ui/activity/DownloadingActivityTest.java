/*
 * Tests DownloadingActivity, the grid of downloads in progress, on one paused item stored in the
 * database before the screen opens. A tap on the cell, or a choice in its corner menu, must send
 * DownloadService a command intent carrying a DownloadTask. Progress reaches the screen as a
 * Message on the default EventBus, and the cell must show it. open() has to run first, because it
 * sets the grid field that cell() lays out and reads.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.DownloadsTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.downservice.movieservice.DownloadTask;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadService;
import com.braletec.cubohue.util.AppContext;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The downloads in progress (the download grid): the commands it sends to the download service, its progress. */
public class DownloadingActivityTest extends DownloadsTestCase {

    /**
     * Set by open() and read by cell(), so a test must call open() first.
     */
    private RecyclerView grid;

    /**
     * A RecyclerView binds no rows until it is measured and laid out; the fixed 1080x2000 box
     * leaves room for the cell at position 0. Calling it again after a change rebinds, so its
     * views show the current state.
     */
    private View cell() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    private View open() {
        // A paused item for movie 102 with status 300, type 3, its server download URL and a local
        // path. The screen lists it as the one cell.
        DownloadItem paused = new DownloadItem();
        paused.setMovie_id("102");
        paused.setFileName("The Quiet Harbour");
        paused.type = 3;
        paused.downStatus = 300;
        paused.downUrl = server.url() + "/files/m2.mp4";
        paused.path = "/downloads/m2";
        paused.setAddress("/downloads/m2/m2The Quiet Harbour.mp4");
        // Replace overwrites any row already stored under the same key.
        LiteOrmHelper.getInstance().insert(paused, ConflictAlgorithm.Replace);
        DownloadingActivity screen = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        grid = screen.findViewById(R.id.screen_grid);
        // With no item animator, a change is bound straight into the cell rather than into an
        // animating copy.
        grid.setItemAnimator(null);
        assertEquals(1, grid.getAdapter().getItemCount());
        return cell();
    }

    /**
     * Takes the next started service intent, checks that it targets DownloadService with the given
     * action, and returns the DownloadTask carried as a serializable extra.
     */
    private static DownloadTask sent(String action) {
        Intent command = nextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        assertEquals(action, command.getAction());
        return (DownloadTask) command.getSerializableExtra("");
    }

    @Test
    public void tappingResumesAndTheCornerMenuPutsItFirst() {
        View cell = open();
        // Tapping the paused cell asks for ACTION_DOWNLOAD; the task carries the stored movie id
        // and status 300.
        cell.findViewById(R.id.dlsO).performClick();
        DownloadTask resume = sent(MovieDownloadService.ACTION_DOWNLOAD);
        assertEquals("102", resume.movieId);
        assertEquals(300, resume.status);

        // The corner button opens a dialog, and its priority entry sends ACTION_PRIORITY for the
        // same movie.
        cell.findViewById(R.id.dDIS).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_priority).performClick();
        assertEquals("102", sent(MovieDownloadService.ACTION_PRIORITY).movieId);
    }

    /**
     * Sends the task the same way the screen receives service progress here: as the obj of a
     * Message posted on the default EventBus.
     */
    private static void postProgress(DownloadTask progress) {
        Message msg = new Message();
        msg.what = 16;
        msg.arg1 = 1002;
        msg.obj = progress;
        EventBus.getDefault().post(msg);
    }

    @Test
    public void theServicesProgressShowsInTheCell() {
        open();
        DownloadTask progress = new DownloadTask();
        progress.movieId = "102";
        progress.status = 2;
        progress.speed = 4096;
        postProgress(progress);
        // Laid out again so the cell shows the posted progress.
        View cell = cell();
        // A speed of 4096 must appear exactly as AppContext.formatSpeed(4096) formats it, and
        // visible.
        assertEquals(AppContext.formatSpeed(4096), ((TextView) cell.findViewById(R.id.dloY)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.dloY).getVisibility());
    }

    @Test
    public void whileTheSizeIsUnknownTheCellDoesNotShowItDone() {
        open();
        DownloadTask progress = new DownloadTask();
        progress.movieId = "102";
        progress.status = 2;
        // Only the loaded length is set, 4096, with no total size, so the percentage must stay at
        // "0%" instead of showing a finished value.
        progress.loadingLength = 4096;
        postProgress(progress);
        assertEquals("0%", ((TextView) cell().findViewById(R.id.daHw)).getText().toString());
    }
}
