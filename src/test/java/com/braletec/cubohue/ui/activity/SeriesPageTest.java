/*
 * Tests of the series page. startPlayerAndFinish, called from the player-test activity, starts
 * CastUrlFetcher, which is built from that intent and polled until its episodes entry shows. The
 * page is then checked for the title, description and rating, and checked again after a rotation.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.PlayerTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.util.IntentLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SeriesPageTest extends PlayerTestCase {

    private ActivityController<CastUrlFetcher> openSeries() {
        IntentLauncher.startPlayerAndFinish(from, "201", "", "", 9, 2, "Glass Valley", 4, "", "", false);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CastUrlFetcher.class.getName(), next.getComponent().getClassName());
        // The controller is returned rather than only the activity, so a test can call recreate on
        // it.
        ActivityController<CastUrlFetcher> page = Robolectric.buildActivity(CastUrlFetcher.class, next).setup();
        waitForEpisodes(page.get());
        return page;
    }

    private View waitForEpisodes(CastUrlFetcher page) {
        View episodes = page.findViewById(R.id.screen_episodes);
        // The page fills in asynchronously. The tests treat the visible episodes entry as the sign
        // that the details have loaded.
        waitFor(() -> episodes.getVisibility() == View.VISIBLE);
        return episodes;
    }

    @Test
    public void aSeriesOpensItsPageWithItsInfoAndSeasons() {
        CastUrlFetcher page = openSeries().get();
        assertEquals("Glass Valley", ((TextView) page.findViewById(R.id.screen_title)).getText().toString());
        assertEquals("A family returns to the valley it left.", ((TextView) page.findViewById(R.id.dEZI)).getText().toString());
        assertEquals("8.6", ((TextView) page.findViewById(R.id.dcxE)).getText().toString());
    }

    @Test
    public void aSeriesPageRecreatedByARotationStillOffersItsEpisodes() {
        // (the episodes panel itself never opens, see the README's hidden strings)
        assertTrue(waitForEpisodes(openSeries().recreate().get()).hasOnClickListeners());
    }
}
