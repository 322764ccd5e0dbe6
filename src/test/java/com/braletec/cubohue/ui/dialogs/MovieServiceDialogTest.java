/*
 * Robolectric tests for MovieServiceDialog, shown over a bare Activity with a listener that counts
 * confirmations. Each test builds the dialog through show, clicks its views by id, and then checks
 * several results: the confirm count, whether the dialog closed, the stored download switch and
 * which service, if any, was started. With the choice on, clicking the toggle and then confirm
 * stores the switch as false and starts DownloadService. Without the choice, confirming only
 * counts and leaves the switch alone.
 */
package com.braletec.cubohue.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MovieServiceDialogTest extends AppTestCase {
    /**
     * Built per test instance, and JUnit makes a fresh instance for every test method, so each
     * test gets its own set-up host Activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Raised only by the listener's onConfirm, so it starts at zero in every test and equals the
     * number of confirm clicks the dialog passed on.
     */
    private int confirmed;

    /**
     * withChoice goes straight to the dialog's constructor. The listener is set before show, so
     * the first click on confirm already reaches it.
     */
    private MovieServiceDialog show(boolean withChoice) {
        MovieServiceDialog dialog = new MovieServiceDialog(host, withChoice);
        dialog.setListener(new MovieServiceDialog.Callback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                confirmed++;
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void turningDownloadsOffStoresItAndTellsTheService() {
        MovieServiceDialog dialog = show(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dAUq).getVisibility());
        // no backup servers known: the ad place instead of the server tiles
        assertEquals(View.GONE, dialog.findViewById(R.id.dleA).getVisibility());
        dialog.findViewById(R.id.ddxu).performClick();
        dialog.findViewById(R.id.dLjS).performClick();
        waitFor(() -> true); // lets ButterKnife take clicks again
        assertEquals(1, confirmed);
        assertFalse(dialog.isShowing());
        // The read defaults to true, so false here can only come from the dialog having written
        // the preference.
        assertEquals(false, Prefs.getValue(App.getContext(), DecodedStringConstants.DOWNLOAD_SWITCH_KEY, true));
        // The first service started after confirming must be DownloadService.
        Intent service = nextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void aShortListOfBackupServersLeavesTheAdPlace() {
        // Three backup addresses are set on the shared SettingsManager singleton before the dialog
        // is built, since the dialog reads them when it is made.
        SettingsManager.getInstance().urls = Arrays.asList("http://a.example/", "http://b.example/", "http://c.example/");
        try {
            MovieServiceDialog dialog = show(true);
            assertTrue(dialog.isShowing());
            assertEquals(View.GONE, dialog.findViewById(R.id.dleA).getVisibility());
        } finally {
            // Reset in finally because the singleton outlives the test, and a list left set would
            // change what dialogs in later tests show.
            SettingsManager.getInstance().urls = null;
        }
    }

    @Test
    public void withoutTheChoiceConfirmOnlyConfirms() {
        MovieServiceDialog dialog = show(false);
        assertFalse(dialog.findViewById(R.id.ddxu).isShown()); // its toggle hides with it
        dialog.findViewById(R.id.dLjS).performClick();
        waitFor(() -> true); // lets ButterKnife take clicks again
        assertEquals(1, confirmed);
        // No service may start when the choice is absent.
        assertNull(nextStartedService());
        // The default of true again: the switch must stay unwritten when only confirm is offered.
        assertTrue((Boolean) Prefs.getValue(App.getContext(), DecodedStringConstants.DOWNLOAD_SWITCH_KEY, true));
    }
}
