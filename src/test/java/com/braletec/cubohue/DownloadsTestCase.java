package com.braletec.cubohue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.downservice.movieservice.DownloadStatusEvent;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.downservice.movieservice.TaskScheduler;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * For the download tests: a device with mounted storage, the app's singletons that keep the database or a
 * context (kept by the JVM from test to test) started afresh, the download service run as the system runs it,
 * and the download events recorded as the screens receive them.
 */
public abstract class DownloadsTestCase extends AppTestCase {
    /** One download event as posted: what, and the download's id, status and progress at that moment. */
    public static class Event {
        public final int what;
        public final String id;
        public final int status;
        public final int progress;

        Event(Message msg) {
            what = msg.what;
            DownloadStatusEvent e = (DownloadStatusEvent) msg.obj;
            id = e == null ? null : e.movieId;
            status = e == null ? 0 : e.status;
            progress = e == null ? 0 : e.progress;
        }
    }

    protected final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private ServiceController<DownloadService> service;

    @Subscribe
    public void onEvent(Message msg) {
        if (msg.arg1 == 1002) {
            events.add(new Event(msg));
        }
    }

    @Before
    public void freshDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clear(EventBus.class, "defaultInstance");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopDownloads() throws Exception {
        if (service != null) {
            service.destroy();
        }
        Field running = TaskScheduler.class.getDeclaredField("running");
        running.setAccessible(true);
        for (Object id : new ArrayList<>(((Map<?, ?>) running.get(null)).keySet())) {
            TaskScheduler.cancel((String) id);
        }
    }

    /** Gives the service the command the app sent last, as the system does (starting it the first time). */
    protected DownloadService deliverStartedService() {
        Intent intent = nextStartedService();
        if (intent == null) {
            throw new AssertionError("no command was sent to a service");
        }
        return deliver(intent);
    }

    protected DownloadService deliver(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, intent).create();
        } else {
            service.withIntent(intent);
        }
        return service.startCommand(0, 1).get();
    }

    /** Opens movie 101's page as a tap on the movie does (with the start's switch on) and waits for its buttons. */
    protected PlayerLauncherActivity openMoviePage() {
        startSwitch(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentLauncher.openPlayerIfDownloaded(from, "101", "River of Stars", 1, 9, "", "", false);
        PlayerLauncherActivity page = Robolectric.buildActivity(PlayerLauncherActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> page.findViewById(R.id.screen_download).isShown());
        return page;
    }

    /** A movie row as the movie's page stores it before it asks DownloadHelper to download the movie. */
    protected static void movieRow(String id, String title) {
        DownloadItem row = new DownloadItem();
        row.setMovie_id(id);
        row.setTitle(title);
        LiteOrmHelper.getInstance().insert(row, ConflictAlgorithm.Replace);
    }

    protected static DownloadItem row(String id) {
        List<DownloadItem> rows = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    protected List<Integer> whats(String id) {
        List<Integer> whats = new ArrayList<>();
        synchronized (events) {
            for (Event e : events) {
                if (id.equals(e.id)) {
                    whats.add(e.what);
                }
            }
        }
        return whats;
    }
}
