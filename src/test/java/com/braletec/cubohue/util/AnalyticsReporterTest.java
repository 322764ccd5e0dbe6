/*
 * Tests of analytics reports and request timing, both read as /datapoint/ requests on the test
 * server. Reports must arrive even when the API fails, and an API call must produce exactly one
 * timing report, without the report itself being timed.
 */
package com.braletec.cubohue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.base.App;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import server.ApiServer;

public class AnalyticsReporterTest extends AppTestCase {

    private List<ApiServer.Request> datapoints() {
        return server.received.stream().filter(r -> r.path.equals("/datapoint/")).collect(Collectors.toList());
    }

    @Test
    public void aReportIsAGetToThePointHostWhoseValuesXutilsDrops() {
        // Every API response becomes an error 500; the count report must still arrive.
        server.failWith = 500; // analytics are recorded whatever the API does
        AnalyticsReporter.reportCount(8);
        waitFor(() -> datapoints().size() == 1);
        // The report arrives with no query or form values.
        assertTrue(datapoints().get(0).values.isEmpty());
    }

    @Test
    public void apiRequestsAreTimedButTheTimingReportsAreNot() throws Exception {
        // the point host as another name of the same server, so that API requests are not analytics requests
        PrefUtils.putString2(App.getContext(), DecodedStringConstants.KEY_POINT_HOST, server.url().replace("127.0.0.1", "localhost"));
        // A one-element array lets the anonymous callback set a flag the lambda below reads.
        boolean[] done = new boolean[1];
        ForumApi.getFunctionConfig(new RequestCallback() {
            @Override
            public void onSuccess(int status, String json) {
                done[0] = true;
            }

            @Override
            public void onFailed(int status, String msg) {
            }
        });
        waitFor(() -> done[0] && datapoints().size() == 1);
        // The pause and the idle pass give any report of the report time to arrive; the count
        // staying at 1 shows the timing report was not timed in turn.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(1, datapoints().size());
    }
}
