/*
 * Tests of app start and of the main screen's menu. launchToMain turns the start switch on, builds
 * SplashActivity with a MAIN intent, checks that it started HomeActivity2 and builds that screen
 * from the intent. Tests then wait for the tabs from the test server's catalog. When a request
 * fails, an answer has no data, or a saved history record lacks a save date, they wait for the
 * retry view instead. select performs a toolbar menu item, and tap also builds the screen that
 * item started, so each menu entry is checked against the activity it reaches. The premium,
 * gift-code and share tests compare against catalog values and the server's recorded requests.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.colors.ColorsActivity;
import com.braletec.cubohue.ui.fragment.HomeTabFragment;
import com.braletec.cubohue.ui.fragment.PrimaryListFragment;
import com.braletec.cubohue.ui.fragment.SecondaryListFragment;
import com.braletec.cubohue.ui.fragment.SubscriptionFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

public class StartTest extends AppTestCase {

    private HomeActivity2 launchToMain() {
        // startSwitch is inherited. Without it, the splash opens ColorsActivity instead, as
        // withTheSettingOffTheStartOpensTheColorsScreen shows.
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
        // The expected count is the size of the catalog's "tabs" array, so the test follows the
        // served data instead of a fixed number.
        assertEquals(server.catalog().getAsJsonArray("tabs").size(), tabs.getTabCount());
        assertEquals("Movies", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void serverFailureShowsRetryAndRetryLoadsTheTabs() {
        // Set before launch so the first tabs request fails.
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
    public void anAnswerWithoutDataShowsRetry() {
        // The "/250/" route answers OK with a null body. The screen must show retry with progress
        // hidden, and retry must ask "/250/" again.
        server.route("/250/", request -> ApiServer.ok(null));
        HomeActivity2 main = launchToMain();
        View retry = main.findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.dejR).getVisibility());
        retry.performClick();
        // Two recorded requests to that path mean the tap sent a fresh request.
        waitFor(() -> server.received.stream().filter(r -> r.path.equals("/250/")).count() == 2);
    }

    @Test
    public void aWatchedMovieKeptWithoutASaveDateShowsRetryInsteadOfClosingTheApp() {
        // The record sets only an id and a play progress of 120000. The main screen must still
        // come up and show retry.
        HistoryRecord watched = new HistoryRecord();
        watched.movieId = "101";
        watched.playProgress = 120000;
        // Saved before launch so the main screen's start reads it.
        DownloadManager2.getInstance().saveHistory(watched, false);
        HomeActivity2 main = launchToMain();
        View retry = main.findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withTheSettingOffTheStartOpensTheColorsScreen() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(ColorsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Selects menu item {@code item} of the main screen. */
    private static void select(HomeActivity2 main, int item) {
        // performIdentifierAction returns true only when the item exists and was handled, so a
        // missing or unhandled menu id fails here.
        assertTrue(((Toolbar) main.toolbar).getMenu().performIdentifierAction(item, 0));
    }

    /** Taps menu item {@code item} of the main screen and opens the screen it starts, which must be {@code screen}. */
    private static <T extends Activity> T tap(HomeActivity2 main, int item, Class<T> screen) {
        select(main, item);
        // Read from the main activity's shadow, since the menu starts screens from that activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void theMenuOpensEachScreenTheTabsDoNot() {
        HomeActivity2 main = launchToMain();
        tap(main, R.id.home_search, SearchActivity.class);
        tap(main, R.id.home_account, ProfileActivity.class);
        tap(main, R.id.home_remove_ads, RemoveAdActivity.class);
        // History and downloads both open ListContainerActivity. The fragment in dEMf tells them
        // apart.
        assertTrue(tap(main, R.id.home_history, ListContainerActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.dEMf) instanceof PrimaryListFragment);
        assertTrue(tap(main, R.id.home_downloads, ListContainerActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.dEMf) instanceof SecondaryListFragment);
        tap(main, R.id.home_clips, FeedPlayerActivity.class);
        tap(main, R.id.home_sections, SectionActivity.class);
        tap(main, R.id.home_video_page, MoviePlayerActivity.class);
        tap(main, R.id.home_install, AppInstallPromptActivity.class);
        tap(main, R.id.home_feedback, FeedbackActivity.class);
        tap(main, R.id.home_settings, CommonPageActivity.class);
    }

    @Test
    public void shareAppSendsTheServersAppTextAndLinkThroughTheChooser() {
        HomeActivity2 main = launchToMain();
        select(main, R.id.home_share_app);
        // The chooser starts after an asynchronous step, so the test polls with peek, which leaves
        // the intent queued for the get below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        JsonObject share = server.catalog().getAsJsonObject("share");
        // The expected text is the catalog's app7_text and app7_link joined by one newline. The
        // chooser holds the send intent under EXTRA_INTENT.
        assertEquals(share.get("app7_text").getAsString() + "\n" + share.get("app7_link").getAsString(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens Get Premium from the menu and gives its gift-code button once it shows. */
    private View openPremium(HomeActivity2 main) {
        select(main, R.id.home_premium);
        View gift = main.findViewById(R.id.home_code_gift);
        waitFor(() -> gift.getVisibility() == View.VISIBLE);
        return gift;
    }

    @Test
    public void getPremiumShowsThePremiumPageWithItsGiftCodeOverTheTabsUntilBack() {
        HomeActivity2 main = launchToMain();
        TabLayout tabs = main.findViewById(R.id.dffv);
        waitFor(() -> tabs.getTabCount() > 0);
        View gift = openPremium(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SubscriptionFragment);
        main.onBackPressed();
        waitFor(() -> true);
        // After back the premium page is gone: the gift button is hidden, HomeTabFragment is back
        // in home_container, the tabs are shown and the pager still has an adapter.
        assertEquals(View.GONE, gift.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof HomeTabFragment);
        assertTrue(tabs.isShown());
        assertNotNull(((ViewPager) main.findViewById(R.id.djHD)).getAdapter());
    }

    @Test
    public void aGiftCodeIsSentAndItsSuccessRefreshesThePremiumPage() {
        HomeActivity2 main = launchToMain();
        View gift = openPremium(main);
        gift.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gift code", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("GIFT-1");
        // Clearing the recorded requests makes index 0 the first request sent by the OK tap.
        server.received.clear();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // At least two requests: the code is posted to "/150/" first and the premium page
        // refreshes after it. A null latest toast means no error toast was shown.
        waitFor(() -> server.received.size() > 1);
        assertEquals("/150/", server.received.get(0).path);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
