/*
 * Sets up MoviePlayerActivity with no intent, checks that its bound view fields are set, and
 * checks that clicking iv_back2 finishes it.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braletec.cubohue.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoviePlayerActivityTest extends AppTestCase {

    @Test
    public void itsBindingFillsTheVideoPageAndBackClosesIt() {
        MoviePlayerActivity page = Robolectric.buildActivity(MoviePlayerActivity.class).setup().get();
        assertNotNull(page.rl_player_view);
        assertNotNull(page.progress_bar);
        assertNotNull(page.startOrStop);
        page.iv_back2.performClick();
        assertTrue(page.isFinishing());
    }
}
