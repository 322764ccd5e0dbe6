/*
 * Checks the continue-watching notification that a push message raises from saved play history.
 * Each test clears the history and saves entries through the download manager as the player does.
 * It then resolves the service the manifest names for the Firebase messaging action, builds it,
 * and calls onMessageReceived directly. Notifications are read from the NotificationManager shadow
 * after polling for up to 1.5 s. The tests pin which push types notify, the progress window that
 * qualifies a movie, one offer per movie, and the tap path: the home screen forwards to the detail
 * screen, which opens the movie page.
 */
package com.braletec.cubohue.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.activity.DetailActivity;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.notifications.NotificationKeys;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PushMessageServiceTest extends AppTestCase {

    private final NotificationManager notifications =
            (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void noHistory() {
        // Deletes every saved entry, so each test sees only the history it saves itself.
        LiteOrmHelper.getInstance().delete(MovieDownloadManager.getInstance().getAllHistory());
    }

    /** A movie watched for {@code progress} of {@code total} ms, saved as the player saves it. */
    private static void watched(String id, String title, long progress, long total) {
        PlayHistory played = new PlayHistory();
        played.movieId = id;
        played.listId = id;
        played.title = title;
        played.videofrom = 1;
        played.playProgress = progress;
        played.totalPlayProgress = total;
        MovieDownloadManager.getInstance().savePlayHistory(played, false, false);
    }

    /** Delivers a push whose data holds {@code type} under the key the app reads (hidden, so ""). */
    private List<Notification> push(String type) {
        // Firebase hands its MESSAGING_EVENT to the service the manifest names, which gets the message
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(App.getContext().getPackageName());
        ResolveInfo target = App.getContext().getPackageManager().resolveService(event, 0);
        // Fails the test if the manifest routes the messaging action to any other service.
        assertEquals(PushMessageService.class.getName(), target.serviceInfo.name);
        PushMessageService service = Robolectric.buildService(PushMessageService.class, event).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("", type).build());
        // Polls until a notification is posted or 1500 ms pass. A list that is still empty after
        // that counts as no notification.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end && shadowOf(notifications).getAllNotifications().isEmpty()) {
            waitFor(() -> true);
        }
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void aPushShowsContinueWatchingAndItsTapOpensTheMainScreenThenTheMovie() {
        // 20 of 150 minutes watched is 1,200,000 of 9,000,000 ms, a movie partly seen.
        watched("101", "Dune", 20 * 60000, 150 * 60000);
        List<Notification> shown = push("1");
        assertEquals(1, shown.size());
        FrameLayout parent = new FrameLayout(App.getContext());
        android.view.View view = shown.get(0).contentView.apply(App.getContext(), parent);
        // The title is shown wrapped in angle brackets.
        assertEquals("<Dune>", ((TextView) view.findViewById(R.id.dNrF)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.dNrr)).getText().toString().startsWith("CuboHue"));
        // Clicking the inflated view fires its click intent, which starts HomeActivity2 with the
        // notification click action.
        view.findViewById(R.id.dHDV).performClick();
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals(NotificationKeys.ACTION_NOTIFICATION_CLICK, opened.getAction());
        // Setting up the home screen with that intent makes it start DetailActivity. Setting that
        // up starts the page carrying the movie id 101.
        HomeActivity2 main = Robolectric.buildActivity(HomeActivity2.class, opened).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        Intent page = shadowOf(Robolectric.buildActivity(DetailActivity.class, detail).setup().get()).getNextStartedActivity();
        assertEquals("101", page.getStringExtra("id"));
    }

    @Test
    public void onlyPushTypesOneAndTwoNotify() {
        watched("m1", "Dune", 20 * 60000, 150 * 60000);
        assertTrue(push("3").isEmpty());
    }

    @Test
    public void aMovieBarelyStartedOrNearlyFinishedIsNotOffered() {
        // 30 s of 150 minutes and 140 of 150 minutes both raise nothing, whether the push type is
        // 1 or 2.
        watched("m1", "Dune", 30000, 150 * 60000);
        assertTrue(push("1").isEmpty());
        watched("m1", "Dune", 140 * 60000, 150 * 60000);
        assertTrue(push("2").isEmpty());
    }

    @Test
    public void aMovieIsOfferedOnlyOnce() {
        watched("m1", "Dune", 20 * 60000, 150 * 60000);
        assertEquals(1, push("1").size());
        // Clearing the shade first means the second list holds only new posts. The same movie is
        // not offered again.
        notifications.cancelAll();
        assertTrue(push("1").isEmpty());
    }

    @Test
    public void eachNotificationOpensWithItsOwnPushData() {
        watched("m1", "Dune", 20 * 60000, 150 * 60000);
        watched("m2", "Heat", 20 * 60000, 150 * 60000);
        // The first push offers one of the two movies. After clearing, the second push (type 2)
        // offers the other, and its tap must carry this push's value, not the first push's.
        push("1");
        notifications.cancelAll();
        List<Notification> second = push("2");
        android.view.View view = second.get(0).contentView.apply(App.getContext(), new FrameLayout(App.getContext()));
        view.findViewById(R.id.dHDV).performClick();
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        // path and rate come from the push (their keys are hidden, so both are its one value)
        assertEquals("2", opened.getStringExtra(NotificationKeys.EXTRA_RATE));
    }
}
