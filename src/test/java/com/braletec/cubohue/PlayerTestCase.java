package com.braletec.cubohue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.mvc.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** For the player, detail and history tests: an empty watch history, a screen to start from, a few looks. */
public abstract class PlayerTestCase extends AppTestCase {
    /** The screen the tests tap from (list items start pages from their activity). */
    protected Activity from;

    @Before
    public void emptyHistory() {
        LiteOrmHelper.getInstance().delete(MovieDownloadManager.getInstance().getAllHistory());
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logOut() {
        UserManager.logout(false);
    }

    protected static void logIn() {
        UserInfo user = new UserInfo();
        user.uid = "u1";
        UserManager.saveUser(null, user);
    }

    protected boolean requested(String path) {
        synchronized (server.received) {
            return server.received.stream().anyMatch(r -> r.path.equals(path));
        }
    }

    /** Lets the app's background work run for {@code ms} (to see that something does NOT happen). */
    protected static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the TextViews with id {@code id} under {@code root}, laid out tall enough to hold them all. */
    protected static List<String> texts(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
