package com.braletec.cubohue.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
}
