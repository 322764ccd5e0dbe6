package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.HomeRequestParams;
import com.braletec.cubohue.data.bean.MovieListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The "continue watching" list of the list screen. The screen never takes that branch (its list types are all the
 * same hidden string), so the test hands its request to PlayHistoryAction as the branch does.
 */
public class ContinueWatchingListTest extends AppTestCase {

    @Test
    public void theServersAnswerFillsTheList() {
        // started without a list type, the screen loads nothing by itself
        MovieListActivity screen = Robolectric.buildActivity(MovieListActivity.class).setup().get();
        new PlayHistoryAction(screen, false).call(new HomeRequestParams());
        waitFor(() -> !screen.movieTabBeanList.isEmpty());
        assertEquals(View.GONE, screen.lyProgress.getVisibility());
        FeedItem row = screen.movieTabBeanList.get(0);
        assertEquals(6, row.type);
        List<String> ids = new ArrayList<>();
        for (MovieListResponse.DataBeanX.DataBean.Movies20Bean movie : row.featureData) {
            ids.add(movie.getId());
        }
        assertEquals(List.of("102", "103"), ids);
    }

    @Test
    public void aFailedAnswerOffersRetry() {
        MovieListActivity screen = Robolectric.buildActivity(MovieListActivity.class).setup().get();
        server.failWith = 500;
        new PlayHistoryAction(screen, false).call(new HomeRequestParams());
        waitFor(() -> screen.btnRetry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadOfMoreAsksForThatPageAgain() {
        MovieListActivity screen = Robolectric.buildActivity(MovieListActivity.class).setup().get();
        screen.mPage = 2; // as a load of more after the first page sets it
        server.failWith = 500;
        new PlayHistoryAction(screen, false).call(new HomeRequestParams());
        waitFor(() -> screen.btnRetry.getVisibility() == View.VISIBLE);
        assertEquals(1, screen.mPage);
    }
}
