/*
 * Base class for the account screen tests. Before each test it logs the user out and appends every
 * object posted on the default RxBus to events. After the test it drops that subscription, so one
 * test's events never reach the next. The helpers type into and click views by id, count server
 * requests by path, and return the latest dialog or the next activity started by a screen or by
 * the application.
 */
package com.braletec.cubohue.mvc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import server.AccountRoutes;

/** Account screens against the API server stand-in: starts logged out and records what the bus carries. */
public abstract class AccountTestCase extends AppTestCase {
    /**
     * Filled in bus order by the subscription opened in loggedOut. Tests search it both for event
     * objects and for plain constants.
     */
    protected final List<Object> events = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void loggedOut() {
        UserManager.logout(false);
        subscription = RxBus.getDefault().toObservable().subscribe(events::add);
    }

    @After
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    protected AccountRoutes accounts() {
        return AccountRoutes.of(server);
    }

    /** How many requests reached {@code path}. */
    protected int calls(String path) {
        // The server records requests while the test thread reads them, so the count locks on the
        // received list itself. The stream count is a long, narrowed to int.
        synchronized (server.received) {
            return (int) server.received.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Intent nextStarted(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Activities started from the application context rather than a screen are recorded on the App
     * shadow, so this reads there.
     */
    protected static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }
}
