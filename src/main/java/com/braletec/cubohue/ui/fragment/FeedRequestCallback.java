/*
 * Carries one FeedFragment load from the script step to the page request. It holds the fragment,
 * the timestamp, the start time and the tracking flag, and when the script result arrives it
 * requests the fragment's current page.
 */
package com.braletec.cubohue.ui.fragment;

import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.util.RingtoneFileUtils;

class FeedRequestCallback implements RingtoneFileUtils.StringCallback {

    final FeedFragment fragment;
    final long timestamp;
    final long startMillis;
    final boolean track;


    FeedRequestCallback(FeedFragment fragment, long timestamp, long startMillis, boolean track) {
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.startMillis = startMillis;
        this.track = track;
    }

    /**
     * The page fields are read when the result arrives, not when loadData ran.
     */
    @Override
    public void onResult(String result) {
        ForumApi.getFeedTabPage(fragment.tabUrl, fragment.mParams, fragment.page,
                fragment.pagesize, "" + timestamp, result, new FeedResponseCallback(this));
    }
}
