package com.braletec.cubohue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.util.DownloadHelper;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Creates the app's content providers, starts the API server replacement on a free loopback port and points the
 * app's host settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The JVM keeps these singletons from test to test: each test starts with a fresh database.
        clear(LiteOrmHelper.class, "liteOrm");
        clear(MovieDownloadManager.class, "instance");
        clear(DownloadHelper.class, "instance");
        // Android creates the manifest's content providers (Facebook's FacebookInitProvider) as the app starts.
        Context app = App.getContext();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        server = ApiServer.start(0);
        PrefUtils.putString2(App.getContext(), DecodedStringConstants.KEY_API_HOST, server.url());
        PrefUtils.putString2(App.getContext(), DecodedStringConstants.KEY_POINT_HOST, server.url());
    }

    /** The next service that the app started, past the ones that the sign-in SDKs ask of Google's services. */
    protected static Intent nextStartedService() {
        Intent next;
        do {
            next = shadowOf(App.getInstance()).getNextStartedService();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    protected static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
        startSwitch(false);
    }

    /**
     * The README start's switch (-Dcubohue.enabled=true): turns on (or off) the remote-configuration switches that
     * jobs need and nothing in the app writes: the launcher's "enabled" setting, the player gate of every movie tap
     * (DecodedStringConstants.KEY_DOWNLOAD) and the download-quota popup's offer (SettingsManager's eligible, which
     * the JVM keeps from test to test, so each test ends with it off).
     */
    public static void startSwitch(boolean on) {
        SettingsManager.getInstance().setEnabled(on);
        PrefUtils.putBoolean2(App.getContext(), DecodedStringConstants.KEY_DOWNLOAD, on);
        try {
            Field eligible = SettingsManager.class.getDeclaredField("eligible");
            eligible.setAccessible(true);
            eligible.set(SettingsManager.getInstance(), on);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a finger down over {@code view} (a pull-to-refresh) and lets go. */
    protected void pullDown(View view) {
        drag(view, 10, 1200);
    }

    protected void drag(View view, int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 10, android.view.MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * step / 40f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** A finger's tap on {@code root} at the centre of {@code target}, which lies in it: it reaches what lies there. */
    protected static void tapAt(View root, View target) {
        shadowOf(Looper.getMainLooper()).idle(); // laid out as it shows
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View view = target; view != root; view = (View) view.getParent()) {
            View parent = (View) view.getParent();
            x += view.getLeft() - parent.getScrollX();
            y += view.getTop() - parent.getScrollY();
        }
        tapAt(root, x, y);
    }

    /** A finger's tap on {@code root} at ({@code x}, {@code y}) of it. */
    protected static void tapAt(View root, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until {@code done} holds, as the app's background answers arrive (10 s at most). */
    protected void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
