/*
 * Runs the billing screens with FakePlayBilling as a Robolectric shadow over the Play billing
 * client classes, which are instrumented so the shadow can apply. Each test starts from a reset
 * fake that holds five products. Tests pay for a plan or add owned purchases to the fake, then
 * check SettingsManager, the cancel survey's report to /5/, the prices SubscribeActivity shows,
 * and the trial eligibility BillingManager reports.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.billing.BillingTestCase;
import com.braletec.cubohue.billing.FakePlayBilling;
import com.braletec.cubohue.core.manager.config.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The cancel survey, the family purchase screen and the free-trial check when Play answers paid (test-made). */
@Config(shadows = FakePlayBilling.class, instrumentedPackages = "com.android.billingclient")
public class MySubscriptionPaidTest extends BillingTestCase {
    @Before
    public void play() throws Exception {
        // Reset first, so purchases and owned plans added by another test are gone.
        FakePlayBilling.reset();
        FakePlayBilling.products.add(FakePlayBilling.product("cubohue.week", "$1.99", "", ""));
        // Only the year plan gets a second price and the ISO 8601 period P1W, one week; the other
        // products pass empty strings in those places.
        FakePlayBilling.products.add(FakePlayBilling.product("cubohue.year", "$29.99", "$0.99", "P1W"));
        FakePlayBilling.products.add(FakePlayBilling.product("cubohue.family.week", "$2.99", "", ""));
        FakePlayBilling.products.add(FakePlayBilling.product("cubohue.family.month", "$7.99", "", ""));
        FakePlayBilling.products.add(FakePlayBilling.product("cubohue.family.year", "$49.99", "", ""));
    }

    @Test
    public void aSubscriberWhoCancelsIsSentToPlayAndTheReasonIsReported() throws Exception {
        FakePlayBilling.pay(FakePlayBilling.purchase("cubohue.year", "t1", true));
        // The subscribed flag is set after the payment arrives, so the test waits for it.
        waitFor(() -> SettingsManager.getInstance().isSubscribed());
        CancelSubscriptionActivity survey = Robolectric.buildActivity(CancelSubscriptionActivity.class,
                new Intent(App.getInstance(), CancelSubscriptionActivity.class)).setup().get();
        tap(survey.findViewById(R.id.dFAk));
        tap(survey.findViewById(R.id.dEcx));
        // With a subscription, the survey reports to /5/ and then finishes.
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("/5/")));
        assertTrue(survey.isFinishing());
    }

    @Test
    public void theFamilyPurchaseScreenShowsPlaysPrices() {
        SubscribeActivity page = Robolectric.buildActivity(SubscribeActivity.class,
                new Intent(App.getInstance(), SubscribeActivity.class)).setup().get();
        TextView year = page.findViewById(R.id.dMpm);
        waitFor(() -> year.getText().length() > 0);
        // dguK, which MySubscriptionTest sees shown when Play is unavailable, stays hidden once
        // the prices load.
        assertEquals(View.GONE, page.findViewById(R.id.dguK).getVisibility());
        assertEquals("$49.99", year.getText().toString());
        assertEquals("$2.99", ((TextView) page.findViewById(R.id.dHWJ)).getText().toString());
        // the family month is picked first
        assertTrue(((TextView) page.findViewById(R.id.dNaY)).getText().toString().endsWith("$7.99"));
    }

    @Test
    public void theFreeTrialIsOfferedUntilPlaysHistoryHoldsThePlan() throws Exception {
        // The reference starts as null, so null means the callback has not answered yet.
        AtomicReference<Boolean> eligible = new AtomicReference<>();
        BillingManager.getInstance().checkSubscriptionState(eligible::set);
        waitFor(() -> eligible.get() != null);
        assertTrue(eligible.get());
        // Adding an owned year purchase to the fake's history must turn the answer to false.
        FakePlayBilling.owned.add(FakePlayBilling.purchase("cubohue.year", "t2", true));
        // Reset to null so that the wait below sees the second callback and not the first answer.
        eligible.set(null);
        BillingManager.getInstance().checkSubscriptionState(eligible::set);
        waitFor(() -> eligible.get() != null);
        assertFalse(eligible.get());
    }
}
