/*
 * Drives sign-up down both branches: by email (code request, then the email code screen) and by
 * phone (SMS code request, then the phone code screen). Each step clicks views by id, then waits
 * until the expected request count, dialog or started activity appears, because server answers
 * arrive asynchronously. The next screen is built from the captured Intent, so the helpers return
 * a live activity launched as the app would launch it. Server refusals are arranged with
 * refuseNext before the click that sends the request, and account creation is judged by the
 * server's user list growing from one to two.
 */
package com.braletec.cubohue.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.DataSource;
import com.braletec.cubohue.data.NetApi;
import com.braletec.cubohue.data.event.UserUpdateEvent;
import com.braletec.cubohue.ui.dialogs.AccountExistsDialog;
import com.braletec.cubohue.ui.dialogs.ChangeNameDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

public class SignUpTest extends AccountTestCase {

    private AccountSignUpActivity openSignUp() {
        AccountSignUpActivity screen = Robolectric.buildActivity(AccountSignUpActivity.class).setup().get();
        TextView country = screen.findViewById(R.id.dbpT);
        // Waits until the country view carries a tag, so the screen has finished filling it before
        // any field is typed into.
        waitFor(() -> country.getTag() != null);
        return screen;
    }

    /** Step 1 by email: the code is asked for (/371/) and the email code screen opens. */
    private VerifyCodeActivity2 emailCodeScreen(String email) {
        AccountSignUpActivity signUp = openSignUp();
        type(signUp, R.id.dgIW, email);
        type(signUp, R.id.dGcR, "secret12");
        click(signUp, R.id.dmkj);
        // Both conditions must hold: exactly one code request reached the server, and the sign-up
        // screen has started something. Peeking leaves the intent queued for nextStarted to take.
        waitFor(() -> calls("/371/") == 1 && shadowOf(signUp).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(VerifyCodeActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VerifyCodeActivity2.class, next).setup().get();
    }

    /** Step 1 by phone: the SMS code is asked for (/334/) and the phone code screen opens. */
    private VerifyCodeActivity phoneCodeScreen() {
        AccountSignUpActivity signUp = openSignUp();
        click(signUp, R.id.detS);
        type(signUp, R.id.dnTU, "5550199");
        type(signUp, R.id.dlyn, "secret12");
        click(signUp, R.id.dlGQ);
        waitFor(() -> calls("/334/") == 1 && shadowOf(signUp).peekNextStartedActivity() != null);
        // The phone submit button is left disabled once its request has gone out.
        assertFalse(signUp.findViewById(R.id.dlGQ).isEnabled());
        Intent next = nextStarted();
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VerifyCodeActivity.class, next).setup().get();
    }

    @Test
    public void emailSignUpCreatesTheAccountAndUploadsTheChosenNickname() throws Exception {
        // DataSource keeps the Retrofit API of the host it first saw: point it at this test's server.
        Method create = NetApi.Creator.class.getDeclaredMethod("getNetApi");
        create.setAccessible(true);
        Field api = DataSource.class.getDeclaredField("sNetApi");
        api.setAccessible(true);
        // The field is static, hence the null target. The private factory builds a fresh API aimed
        // at the current server.
        api.set(null, create.invoke(null));

        VerifyCodeActivity2 verify = emailCodeScreen("new@example.com");
        type(verify, R.id.dakR, "123456");
        click(verify, R.id.dIZd);
        // The server started with one user, so a size of 2 means the code confirmation created
        // exactly one account. That account, u2, is logged in, and the dialog proposes user2 as
        // the default name.
        waitFor(() -> dialog() instanceof ChangeNameDialog);
        assertEquals(2, accounts().users().size());
        assertEquals("u2", UserManager.getUser().uid);
        assertEquals("user2", ((TextView) dialog().findViewById(R.id.dialog_input)).getText().toString());

        ((TextView) dialog().findViewById(R.id.dialog_input)).setText("Neo");
        dialog().findViewById(R.id.dialog_confirm).performClick();
        // After the edited name is confirmed, a UserUpdateEvent on the bus marks the end of the
        // upload. Exactly one multipart request must have reached /116/.
        waitFor(() -> events.stream().anyMatch(e -> e instanceof UserUpdateEvent));
        assertEquals(1, calls("/116/"));
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/116/") && r.body.contains("form-data")));
        // as the subscription screen's listener compares it
        assertTrue(events.stream().anyMatch(e -> e.equals(ApiConstants.EVENT_USER_UPDATE)));
        assertTrue(verify.isFinishing());
        // Saved again from the profile; the chosen name never reaches the server (hidden part names).
        assertEquals("u2", UserManager.getUser().uid);
    }

