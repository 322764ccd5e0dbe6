package com.braletec.cubohue.billing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.util.ClickUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** Subscription tests: a logged-out user with no Play purchase cached, and taps as a user makes them. */
public abstract class BillingTestCase extends AppTestCase {
    @Before
    public void loggedOutWithoutPurchases() throws Exception {
        // the app's tap filter keeps its last tap time across tests: forget it
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        BillingManager.getInstance();
        BillingManager.cachePurchases(null);
        UserManager.logout(false);
    }

    /** A user who logged in earlier. */
    protected static void logIn() {
        UserInfo user = new UserInfo();
        user.uid = "u1";
        user.email = "ann@example.com";
        user.user_name = "Ann";
        UserManager.saveUser(null, user);
    }

    /** Taps a view, a moment after the previous tap (the app drops taps that come too fast). */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether {@code view} shows on screen once its page is scrolled to it. */
    protected static boolean reachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view.getGlobalVisibleRect(new Rect());
    }

    /** Taps the confirm button of the dialog on screen. */
    protected static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
    }
}
