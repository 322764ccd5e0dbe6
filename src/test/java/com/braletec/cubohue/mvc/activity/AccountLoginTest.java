/*
 * Exercises the account log-in and sign-up screens against the test server: a test types into
 * fields, clicks, then polls until a user is stored, an error label turns red, a dialog or popup
 * shows, or a next activity is started. calls(path) counts the server requests made to a path, so
 * tests pin which endpoints were reached and how often; a successful email log-in must reach /286/
 * and /115/ once each. For Google and Facebook the SDKs' own activities are built from the started
 * intents and their results handed back to the screen with receiveResult, and neither way may log
 * anyone in.
 */
package com.braletec.cubohue.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.ui.dialogs.AccountHintDialog;
import com.braletec.cubohue.ui.dialogs.ForgotPasswordDialog;
import com.braletec.cubohue.ui.dialogs.LoadingDialog;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class AccountLoginTest extends AccountTestCase {

    private AccountLoginActivity open() {
        // Each call builds a new log-in screen through setup, so it is created, started, resumed
        // and shown before the test touches it.
        return Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
    }

    /** The two account screens, which both offer the Facebook and Google ways and the password eyes. */
    private Activity[] logInAndSignUp() {
        // Both screens are built fresh, so the loops below run the same checks on each.
        return new Activity[]{open(), Robolectric.buildActivity(AccountSignUpActivity.class).setup().get()};
    }

    private static int red() {
        // The colour an error label turns; tests compare a label's current text colour against it.
        return ContextCompat.getColor(App.getInstance(), R.color.aBi);
    }

    @Test
    public void emailLogInStoresTheUserClosesTheScreenAndPostsTheEvent() throws Exception {
        AccountLoginActivity login = open();
        type(login, R.id.dgIW, "ada@example.com");
        type(login, R.id.dGcR, "secret1");
        click(login, R.id.dFZU);
        // The loading dialog must already show right after the click, before the answer arrives.
        assertTrue(dialog() instanceof LoadingDialog && dialog().isShowing());
        waitFor(UserManager::isLogin);

        UserInfo user = UserManager.getUser();
        assertEquals("u1", user.uid);
        assertEquals("Ada", user.user_name);
        assertEquals("2", user.logtype);
        assertEquals("u1", UserManager.getToken());
        assertTrue(login.isFinishing());
        assertTrue(events.contains(ApiConstants.EVENT_LOGIN_SUCCESS));
        assertEquals(1, calls("/286/"));
        assertEquals(1, calls("/115/"));

        // Staying logged in: a new process reads the user back from the preferences.
        Field cached = UserManager.class.getDeclaredField("user");
        cached.setAccessible(true);
        cached.set(null, null);
        assertTrue(UserManager.isLogin());
        assertEquals("Ada", UserManager.getUser().user_name);

        // Logging out (what the subscription answers' logout flag does) is kept too.
        UserManager.logout(true);
        // Clearing the cache again after logout(true) shows the log-out was stored too, as isLogin
        // reads false.
        cached.set(null, null);
        assertFalse(UserManager.isLogin());
        assertEquals("", UserManager.getToken());
    }

    @Test
    public void phoneLogInWithTheCountryCodeOfTheDeviceOrThePickedOne() {
        AccountLoginActivity login = open();
        TextView country = login.findViewById(R.id.dbpT);
        // The country label gets its tag only after the screen opens, so the test waits for it
        // before reading "US +1".
        waitFor(() -> country.getTag() != null);
        assertEquals("US +1", country.getText().toString());
        // the phone way shows its fields in place of the email way's
        assertFalse(country.isShown());
        click(login, R.id.detS);
        assertTrue(country.isShown());
        assertFalse(login.findViewById(R.id.dgIW).isShown());

        click(login, R.id.dbpT);
        PopupWindow picker = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ((EditText) picker.getContentView().findViewById(R.id.daZq)).setText("GB");
        RecyclerView rows = picker.getContentView().findViewById(R.id.dipE);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertFalse(picker.isShowing());
        // The picked row sets the label's tag to +44, and the phone log-in below is made with it.
        assertEquals("+44", country.getTag());

        type(login, R.id.dnTU, "7700900123");
        type(login, R.id.dlyn, "secret1");
        click(login, R.id.dFZU);
        waitFor(UserManager::isLogin);
        assertEquals("u1", UserManager.getUser().uid);
        assertTrue(login.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void phoneLogInInARegionTheListLacksAsksForTheCountryCode() {
        // Under the de-DE locale the screen must show a popup instead of sending the log-in
        // request, so /286/ stays at 0.
        AccountLoginActivity login = open();
        click(login, R.id.detS);
        type(login, R.id.dnTU, "7700900123");
        type(login, R.id.dlyn, "secret1");
        click(login, R.id.dFZU);
        waitFor(() -> shadowOf(App.getInstance()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(App.getInstance()).getLatestPopupWindow().isShowing());
        assertEquals(0, calls("/286/"));
    }

    @Test
    public void emptyOrMalformedEmailOrEmptyPhoneIsRefusedOnTheScreen() {
        AccountLoginActivity login = open();
        TextView emailError = login.findViewById(R.id.dKDw);
        for (String email : new String[]{"", "ada@", "ada.example.com"}) {
            // Each pass resets the label's colour to 0 first, so a red left from the pass before
            // cannot satisfy the check; the three inputs are empty, without a domain, and without
            // an @.
            emailError.setTextColor(0);
            type(login, R.id.dgIW, email);
            type(login, R.id.dGcR, "secret1");
            click(login, R.id.dFZU);
            assertEquals(red(), emailError.getCurrentTextColor());
        }
        // The phone way with no number typed must turn its own label red; the screen still makes
        // one /333/ request, which is waited for, but never the log-in one.
        click(login, R.id.detS);
        type(login, R.id.dlyn, "secret1");
        click(login, R.id.dFZU);
        assertEquals(red(), ((TextView) login.findViewById(R.id.dJIg)).getCurrentTextColor());
        waitFor(() -> calls("/333/") == 1);
        assertEquals(0, calls("/286/"));
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void withoutAnAccountTheLogInOffersTheSignUp() {
        // With the first stored account removed, the log-in must end in AccountHintDialog showing
        // the typed email, and confirming it must start the sign-up screen.
        accounts().users().remove(0);
        AccountLoginActivity login = open();
        type(login, R.id.dgIW, "new@example.com");
        type(login, R.id.dGcR, "secret1");
        click(login, R.id.dFZU);
        waitFor(() -> dialog() instanceof AccountHintDialog);
        assertEquals("new@example.com", ((TextView) dialog().findViewById(R.id.dialog_email)).getText().toString());
        dialog().findViewById(R.id.dialog_confirm).performClick();
        Intent signUp = nextStarted();
        assertEquals(AccountSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up screen is built from the started intent itself, so its email field must show
        // the email carried over.
        AccountSignUpActivity screen = Robolectric.buildActivity(AccountSignUpActivity.class, signUp).setup().get();
        assertEquals("new@example.com", ((TextView) screen.findViewById(R.id.dgIW)).getText().toString());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void aPasswordTheServerRefusesIsShownOnThePasswordField() {
        // The next /286/ request is answered with 503; the screen must close its loading dialog,
        // turn the password label red and never reach /115/.
        accounts().refuseNext("/286/", 503);
        AccountLoginActivity login = open();
        type(login, R.id.dgIW, "ada@example.com");
        type(login, R.id.dGcR, "wrong-one");
        click(login, R.id.dFZU);
        TextView passwordError = login.findViewById(R.id.dGQz);
        waitFor(() -> passwordError.getCurrentTextColor() == red());
        assertFalse(dialog().isShowing());
        assertFalse(UserManager.isLogin());
        assertEquals(0, calls("/115/"));
    }

    @Test
    public void passwordsStartHiddenAndTheEyeShowsThem() {
        for (Activity screen : logInAndSignUp()) {
            // Each pair is a password field and the eye that toggles it, for the email way and the
            // phone way; one click on the eye must turn the password transformation off.
            for (int[] field : new int[][]{{R.id.dGcR, R.id.dLxT}, {R.id.dlyn, R.id.dbBn}}) {
                EditText password = screen.findViewById(field[0]);
                assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
                click(screen, field[1]);
                assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
            }
        }
    }

    @Test
    public void forgotPasswordOpensTheEmailNoticeAndThePhoneResetScreen() {
        AccountLoginActivity login = open();
        type(login, R.id.dgIW, "ada@example.com");
        // With an email typed, this link must open ForgotPasswordDialog showing that email; the
        // next link opens ForgotPasswordActivity for the phone reset.
        click(login, R.id.dhEK);
        assertTrue(dialog() instanceof ForgotPasswordDialog && dialog().isShowing());
        assertEquals("ada@example.com", ((TextView) dialog().findViewById(R.id.dialog_email)).getText().toString());

        click(login, R.id.dEFk);
        Intent reset = nextStarted();
        assertEquals(ForgotPasswordActivity.class.getName(), reset.getComponent().getClassName());
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, reset).setup().get();
        type(screen, R.id.forgot_phone, "+15550100");
        type(screen, R.id.forgot_password, "newsecret");
        click(screen, R.id.forgot_send);
        // The start of VerifyCodeActivity may come after the /334/ request is seen, hence the
        // second wait before reading it.
        waitFor(() -> calls("/334/") == 1);
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        assertEquals(VerifyCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void googleSignInEndsWithTheSdksOwnAnswerAndNoLogIn() {
        for (Activity screen : logInAndSignUp()) {
            // The Google button must show the loading dialog and start the SDK's SignInHubActivity
            // for a result.
            click(screen, R.id.dDeZ);
            assertTrue(dialog() instanceof LoadingDialog && dialog().isShowing());
            ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
            // The SDK's own sign-in screen answers: no Google services here.
            SignInHubActivity sdk = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
            assertTrue(sdk.isFinishing());
            ShadowActivity answer = shadowOf(sdk);
            assertEquals(Activity.RESULT_CANCELED, answer.getResultCode());
            // Handing the cancelled result back must close the loading dialog and leave the screen
            // open.
            shadowOf(screen).receiveResult(signIn.intent, answer.getResultCode(), answer.getResultIntent());
            assertFalse(screen.isFinishing());
            // the waiting dialog goes with the cancelled sign-in
            assertFalse(dialog().isShowing());
        }
        assertEquals(0, calls("/286/"));
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void facebookLogInOpensTheSdksScreenAndShowsItsAnswer() {
        for (Activity screen : logInAndSignUp()) {
            click(screen, R.id.dmos);
            // The first Facebook click is answered with a plain cancel, which must leave the
            // screen open.
            ShadowActivity.IntentForResult cancelled = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(FacebookActivity.class.getName(), cancelled.intent.getComponent().getClassName());
            shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
            assertFalse(screen.isFinishing());

            // The SDK's own screen opens (its LoginFragment) and answers with its error: no web log-in here.
            click(screen, R.id.dmos);
            ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
            ActivityController<FacebookActivity> sdk = Robolectric.buildActivity(FacebookActivity.class, signIn.intent);
            // The screen is set as the SDK activity's caller before setup; the SDK activity then
            // finishes with RESULT_OK.
            shadowOf(sdk.get()).setCallingActivity(screen.getComponentName());
            ShadowActivity answer = shadowOf(sdk.setup().get());
            assertTrue(sdk.get().isFinishing());
            assertEquals(Activity.RESULT_OK, answer.getResultCode());
            // Toasts are cleared just before the answer is handed back, so the toast checked after
            // it can only come from that answer.
            ShadowToast.reset();
            shadowOf(screen).receiveResult(signIn.intent, answer.getResultCode(), answer.getResultIntent());
            assertFalse(dialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
            assertFalse(screen.isFinishing());
        }
        // Neither way may reach the log-in request or leave a user logged in.
        assertEquals(0, calls("/286/"));
        assertFalse(UserManager.isLogin());
    }
}