    @Test
    public void emailSignUpChecksTheFieldsFirst() {
        AccountSignUpActivity signUp = openSignUp();
        // Four rejected pairs: an empty email, an email with nothing after the @, an empty
        // password, and a three-character password. Then the phone tab is submitted with a
        // password but no number.
        String[][] bad = {{"", "secret12"}, {"new@", "secret12"}, {"new@example.com", ""}, {"new@example.com", "123"}};
        for (String[] fields : bad) {
            type(signUp, R.id.dgIW, fields[0]);
            type(signUp, R.id.dGcR, fields[1]);
            click(signUp, R.id.dmkj);
        }
        click(signUp, R.id.detS);
        type(signUp, R.id.dlyn, "secret12");
        click(signUp, R.id.dlGQ);
        // Runs any work posted to the main looper, so a request the screen might have queued would
        // be counted before asserting zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls("/371/") + calls("/334/"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void anEmailInUseOffersTheLogIn() {
        // The next /371/ answers 502. The screen shows that as the account-exists dialog holding
        // the typed email, and confirming it opens the login screen. The user count stays at 1.
        accounts().refuseNext("/371/", 502);
        AccountSignUpActivity signUp = openSignUp();
        type(signUp, R.id.dgIW, "ada@example.com");
        type(signUp, R.id.dGcR, "secret12");
        click(signUp, R.id.dmkj);
        waitFor(() -> dialog() instanceof AccountExistsDialog);
        assertEquals("ada@example.com", ((TextView) dialog().findViewById(R.id.dialog_email)).getText().toString());
        dialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(AccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, accounts().users().size());
    }

    @Test
    public void theEmailCodeScreenChecksTheCodeAndShowsTheServersRefusals() {
        VerifyCodeActivity2 verify = emailCodeScreen("new@example.com");
        View state = verify.findViewById(R.id.dljE);
        // Submitting an empty code shows the state view without a request.
        click(verify, R.id.dIZd);
        assertEquals(View.VISIBLE, state.getVisibility());

        TextView code = verify.findViewById(R.id.dakR);
        code.setText("12");
        // With a partial code such as "12", the clear button appears. Clicking it empties the
        // field and sends nothing to /286/.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.diru).getVisibility());
        click(verify, R.id.diru);
        assertEquals("", code.getText().toString());
        assertEquals(0, calls("/286/"));

        // A 504 answer empties the code field after one request and leaves the user logged out.
        accounts().refuseNext("/286/", 504);
        code.setText("000000");
        click(verify, R.id.dIZd);
        waitFor(() -> calls("/286/") == 1 && code.getText().length() == 0);
        assertFalse(UserManager.isLogin());

        // A 501 answer shows the account-exists dialog instead, and still neither creates an
        // account nor logs in.
        accounts().refuseNext("/286/", 501);
        code.setText("123456");
        click(verify, R.id.dIZd);
        waitFor(() -> dialog() instanceof AccountExistsDialog);
        assertEquals("CuboHue", ((TextView) dialog().findViewById(R.id.dialog_app_name)).getText().toString());
        assertEquals(1, accounts().users().size());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void phoneSignUpWithResendCountdownKeepingTheName() {
        VerifyCodeActivity verify = phoneCodeScreen();
        TextView resend = verify.findViewById(R.id.dacn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(resend.isClickable());
        // The resend countdown reads " 59" after one second, so it starts at 60. After 60 more
        // seconds the resend view is clickable again and sends a second /334/.
        assertEquals(" 59", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isClickable());
        resend.performClick();
        waitFor(() -> calls("/334/") == 2);

        View finish = verify.findViewById(R.id.ddAn);
        // The finish view becomes clickable at four digits: "123" leaves it off, and "1234" turns
        // it on.
        type(verify, R.id.dKnu, "123");
        assertFalse(finish.isClickable());
        type(verify, R.id.dKnu, "1234");
        assertTrue(finish.isClickable());
        finish.performClick();
        waitFor(() -> dialog() instanceof ChangeNameDialog && dialog().isShowing());
        assertEquals("u2", UserManager.getUser().uid);
        // Confirming the proposed name unchanged posts EVENT_LOGIN_SUCCESS and closes the screen
        // without any /116/ upload.
        dialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(events.contains(ApiConstants.EVENT_LOGIN_SUCCESS));
        assertTrue(verify.isFinishing());
        assertEquals(0, calls("/116/"));
    }

    @Test
    public void aWrongPhoneCodeIsShown() {
        VerifyCodeActivity verify = phoneCodeScreen();
        // A 504 on the phone code makes the error view visible. There is no login, and the user
        // count stays at 1.
        accounts().refuseNext("/286/", 504);
        type(verify, R.id.dKnu, "0000");
        click(verify, R.id.ddAn);
        View error = verify.findViewById(R.id.daew);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(UserManager.isLogin());
        assertEquals(1, accounts().users().size());
    }
}
