/*
 * Robolectric tests for the premium purchase flow on MovieDetailActivity. Play billing is replaced
 * by the FakePlayBilling shadow, and the app's server by the test server of BillingTestCase.
 * Before every test, playSellsThePlans resets the fake and lists five products with prices. open
 * builds the activity and waits until the price view dMpm has text. Tests tap plans and buy, or
 * feed purchases in through FakePlayBilling.pay or its owned list. They then check what the fake
 * recorded (sheets opened, tokens acknowledged), which server paths were requested, and what
 * UserManager, SettingsManager and BillingManager hold afterwards.
 */
package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.billing.BillingTestCase;
import com.braletec.cubohue.billing.FakePlayBilling;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.event.PurchaseStateEvent;
import com.braletec.cubohue.mvc.activity.AccountSignUpActivity;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BillingRoutes;

/** The Get Premium page when Play answers paid (test-made Play billing, FakePlayBilling). */
@Config(shadows = FakePlayBilling.class, instrumentedPackages = "com.android.billingclient")
public class GetPremiumPaidTest extends BillingTestCase {
    @Before
    public void playSellsThePlans() throws Exception {
        // Reset before adding, so each test's product list starts from the fake's initial state.
        FakePlayBilling.reset();
        // Pairs of product id and price text. The last two arguments of product are left empty for
        // every plan.
        String[][] plans = {{"cubohue.week", "$1.99"}, {"cubohue.year", "$29.99"}, {"cubohue.family.week", "$2.99"},
                {"cubohue.family.month", "$7.99"}, {"cubohue.family.year", "$49.99"}};
        for (String[] plan : plans) {
            FakePlayBilling.products.add(FakePlayBilling.product(plan[0], plan[1], "", ""));
        }
    }

