/*
 * Tests casting with Robolectric in two parts. The first checks which screen
 * IntentLauncher.openExternalLink starts from a plain host activity. The second drives
 * CastPlayerActivity through its device list: connect, play and pause, disconnect, then close. The
 * test reads the connected device back from the static StorageUtils.connectedDevice, which the
 * device-row click sets and the disconnect button clears.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.connectsdk.device.ConnectableDevice;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CastTest extends AppTestCase {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own set-up host, and
     * the intents it started are not shared.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Opens the link with fixed "m1" and empty-string arguments, letting only url and prv vary. It
     * returns the activity intent this started, or null when nothing was started.
     */
    private Intent cast(String url, int prv) {
        IntentLauncher.openExternalLink(host, url, "m1", "", prv);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aVideoLinkOpensTheCastPlayerOrTheDeviceScreen() {
        // prv 0 routes a video link to CastPlayerActivity and prv 1 to CastDeviceActivity.
        assertEquals(CastPlayerActivity.class.getName(), cast("http://cdn.test/m1.mp4", 0).getComponent().getClassName());
        assertEquals(CastDeviceActivity.class.getName(), cast("http://cdn.test/m1.mp4", 1).getComponent().getClassName());
        // An empty link and a store link to this package both start no activity.
        assertNull(cast("", 0));
        assertNull(cast("market://details?id=" + host.getPackageName(), 0));
    }

    @Test
    public void theCastScreenFindsThisMachineAndTellsItToPlayTheLink() {
        // One value under the key the openers use (openExternalLink puts three there: the last stays, README).
        Intent open = new Intent(host, CastPlayerActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "http://cdn.test/m1.mp4");
        CastPlayerActivity screen = Robolectric.buildActivity(CastPlayerActivity.class, open).setup().get();
        ListView devices = screen.findViewById(R.id.dIAd);
        // Exactly one device is listed, so row 0 below is that device.
        assertEquals(1, devices.getAdapter().getCount());
        // The connected-device panel stays hidden until a device is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.dlnk).getVisibility());

        // Clicking the row connects the device, publishes it in StorageUtils.connectedDevice, and
        // sends it the link from the intent; getPlayed's last entry is that link.
        shadowOf(devices).performItemClick(0);
        ConnectableDevice device = StorageUtils.connectedDevice;
        assertTrue(device.isConnected());
        assertEquals("http://cdn.test/m1.mp4", device.getPlayed().get(device.getPlayed().size() - 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dlnk).getVisibility());
        assertEquals(device.getFriendlyName(), ((TextView) screen.findViewById(R.id.dgQo)).getText().toString());
        // The same button toggles, so the first click pauses and the second resumes.
        screen.findViewById(R.id.dhTD).performClick();
        assertFalse(device.isPlaying());
        screen.findViewById(R.id.dhTD).performClick();
        assertTrue(device.isPlaying());

        // Disconnecting also clears the static device and hides the panel again.
        screen.findViewById(R.id.daPv).performClick();
        assertFalse(device.isConnected());
        assertNull(StorageUtils.connectedDevice);
        assertEquals(View.GONE, screen.findViewById(R.id.dlnk).getVisibility());
        screen.findViewById(R.id.desF).performClick();
        waitFor(() -> true);
        assertTrue(screen.isFinishing());
    }
}
