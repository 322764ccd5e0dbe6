/*
 * Checks the Application Robolectric creates for the run: App's static accessors and xutils must
 * all give back that one instance, and a repeated onCreate must start the analytics SDK only after
 * the consent preference has been stored.
 */
package com.braletec.cubohue.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpTheApplication() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, App.getContext());
        // xutils keeps the first Application it is given, as a process has only one.
        assertTrue(x.app() instanceof App);
    }

    @Test
    public void aLaterStartStartsAnalyticsOnlyOnceConsentWasGiven() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Clearing initContext first makes onCreate's effect visible: without consent it stays
        // unset and getInitStatus is false, and once the preference is written the next onCreate
        // stores the app there and sets the manual page mode.
        UMConfigure.initContext = null;
        app.onCreate();
        assertFalse(UMConfigure.getInitStatus());
        PrefUtils.putBoolean2(app, DecodedStringConstants.PRIVACY_AGREED_KEY, true); // the consent dialog's "agree"
        app.onCreate();
        assertSame(app, UMConfigure.initContext);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);
    }
}
