/*
 * Robolectric tests for the consent dialog that ColorsActivity shows when it starts. start clears
 * ShadowDialog's record, builds the activity and drains the main looper. It returns the latest
 * dialog only if that dialog is still showing, so null means no dialog appeared. Tests click the
 * dialog's views by id, then check the two analytics fields, the stored preferences read through
 * pref, and whether a fresh start shows the dialog again. The @Before step empties both analytics
 * fields, so each test begins with nothing initialised.
 */
package com.braletec.cubohue.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.colors.ColorsActivity;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyConsentDialogTest extends AppTestCase {

    @Before
    public void noAnalyticsYet() {
        // These fields are static and would otherwise carry one test's agreement into the next.
        UMConfigure.initContext = null;
        MobclickAgent.pageMode = null;
    }

    private ColorsActivity activity;

    private Dialog start() {
        // Cleared first so getLatestDialog cannot return a dialog from an earlier start call in
        // the same test.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(ColorsActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static boolean pref(String key) {
        // Keys never written read as false, the default passed here.
        return PrefUtils.getBoolean2(null, key, false);
    }

    @Test
    public void agreeStartsAnalyticsAndTheDialogIsNotShownAgain() {
        Dialog dialog = start();
        assertTrue(dialog instanceof PrivacyConsentDialog);
        dialog.findViewById(R.id.dCtJ).performClick();
        assertFalse(dialog.isShowing());
        assertSame(activity, UMConfigure.initContext);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);
        assertTrue(pref(DecodedStringConstants.PRIVACY_AGREED_KEY));
        assertTrue(pref(PrivacyConsentDialog.SHOW_NOTICE_KEY));
        // A second start after agreeing must show nothing, which proves the agreement was
        // remembered.
        assertNull(start());
    }

    @Test
    public void disagreeOrCloseStartsNothingAndTheDialogComesBack() {
        Dialog dialog = start();
        dialog.findViewById(R.id.dAzX).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(UMConfigure.getInitStatus());
        assertFalse(pref(DecodedStringConstants.PRIVACY_AGREED_KEY));
        dialog = start();
        assertTrue(dialog instanceof PrivacyConsentDialog);
        dialog.findViewById(R.id.djdN).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(UMConfigure.getInitStatus());
        // Closing, like disagreeing, stores no agreement, so the dialog comes back on the next
        // start.
        assertTrue(start() instanceof PrivacyConsentDialog);
    }

    @Test
    public void dontShowAgainIsTheCheckbox() {
        Dialog dialog = start();
        CheckBox next = dialog.findViewById(R.id.dHXM);
        // Each click flips the stored value: the first sets it true and the second sets it false
        // again.
        next.performClick();
        assertTrue(pref(PrivacyConsentDialog.SHOW_NOTICE_KEY));
        next.performClick();
        assertFalse(pref(PrivacyConsentDialog.SHOW_NOTICE_KEY));
        // The third click leaves it true before disagreeing, so the next start shows no dialog
        // even though analytics stays off.
        next.performClick();
        dialog.findViewById(R.id.dAzX).performClick();
        assertNull(start());
        assertFalse(UMConfigure.getInitStatus());
    }

    @Test
    public void inPortraitItFitsTheScreensWidth() {
        Dialog dialog = start();
        // The dialog's window must be narrower than the activity's window.
        assertTrue(dialog.getWindow().getDecorView().getWidth() < activity.getWindow().getDecorView().getWidth());
    }

    @Test
    public void backDoesNotCloseIt() {
        Dialog dialog = start();
        // Down and up are both sent, as a real back press delivers them, and the dialog must still
        // be showing after the pair.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
