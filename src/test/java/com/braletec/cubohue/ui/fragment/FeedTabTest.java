package com.braletec.cubohue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.braletec.cubohue.ListTestCase;
import com.braletec.cubohue.R;

import org.junit.Test;

/** The feed tab (FeedFragment): its page path comes in its arguments, which hidden keys overwrite. */
public class FeedTabTest extends ListTestCase {

    @Test
    public void withItsPathLostTheFeedTabAsksNothingAndOffersRetry() {
        FeedFragment feed = (FeedFragment) openTab(openMain(), "Feed");
        View retry = feed.getView().findViewById(R.id.dEYw);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertNull(feed.tabUrl);
        assertEquals(0, asked("/331/"));
        assertEquals(View.GONE, feed.getView().findViewById(R.id.dejR).getVisibility());
    }
}
