/*
 * Robolectric tests of the search screen, opened through IntentLauncher as the app opens it. Each
 * test launches through the launcher, takes the next started intent from the application shadow
 * and builds SearchActivity from it. The trending words come from the test server. Tapping a word,
 * or arriving with one, fills the box and puts a SearchResultFragment under the tag "results" in
 * the page's child fragment manager, and back removes it. The inherited server.failWith field
 * makes requests fail, so the toast and the spinner paths can be checked.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.fragment.SearchResultFragment;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.view.flowlayout.FlowTagLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

public class SearchTest extends AppTestCase {

    /**
     * The intent argument is not used. The activity is built from the intent the launcher just
     * started, after asserting that it targets SearchActivity, so a launcher that opened another
     * screen fails here. setup() runs create, start and resume.
     */
    private SearchActivity open(Intent intent) {
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    private static Fragment results(SearchActivity search) {
        // The results fragment is nested inside the fragment in screen_container, in its child
        // manager, so a null here means no search result is showing.
        Fragment page = search.getSupportFragmentManager().findFragmentById(R.id.screen_container);
        return page.getChildFragmentManager().findFragmentByTag("results");
    }

    @Test
    public void theSearchPageShowsTheTrendingWordsAndATappedWordIsSearched() {
        IntentLauncher.openMainWithTab(App.getInstance(), 6);
        SearchActivity search = open(null);
        FlowTagLayout words = search.findViewById(R.id.deIB);
        // The words load asynchronously from the test server, so the count is polled instead of
        // being read right after setup.
        waitFor(() -> words.getChildCount() > 0);
        // The catalog's titles, best rated first.
        assertEquals(4, words.getChildCount());
        TextView first = (TextView) words.getChildAt(0);
        assertEquals("Glass Valley", first.getText().toString());

        first.performClick();
        // Idling the main looper lets the posted search and fragment transaction run before the
        // box and the results are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Glass Valley", ((EditText) search.findViewById(R.id.dITI)).getText().toString());
        assertTrue(results(search) instanceof SearchResultFragment);
        // Back pops the results fragment rather than closing the screen, as the null check
        // afterwards shows.
        search.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(results(search));
    }

    @Test
    public void aWordBroughtInIsSearchedAndABlankBoxSearchesNothing() {
        // The word "harbour" arrives with the launch, so the box is filled and the search runs at
        // startup with no tap.
        IntentLauncher.openSearchResult(App.getInstance(), 8, "harbour");
        SearchActivity search = open(null);
        EditText box = search.findViewById(R.id.dITI);
        assertEquals("harbour", box.getText().toString());
        assertTrue(results(search) instanceof SearchResultFragment);

        search.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A box of only spaces counts as blank: the search action then adds no results fragment,
        // so the one popped by back stays gone.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(results(search));
    }

    @Test
    public void aFailedLoadOfTheWordsSaysWhy() {
        // Set before launch, so every request, including the words load, answers 500.
        server.failWith = 500;
        IntentLauncher.openMainWithTab(App.getInstance(), 6);
        SearchActivity search = open(null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only a non-empty toast is required, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(0, ((FlowTagLayout) search.findViewById(R.id.deIB)).getChildCount());
    }

    @Test
    public void aFailedRefreshOfTheResultsStopsItsSpinner() {
        IntentLauncher.openSearchResult(App.getInstance(), 8, "harbour");
        SearchActivity search = open(null);
        // the results page has no URL to load (read under a hidden key, README), so a pull fails
        android.view.View page = results(search).getView(), retry = page.findViewById(R.id.dEYw);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.findViewById(R.id.deKA);
        // pullDown is inherited. Waiting for the retry view shows that the failed pull has
        // finished before the spinner state is read.
        pullDown(refresh);
        waitFor(() -> retry.getVisibility() == android.view.View.VISIBLE);
        // Advancing the looper two seconds lets delayed refresh callbacks run, so None is the
        // settled state.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, refresh.getState());
    }
}
