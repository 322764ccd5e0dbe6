/*
 * Drives AppInstallPromptActivity under Robolectric. Each test starts the prompt from a plain host
 * activity, builds the intent that was recorded, then clicks views and checks visibility,
 * finishing, the dialog shown and the requests the test server recorded. A user saved by one test
 * is logged out after every test so it does not carry into the next. The last test checks that
 * EmptyStubActivity is already finishing once it is set up.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.ui.dialogs.InstallHintDialog;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InstallPromptTest extends AppTestCase {
    /**
     * Built for each test instance; it serves only as the launcher whose shadow records the next
     * started intent.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void logOut() {
        // Runs after every test, so the user saved in the install-page test is gone before the
        // next one starts.
        UserManager.logout(false);
    }

    private AppInstallPromptActivity prompt(int type) {
        // Robolectric does not start the activity itself, so the recorded intent is built and set
        // up by hand on the next line, with the type's extras exactly as startMyActivity wrote
        // them.
        AppInstallPromptActivity.startMyActivity(host, 2, type);
        return Robolectric.buildActivity(AppInstallPromptActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private long datapoints() {
        // Counts recorded requests whose path is exactly /datapoint/; matching is exact, so a path
        // with a query or another suffix is not counted.
        return server.received.stream().filter(r -> r.path.equals("/datapoint/")).count();
    }

    @Test
    public void typeOneShowsTheInstallButtonAndClosesOnClose() {
        AppInstallPromptActivity prompt = prompt(1);
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.dNeJ).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.dHPc).getVisibility());
        prompt.findViewById(R.id.dnPF).performClick();
        assertTrue(prompt.isFinishing());
        // Polled rather than asserted at once, since the two requests reach the server after the
        // click has returned.
        waitFor(() -> datapoints() == 2);
    }

    @Test
    public void loggedOutTheInstallButtonExplainsWhatIsNeeded() {
        AppInstallPromptActivity prompt = prompt(0);
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.dHPc).getVisibility());
        prompt.findViewById(R.id.dLgT).performClick();
        // getLatestDialog returns the most recent dialog shown, so this proves the click on dLgT
        // opened InstallHintDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallHintDialog);
        prompt.findViewById(R.id.dKVb).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void aUserWhoMayInstallIsAskedForAndSentToTheInstallPage() {
        UserInfo user = new UserInfo();
        user.uid = "u1";
        // A user with ubt true and an install URL in Prefs are both saved before the prompt
        // starts; this test needs both for the click to open that URL.
        user.ubt = true;
        UserManager.saveUser(null, user);
        Prefs.put(App.getContext(), DecodedStringConstants.KEY_INSTALL_URL, "https://cubohue.test/install");
        AppInstallPromptActivity prompt = prompt(0);
        // The clickable state is checked only after a /350/ request and at least one datapoint
        // have reached the server.
        waitFor(() -> server.received.stream().anyMatch(r -> r.path.equals("/350/")) && datapoints() >= 1);
        View install = prompt.findViewById(R.id.dLgT);
        assertTrue(install.isClickable());
        install.performClick();
        Intent opened = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://cubohue.test/install", opened.getDataString());
        // The click is expected to set this static flag on App as well as start the view intent.
        assertTrue(App.openedExternalPage);
    }

    @Test
    public void theEmptyStubClosesAtOnce() {
        EmptyStubActivity.launch(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        // The stub must already be finishing right after setup, with no click.
        assertTrue(Robolectric.buildActivity(EmptyStubActivity.class, next).setup().get().isFinishing());
    }
}