    private MovieDetailActivity open() {
        MovieDetailActivity page = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(App.getInstance(), MovieDetailActivity.class)).setup().get();
        TextView year = page.findViewById(R.id.dMpm);
        // Non-empty text in this view is taken as the sign that the prices from Play have reached
        // the page.
        waitFor(() -> year.getText().length() > 0);
        return page;
    }

    private static String text(MovieDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Expects the week and year prices in their views and a full year price of $103.76. For
     * example, 1.99 / 7 = 0.28428…, and times 365 that gives 103.764…, shown to two places.
     */
    @Test
    public void thePageShowsThePlansAndPricesPlayOffers() {
        MovieDetailActivity page = open();
        assertEquals("$1.99", text(page, R.id.dHWJ));
        assertEquals("$29.99", text(page, R.id.dMpm));
        assertEquals(View.GONE, page.findViewById(R.id.dguK).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.dhNT).getVisibility());
        // the year's "full price" is the week price over a year: 1.99 / 7 * 365
        assertEquals("$103.76", text(page, R.id.dEfn));
        // only Google Play is offered while the remote setting for several pay channels is off
        assertEquals(View.GONE, page.findViewById(R.id.deAN).getVisibility());
    }

    @Test
    public void pickingTheYearAndBuyingOpensPlaysSheetForTheYear() {
        MovieDetailActivity page = open();
        // the year row lies below the screen, the page scrolls to it; the buy bar stays on screen
        assertTrue(reachable(page.findViewById(R.id.dGuG)));
        // getGlobalVisibleRect returns true only while some part of the view is on screen.
        assertTrue(page.findViewById(R.id.dmKo).getGlobalVisibleRect(new android.graphics.Rect()));
        tap(page.findViewById(R.id.dGuG));
        // The buy button's text must end with the chosen plan's price, which shows the tap
        // selected the year.
        assertTrue(text(page, R.id.dNMZ).endsWith("$29.99"));
        tap(page.findViewById(R.id.dNMZ));
        // Exactly one purchase sheet must be opened, and it must be for the year's product id.
        assertEquals(1, FakePlayBilling.sheets.size());
        assertEquals("cubohue.year", FakePlayBilling.sheets.get(0).getSku());
    }

    @Test
    public void theFamilyTabShowsFamilyPricesAndAsksToLogInBeforeBuying() {
        MovieDetailActivity page = open();
        // After switching tabs, the same three price views must show the family products' prices.
        tap(page.findViewById(R.id.diRh));
        assertEquals("$2.99", text(page, R.id.dHWJ));
        assertEquals("$7.99", text(page, R.id.dCFh));
        assertEquals("$49.99", text(page, R.id.dMpm));
        // While logged out, buying must start the sign-up activity and open no Play sheet.
        tap(page.findViewById(R.id.dNMZ));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(FakePlayBilling.sheets.isEmpty());
    }

    @Test
    public void aFinishedPurchaseIsUploadedCachedAcknowledgedAndUpdatesTheUser() throws Exception {
        // Every RxBus event is collected from here on, so the last step can look for a
        // PurchaseStateEvent.
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().toObservable().subscribe(events::add);
        // The last argument of purchase says whether Play already acknowledged it. false means the
        // app must acknowledge it itself.
        FakePlayBilling.pay(FakePlayBilling.purchase("cubohue.year", "tok1", false));
        // Waits until UserManager.getUser().val becomes 1, after the upload to /321/ has been
        // answered.
        waitFor(() -> UserManager.getUser().val == 1);
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/321/")));
        assertTrue(SettingsManager.getInstance().isSubscribed());
        assertTrue(SettingsManager.getInstance().isPremium());
        assertEquals("cubohue.month", UserManager.getUser().pid);
        assertEquals("tok1", BillingManager.getInstance().currentPurchase().getPurchaseToken());
        // The purchase is also cached in preferences under decodedString68, and the stored string
        // must contain the token.
        assertTrue(PrefUtils.getString2(App.getContext(), DecodedStringConstants.decodedString68, "").contains("tok1"));
        assertEquals("tok1", FakePlayBilling.acknowledged.get(0));
        waitFor(() -> events.stream().anyMatch(e -> e instanceof PurchaseStateEvent));
    }

    @Test
    public void anUploadTheServerRefusesStillCachesAndAcknowledges() throws Exception {
        // The upload to /321/ fails with 500. Even so, the purchase must still be acknowledged and
        // made current, while val stays 0.
        server.failWith = 500;
        FakePlayBilling.pay(FakePlayBilling.purchase("cubohue.year", "tok2", false));
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("/321/")));
        assertEquals("tok2", FakePlayBilling.acknowledged.get(0));
        assertEquals("tok2", BillingManager.getInstance().currentPurchase().getPurchaseToken());
        assertEquals(0, UserManager.getUser().val);
    }

    @Test
    public void anAlreadyAcknowledgedPurchaseIsNotAcknowledgedAgain() throws Exception {
        // true means already acknowledged, so the acknowledged list must stay empty.
        FakePlayBilling.pay(FakePlayBilling.purchase("cubohue.year", "tok3", true));
        waitFor(() -> UserManager.getUser().val == 1);
        assertTrue(FakePlayBilling.acknowledged.isEmpty());
    }

    @Test
    public void restoreFindsThePlayPurchaseAndTheServersAnswer() throws Exception {
        // owned holds purchases the fake reports as already bought, which a restore can find.
        FakePlayBilling.owned.add(FakePlayBilling.purchase("cubohue.year", "tok4", true));
        // The test server's billing routes are set to answer premium for the restore request to
        // /323/.
        BillingRoutes.of(server).premium = true;
        MovieDetailActivity page = open();
        tap(page.findViewById(R.id.dEYw)); // the retry link pulls to refresh: restore
        waitFor(() -> SettingsManager.getInstance().isSubscribed() && UserManager.getUser().val == 1);
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/323/")));
        assertEquals("tok4", BillingManager.getInstance().currentPurchase().getPurchaseToken());
        // After restoring, the page must show dHmj and hide dNuj.
        waitFor(() -> page.findViewById(R.id.dHmj).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.dNuj).getVisibility());
    }

    @Test
    public void linkingThePurchaseToTheAccount() throws Exception {
        // logIn signs a user in first. GetPremiumTest shows that linking while logged out sends no
        // request to /322/.
        logIn();
        FakePlayBilling.pay(FakePlayBilling.purchase("cubohue.year", "tok5", true));
        waitFor(() -> UserManager.getUser().val == 1);
        MovieDetailActivity page = open();
        tap(page.findViewById(R.id.dcJq));
        // confirmDialog accepts the confirmation dialog that the link tap opens.
        confirmDialog();
        waitFor(() -> UserManager.getUser().tbu);
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/322/")));
        assertTrue(UserManager.getUser().ubt);
        // The uid must still be u1 after linking.
        assertEquals("u1", UserManager.getUser().uid);
    }

    @Test
    public void twoPlaySubscriptionsShowTheDoubleBillingWarningOnce() throws Exception {
        // Two owned purchases with different tokens, so the restore below must report both.
        FakePlayBilling.owned.add(FakePlayBilling.purchase("cubohue.year", "a", true));
        FakePlayBilling.owned.add(FakePlayBilling.purchase("cubohue.week", "b", true));
        MovieDetailActivity page = open();
        tap(page.findViewById(R.id.dEYw));
        // Both purchases must be known before the warning can be checked.
        waitFor(() -> BillingManager.getInstance().getPurchases().size() == 2);
        SubscriptionFragment fragment = (SubscriptionFragment) page.getSupportFragmentManager().findFragmentById(R.id.dkKa);
        fragment.setUserVisibleHint(true); // what a pager host does when the page comes into view
        // The first visible hint shows the warning dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // After dismissing, a second visible hint must leave the latest dialog dismissed, so no
        // new warning is shown.
        fragment.setUserVisibleHint(true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
