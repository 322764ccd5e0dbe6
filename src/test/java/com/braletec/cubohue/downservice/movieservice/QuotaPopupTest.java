/*
 * Checks the quota popup under startSwitch(true): queuing an episode through addMovieTask or
 * clicking the movie page's download button shows it and raises SettingsManager's usage count by
 * one. Premium users, or a count raised to three, get no popup, and its Get Premium button, like a
 * download once the quota is spent, starts MovieDetailActivity. Each test gets a fresh
 * CastUrlFetcher host built in the setup method.
 */
package com.braletec.cubohue.downservice.movieservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.cubohue.DownloadsTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The free-download quota popup shown when an episode or a movie is queued, and its Get Premium button. */
public class QuotaPopupTest extends DownloadsTestCase {
    private Activity host;

    /** Started with the start's switch, which offers the popup. */
    @Before
    public void offer() {
        startSwitch(true);
        // The switch is set before the host is built, so the host exists only under the switch.
        host = Robolectric.buildActivity(CastUrlFetcher.class, new Intent(App.getContext(), CastUrlFetcher.class)).setup().get();
    }

    /**
     * The episode id doubles as the episode title; the returned popup is the application's latest,
     * or null when none was shown.
     */
    private PopupWindow queue(String episode) {
        MovieDownloadManager.getInstance().addMovieTask(host, "201", "1", episode, "", "Glass Valley", "Season 1", episode);
        return shadowOf(App.getInstance()).getLatestPopupWindow();
    }

    @Test
    public void queuingADownloadCountsItAndGetPremiumOpensThePremiumPage() {
        PopupWindow popup = queue("201-1-1");
        assertTrue(popup.isShowing());
        // A single queued download must leave the usage count at exactly 1.
        assertEquals(1, SettingsManager.getInstance().getUsageCount());
        TextView button = popup.getContentView().findViewById(R.id.dAIc);
        assertEquals(host.getString(R.string.Get_Premium), button.getText().toString());
        // a finger on its text stays in its panel; one on the words "Get Premium" reaches their button
        tapAt(popup.getContentView(), popup.getContentView().findViewById(R.id.dgQo));
        assertTrue(popup.isShowing());
        tapAt(popup.getContentView(), button);
        assertFalse(popup.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMovieDownloadIsCountedAndOnceTheQuotaIsUsedUpOffersThePremiumPage() {
        PlayerLauncherActivity page = openMoviePage();
        page.findViewById(R.id.screen_download).performClick();
        assertTrue(shadowOf(App.getInstance()).getLatestPopupWindow().isShowing());
        assertEquals(1, SettingsManager.getInstance().getUsageCount());
        assertNotNull(row("101"));
        // The row is deleted and two more increments bring the count from 1 to 3, so the second
        // click must store no row and open the detail page instead.
        LiteOrmHelper.getInstance().delete(row("101"));
        SettingsManager.getInstance().incrementUsage();
        SettingsManager.getInstance().incrementUsage();
        page.findViewById(R.id.screen_download).performClick();
        assertNull(row("101"));
        assertEquals(MovieDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumUsersAndUsedUpQuotasGetNoPopup() {
        SettingsManager.getInstance().setPremium(true);
        // Premium alone must suppress the popup; the check after three increments uses another
        // episode, 201-1-2, so a repeat add of 201-1-1 plays no part in the second null.
        assertNull(queue("201-1-1"));
        SettingsManager.getInstance().setPremium(false);
        for (int i = 0; i < 3; i++) {
            SettingsManager.getInstance().incrementUsage();
        }
        assertNull(queue("201-1-2"));
    }
}
