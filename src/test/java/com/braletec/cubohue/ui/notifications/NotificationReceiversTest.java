/*
 * Robolectric tests of the notification-click receivers. click() broadcasts
 * ACTION_NOTIFICATION_CLICK with a type, lets the receivers run and returns the next activity
 * started from the application, or null. The tests compare screens by login state, where login is
 * faked by saving a UserInfo with a uid and cleared after each test. They also count the
 * /datapoint/ reports the test server receives. When the user is logged in, the main screen opens
 * first, and opensFrom builds it to see which screen it forwards to.
 */
package com.braletec.cubohue.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.ui.activity.CommonPageActivity;
import com.braletec.cubohue.ui.activity.DetailActivity;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.ui.activity.SearchActivity;
import com.braletec.cubohue.util.RxBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiversTest extends AppTestCase {

    @After
    public void logOut() {
        // Runs after every test because the login is kept in UserManager and would otherwise carry
        // into the next test.
        UserManager.logout(false);
    }

    /** Broadcasts a notification action as the app's notifications would: action and type (its key is hidden). */
    private Intent click(int type) {
        // Limiting the broadcast to the app's own package means only receivers in this app get the
        // action.
        App.getContext().sendBroadcast(new Intent(NotificationKeys.ACTION_NOTIFICATION_CLICK)
                .setPackage(App.getContext().getPackageName()).putExtra(NotificationKeys.EXTRA_ACTION_TYPE, type));
        // The condition is already true; the call is used only for the waiting pass it makes, so
        // the broadcast is handled before the started activity is read.
        waitFor(() -> true);
        // Null when the receiver starts nothing, as the TYPE_PLAY and logged-out TYPE_OPEN_PLAYER
        // tests expect.
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.uid = "u1";
        // A uid alone is enough for the receivers to route as logged in, as the later assertions
        // show.
        UserManager.saveUser(null, user);
    }

    private int datapoints() {
        return (int) server.received.stream().filter(r -> r.path.equals("/datapoint/")).count();
    }

    @Test
    public void openFavoriteReportsAndOpensTheDetailPageOrTheMainScreen() {
        Intent detail = click(NotificationKeys.TYPE_OPEN_FAVORITE);
        // Logged out, the favorite action opens the detail page directly.
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // it opens the page of the movie it names
        Robolectric.buildActivity(DetailActivity.class, detail).setup();
        assertEquals(PlayerLauncherActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // The click is reported exactly once.
        waitFor(() -> datapoints() == 1);
        logIn();
        Intent main = click(NotificationKeys.TYPE_OPEN_FAVORITE);
        assertEquals(HomeActivity2.class.getName(), main.getComponent().getClassName());
        // Started from the application rather than an activity, the intent carries
        // FLAG_ACTIVITY_NEW_TASK; masking checks only that bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void openSearchGoesToSettingsWhenLoggedOut() {
        assertEquals(CommonPageActivity.class.getName(), click(NotificationKeys.TYPE_OPEN_SEARCH).getComponent().getClassName());
        logIn();
        assertEquals(HomeActivity2.class.getName(), click(NotificationKeys.TYPE_OPEN_PLAYER).getComponent().getClassName());
    }

    @Test
    public void loggedInTheMainScreenOpensWhatTheActionNames() {
        logIn();
        Intent main = click(NotificationKeys.TYPE_OPEN_PLAYER);
        // Logged in, the main screen opens first and forwards to the screen the action names: the
        // search screen for TYPE_OPEN_PLAYER and CommonPageActivity for TYPE_OPEN_SEARCH.
        assertEquals(SearchActivity.class.getName(), opensFrom(main).getComponent().getClassName());
        main = click(NotificationKeys.TYPE_OPEN_SEARCH);
        assertEquals(CommonPageActivity.class.getName(), opensFrom(main).getComponent().getClassName());
    }

    private static Intent opensFrom(Intent main) {
        assertEquals(HomeActivity2.class.getName(), main.getComponent().getClassName());
        // The shadow of the built main screen reports what it started during setup.
        return shadowOf(Robolectric.buildActivity(HomeActivity2.class, main).setup().get()).getNextStartedActivity();
    }

    @Test
    public void openPlayerLoggedOutOpensTheSearchScreenOnlyWhileTheSettingIsOn() {
        // With the setting off, a logged-out player action starts no activity.
        assertNull(click(NotificationKeys.TYPE_OPEN_PLAYER));
        startSwitch(true);
        // the receiver reads the setting where SettingsManager keeps it, so it stays on
        assertEquals(SearchActivity.class.getName(), click(NotificationKeys.TYPE_OPEN_PLAYER).getComponent().getClassName());
    }

    @Test
    public void playPostsOnTheBusAndTheSameBroadcastFiresTheTrigger() {
        List<Object> events = new ArrayList<>();
        // Every event posted on the bus during the test is collected in order.
        RxBus.getInstance().toObservable().subscribe(events::add);
        // both receivers listen to one action and read one (hidden) key: type 1 is also TRIGGER_TYPE_ON
        assertNull(click(NotificationKeys.TYPE_PLAY));
        // The play action posts the integer 1 as its first bus event.
        assertEquals(1, events.get(0));
        waitFor(() -> datapoints() == 1);
    }
}
