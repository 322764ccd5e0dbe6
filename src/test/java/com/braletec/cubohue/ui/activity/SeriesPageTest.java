package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.PlayerTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.util.IntentLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SeriesPageTest extends PlayerTestCase {

    private CastUrlFetcher openSeries() {
        IntentLauncher.startPlayerAndFinish(from, "201", "", "", 9, 2, "Glass Valley", 4, "", "", false);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CastUrlFetcher.class.getName(), next.getComponent().getClassName());
        CastUrlFetcher page = Robolectric.buildActivity(CastUrlFetcher.class, next).setup().get();
        View episodes = page.findViewById(R.id.screen_episodes);
        waitFor(() -> episodes.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void aSeriesOpensItsPageWithItsInfoAndSeasons() {
        CastUrlFetcher page = openSeries();
        assertEquals("Glass Valley", ((TextView) page.findViewById(R.id.screen_title)).getText().toString());
        assertEquals("A family returns to the valley it left.", ((TextView) page.findViewById(R.id.dEZI)).getText().toString());
        assertEquals("8.6", ((TextView) page.findViewById(R.id.dcxE)).getText().toString());
    }
}
