package com.braletec.cubohue.ui.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braletec.cubohue.DownloadsTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MovieServiceDialogTest extends DownloadsTestCase {

    @Test
    public void theBackgroundDownloadSwitchIsKeptAndSentToTheService() {
        Activity host = Robolectric.buildActivity(CastUrlFetcher.class, new Intent(App.getContext(), CastUrlFetcher.class)).setup().get();
        MovieServiceDialog dialog = new MovieServiceDialog(host, true);
        dialog.setListener(new MovieServiceDialog.Callback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.show();
        dialog.findViewById(R.id.ddxu).performClick();
        dialog.findViewById(R.id.dLjS).performClick();
        assertEquals(false, Prefs.getValue(host, DecodedStringConstants.DOWNLOAD_SWITCH_KEY, true));
        Intent command = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        assertEquals(DownloadService.ACTION_STOP, command.getAction());
        // The service's actions are hidden strings, all "": it takes every command for ACTION_ADD, whose task this
        // command lacks (DownloadService.java:440).
        assertEquals(DownloadService.ACTION_ADD, command.getAction());
        assertThrows(NullPointerException.class, () -> deliver(command));
    }
}
