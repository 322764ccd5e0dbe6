/*
 * Robolectric tests for the premium pages while Play billing answers unavailable, so no prices
 * load and the page shows its unpaid state. openPremium builds MovieDetailActivity and waits until
 * dguK is visible. open builds the activity from any intent. Tests then tap views by id and check
 * the requests to the test server's /322/ and /323/ paths. They also check the user and settings
 * singletons, any started activity or toast, and BillingManager's answers.
 */
package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.billing.BillingTestCase;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.activity.RemoveAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.BillingRoutes;

/** The premium pages as they are under Robolectric: Google Play's billing answers unavailable (unpaid). */
public class GetPremiumTest extends BillingTestCase {
    private MovieDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
    }

    private MovieDetailActivity openPremium() {
        MovieDetailActivity page = open(new Intent(App.getInstance(), MovieDetailActivity.class));
        // GetPremiumPaidTest expects dguK to be gone once prices load, so its being visible here
        // marks the state without Play.
        waitFor(() -> page.findViewById(R.id.dguK).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void withoutPlayThePageOffersRetryAndShowsAFreeUser() {
        MovieDetailActivity page = openPremium();
        assertEquals(View.GONE, page.findViewById(R.id.dhNT).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.dNuj).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.dbiz).getVisibility());
        assertFalse(SettingsManager.getInstance().isSubscribed());
    }

    @Test
    public void restoreAsksTheServerWhichKnowsTheAccountIsPremium() {
        // The server's billing route answers premium, so a restore can succeed with no Play
        // purchase at all.
        BillingRoutes.of(server).premium = true;
        MovieDetailActivity page = openPremium();
        tap(page.findViewById(R.id.dEYw));
        waitFor(() -> UserManager.getUser().val == 1);
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/323/")));
        assertTrue(SettingsManager.getInstance().isPremium());
        assertFalse(SettingsManager.getInstance().isSubscribed()); // Play holds no purchase
        // No purchase is known to BillingManager after the restore.
        assertTrue(BillingManager.getInstance().getPurchases().isEmpty());
    }

    @Test
    public void aFailedRestoreLeavesTheUserAsHeWas() {
        // Every request fails with 500 from here on.
        server.failWith = 500;
        MovieDetailActivity page = openPremium();
        tap(page.findViewById(R.id.dEYw));
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("/323/")));
        // Runs the failure handling posted to the main thread before the checks, so the unchanged
        // state is checked after it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, UserManager.getUser().val);
        assertFalse(SettingsManager.getInstance().isPremium());
    }

    @Test
    public void linkingWhileLoggedOutAsksNothing() {
        MovieDetailActivity page = openPremium();
        tap(page.findViewById(R.id.dcJq));
        confirmDialog();
        // Logged out, confirming the link must send no request to /322/.
        assertFalse(server.received.stream().anyMatch(r -> r.path.equals("/322/")));
    }

    @Test
    public void linkingWithoutAPurchaseIsRefused() {
        logIn();
        MovieDetailActivity page = openPremium();
        tap(page.findViewById(R.id.dcJq));
        confirmDialog();
        // The server is asked, yet the user must end with tbu false and uid still u1.
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("/322/")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserManager.getUser().tbu);
        assertEquals("u1", UserManager.getUser().uid);
    }

    @Test
    public void buyingWithoutPricesDoesNothing() {
        MovieDetailActivity page = openPremium();
        tap(page.findViewById(R.id.dNMZ));
        // With no prices loaded, the buy tap must start no activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theRemoveAdsPageShowsItsRowsAndAnswersATap() {
        // The extra with value -1 must make the page host SubscriptionFragment2, which the next
        // assertion checks.
        MovieDetailActivity page = open(new Intent(App.getInstance(), MovieDetailActivity.class).putExtra("", -1));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.dkKa) instanceof SubscriptionFragment2);
        assertTrue(reachable(page.findViewById(R.id.dEKA)));
        tap(page.findViewById(R.id.dEKA)); // the year row
        // A tap on that row must answer with exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void removeAdActivityHostsThePremiumPage() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The start is only recorded on the source activity's shadow, and that recorded intent is
        // then used to build RemoveAdActivity.
        RemoveAdActivity.startActivity(from, 3, "", false);
        Intent started = shadowOf(from).getNextStartedActivity();
        RemoveAdActivity page = Robolectric.buildActivity(RemoveAdActivity.class, started).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.dkKa) instanceof SubscriptionFragment);
        waitFor(() -> page.findViewById(R.id.dguK).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFreeTrialCheckAnswersEligibleWhenPlayCantTell() {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        // The answer comes through a callback, possibly later, so it is held in an AtomicReference
        // and polled. null means no answer yet.
        BillingManager.getInstance().checkSubscriptionState(answer::set);
        waitFor(() -> answer.get() != null);
        // With Play unable to tell, the answer must be true, meaning eligible.
        assertTrue(answer.get());
    }
}
