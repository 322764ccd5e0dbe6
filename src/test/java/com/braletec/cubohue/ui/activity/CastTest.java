package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.util.IntentLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CastTest extends AppTestCase {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent cast(String url, int prv) {
        IntentLauncher.openExternalLink(host, url, "m1", "", prv);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aVideoLinkOpensTheCastPlayerOrTheDeviceScreen() {
        assertEquals(CastPlayerActivity.class.getName(), cast("http://cdn.test/m1.mp4", 0).getComponent().getClassName());
        assertEquals(CastDeviceActivity.class.getName(), cast("http://cdn.test/m1.mp4", 1).getComponent().getClassName());
        assertNull(cast("", 0));
        assertNull(cast("market://details?id=" + host.getPackageName(), 0));
    }

    @Test
    public void theCastScreenFindsNoDeviceWithoutACastSdkAndGoesBack() {
        CastPlayerActivity screen = Robolectric.buildActivity(CastPlayerActivity.class,
                cast("http://cdn.test/m1.mp4", 0)).setup().get();
        ListView devices = screen.findViewById(R.id.dIAd);
        assertEquals(0, devices.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dGzu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dlnk).getVisibility());
        screen.findViewById(R.id.dASh).performClick();
        waitFor(() -> true); // lets ButterKnife take clicks again
        assertEquals(0, devices.getAdapter().getCount());
        screen.findViewById(R.id.desF).performClick();
        waitFor(() -> true);
        assertTrue(screen.isFinishing());
    }
}
