package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.colors.ColorsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    private HomeActivity2 launchToMain() {
        startSwitch(true);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
    }

    @Test
    public void startReachesTheMainScreenWithTheServersTabs() {
        HomeActivity2 main = launchToMain();
        TabLayout tabs = main.findViewById(R.id.dffv);
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(server.catalog().getAsJsonArray("tabs").size(), tabs.getTabCount());
        assertEquals("Movies", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void serverFailureShowsRetryAndRetryLoadsTheTabs() {
        server.failWith = 500;
        HomeActivity2 main = launchToMain();
        View retry = main.findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.failWith = 0;
        retry.performClick();
        TabLayout tabs = main.findViewById(R.id.dffv);
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(server.catalog().getAsJsonArray("tabs").size(), tabs.getTabCount());
    }

    @Test
    public void withTheSettingOffTheStartOpensTheColorsScreen() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(ColorsActivity.class.getName(), next.getComponent().getClassName());
    }
}
