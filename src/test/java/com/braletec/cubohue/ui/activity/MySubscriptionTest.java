/*
 * Drives SubscriptionActivity, CancelSubscriptionActivity and SubscribeActivity without the
 * billing shadow, so no subscription is ever found. Tests either log in through BillingTestCase or
 * stay logged out, then check which views show, what taps start, the survey's enabled state and
 * its toasts, and that no report goes to /5/. The test that logs in after opening posts
 * LOGIN_SUCCESS on RxBus and waits for the open page to update.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.billing.BillingTestCase;
import com.braletec.cubohue.mvc.activity.AccountSignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My subscription, the cancel survey and the family purchase screen, with Play billing unavailable. */
public class MySubscriptionTest extends BillingTestCase {
    private SubscriptionActivity openMySubscription() {
        // Builds the page from a bare intent on the application, with no extras.
        return Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent(App.getInstance(), SubscriptionActivity.class)).setup().get();
    }

    @Test
    public void mySubscriptionShowsTheAccountAndOpensTheCancelSurvey() {
        logIn();
        SubscriptionActivity page = openMySubscription();
        // The name and email come from the user that logIn saves.
        assertEquals("Ann", ((TextView) page.findViewById(R.id.dIyL)).getText().toString());
        assertEquals("ann@example.com", ((TextView) page.findViewById(R.id.dKAQ)).getText().toString());
        // dFZU, which starts sign-up while logged out, is hidden once a user is logged in.
        assertEquals(View.GONE, page.findViewById(R.id.dFZU).getVisibility());
        tap(page.findViewById(R.id.dkEy));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CancelSubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBindDialogShowsNoTypeFlagAsText() {
        logIn();
        tap(openMySubscription().findViewById(R.id.dnQR));
        // The dialog's title must be empty text.
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void mySubscriptionLoggedOutOffersTheLogin() {
        SubscriptionActivity page = openMySubscription();
        // dnGv stays hidden while logged out; the next test waits for it to show after login.
        assertEquals(View.GONE, page.findViewById(R.id.dnGv).getVisibility());
        tap(page.findViewById(R.id.dFZU));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountSignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mySubscriptionShowsTheAccountOnceTheUserLogsIn() {
        SubscriptionActivity page = openMySubscription();
        logIn();
        // The open page is updated by this posted event, so the test waits for dnGv to become
        // visible rather than asserting it at once.
        RxBus.getInstance().post(ApiConstants.LOGIN_SUCCESS);
        waitFor(() -> page.findViewById(R.id.dnGv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.dFZU).getVisibility());
        assertEquals("Ann", ((TextView) page.findViewById(R.id.dIyL)).getText().toString());
    }

    @Test
    public void theCancelSurveyTellsAnUnsubscribedUserAndReportsNothing() {
        CancelSubscriptionActivity survey = Robolectric.buildActivity(CancelSubscriptionActivity.class,
                new Intent(App.getInstance(), CancelSubscriptionActivity.class)).setup().get();
        View next = survey.findViewById(R.id.dEcx);
        // dEcx starts disabled, and a tap on the reason dgbI enables it.
        assertFalse(next.isEnabled());
        tap(survey.findViewById(R.id.dgbI));
        assertTrue(next.isEnabled());
        tap(next);
        // With no subscription the survey shows this toast, sends nothing to /5/ and stays open,
        // whereas in the paid test it finishes.
        assertEquals("Not subscribed", ShadowToast.getTextOfLatestToast());
        assertFalse(server.received.stream().anyMatch(r -> r.path.equals("/5/")));
        assertFalse(survey.isFinishing());
    }

    @Test
    public void aReasonThatAnOfferMayMeetAsksInAPopupWhoseCancelGoesOn() {
        CancelSubscriptionActivity survey = Robolectric.buildActivity(CancelSubscriptionActivity.class,
                new Intent(App.getInstance(), CancelSubscriptionActivity.class)).setup().get();
        tap(survey.findViewById(R.id.dfzp));
        // The popup is read from the application's shadow.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        View content = popup.getContentView();
        // only its own controls: no copy of the survey's text field over the reasons
        assertNull(content.findViewById(R.id.dKHT));
        // Tapping the centre of dguQ closes the popup and leads to the same not-subscribed toast.
        tapAt(content, content.findViewById(R.id.dguQ));
        assertFalse(popup.isShowing());
        assertEquals("Not subscribed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherReasonNeedsAText() {
        CancelSubscriptionActivity survey = Robolectric.buildActivity(CancelSubscriptionActivity.class,
                new Intent(App.getInstance(), CancelSubscriptionActivity.class)).setup().get();
        tap(survey.findViewById(R.id.dEAo));
        // This reason reveals dNrf and keeps dEcx disabled until text is entered.
        assertEquals(View.VISIBLE, survey.findViewById(R.id.dNrf).getVisibility());
        assertFalse(survey.findViewById(R.id.dEcx).isEnabled());
        ((TextView) survey.findViewById(R.id.dKHT)).setText("too dear");
        assertTrue(survey.findViewById(R.id.dEcx).isEnabled());
        // "too dear" is 8 characters, so the counter reads 8 against its limit of 300.
        assertEquals("8/300", ((TextView) survey.findViewById(R.id.dMrv)).getText().toString());
    }

    @Test
    public void theFamilyPurchaseScreenOffersRetryWithoutPlay() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Starts the page through startActivity with 0, then builds the recorded intent.
        SubscribeActivity.startActivity(from, 0);
        Intent started = shadowOf(from).getNextStartedActivity();
        SubscribeActivity page = Robolectric.buildActivity(SubscribeActivity.class, started).setup().get();
        waitFor(() -> page.findViewById(R.id.dguK).getVisibility() == View.VISIBLE);
        // Without Play the page shows dguK and keeps dhNT hidden.
        assertEquals(View.GONE, page.findViewById(R.id.dhNT).getVisibility());
    }
}
