/*
 * Tests FeedbackActivity against the test server in its two uses. In one, a thread is opened as a
 * push would open it, through ActionDispatcher. In the other, the FAQ form is opened through
 * IntentLauncher and sends new feedback. Helpers build the next started activity, lay out a list
 * so its rows are bound, and count requests the server received on a path. The server keeps state
 * across a test: feedback posted to /359/ becomes the latest thread, which a later thread load
 * (/373/) returns.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.ActionItem;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.util.ActionDispatcher;
import com.braletec.cubohue.util.IntentLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestCase {
    /**
     * A plain activity that every screen in a test is opened from, so next(caller) reads what it
     * started.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private FeedbackActivity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
    }

    /** Opens a feedback thread as a "feedback reply" push does and waits for its rows. */
    private RecyclerView openThreadFromPush() {
        ActionItem push = JsonUtil.fromJson("{\"flag\":\"32\",\"fb_Id\":\"f1\",\"fb_update_time\":\"1700000000\"}", ActionItem.class);
        ActionDispatcher.dispatchItemFlag(caller, push);
        // Rows come from the server asynchronously, so the wait covers both the adapter being set
        // and it having rows.
        RecyclerView rows = next(caller).findViewById(R.id.dkPg);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** The row at {@code position}, with room made for every row. */
    private static View row(RecyclerView list, int position) {
        // The tall 480x10000 box lets every row of the small lists here be bound, so any position
        // can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts exact path matches among all requests the server received during the test.
     */
    private long requests(String path) {
        return server.received.stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void aFeedbackPushOpensTheThreadWithItsReplies() {
        RecyclerView rows = openThreadFromPush();
        // The thread has three rows: the user's message first and the reply last. The reply button
        // is shown.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("The subtitles of Glass Valley are out of sync.", ((TextView) row(rows, 0)).getText().toString());
        assertEquals("Fixed: please reload the episode.", ((TextView) row(rows, 2)).getText().toString());
        assertEquals(View.VISIBLE, ((FeedbackActivity) rows.getContext()).findViewById(R.id.dAzX).getVisibility());
    }

    @Test
    public void pullingTheThreadDownReloadsIt() {
        RecyclerView rows = openThreadFromPush();
        // The initial load is the first /373/ request, so pulling down must make the second one.
        pullDown(rows);
        waitFor(() -> requests("/373/") == 2);
    }

    @Test
    public void aReplySentFromTheThreadClosesTheFormAndReloadsTheThread() {
        RecyclerView rows = openThreadFromPush();
        FeedbackActivity thread = (FeedbackActivity) rows.getContext();
        // The reply button opens a new FeedbackActivity form without FAQ rows.
        thread.findViewById(R.id.dAzX).performClick();
        FeedbackActivity reply = next(thread);
        assertEquals(0, ((RecyclerView) reply.findViewById(R.id.screen_feedback_faq)).getChildCount());
        ((EditText) reply.findViewById(R.id.screen_feedback_input)).setText("Still out of sync");
        reply.findViewById(R.id.screen_feedback_send).performClick();
        // Sending posts to /359/ once and closes the form. The still-open thread then reloads to
        // the single-row thread the reply started.
        waitFor(reply::isFinishing);
        assertEquals(1, requests("/359/"));
        // The thread reloads: the server answers its latest thread, the one the reply started (see the README).
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theQuestionsOpenTheirAnswersAndPostedFeedbackIsListedBack() {
        IntentLauncher.openFeedbackFaq(caller);
        FeedbackActivity faq = next(caller);
        RecyclerView questions = faq.findViewById(R.id.screen_feedback_faq);
        // The FAQ shows four questions, and their answers start hidden.
        waitFor(() -> questions.getAdapter().getItemCount() == 4);
        TextView answer = row(questions, 2).findViewById(R.id.dGyr);
        assertEquals(View.GONE, answer.getVisibility());
        // Clicking the question header of row 2 expands its answer. The answer view is looked up
        // again from a fresh layout rather than reused.
        row(questions, 2).findViewById(R.id.dcRP).performClick();
        answer = row(questions, 2).findViewById(R.id.dGyr);
        assertEquals(View.VISIBLE, answer.getVisibility());
        // The answer's link opens its page from the server.
        Spanned text = (Spanned) answer.getText();
        // Clicking the first link in the answer starts WebViewActivity with the FAQ page's server
        // address.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(answer);
        Intent page = shadowOf(faq).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/faq/2.html", page.getStringExtra(WebViewActivity.BUNDLE_URL));

        EditText input = faq.findViewById(R.id.screen_feedback_input);
        // Whitespace-only input sends nothing, so only the second click reaches /359/; after that
        // the toast shows and the input is cleared.
        input.setText("  ");
        faq.findViewById(R.id.screen_feedback_send).performClick();
        input.setText("The player freezes");
        faq.findViewById(R.id.screen_feedback_send).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(faq.getString(R.string.screen_feedback_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("/359/"));
        assertTrue(input.getText().toString().isEmpty());
        // The server stored it as the latest thread, which the thread page shows: the message alone (its text
        // never reaches the server, see the README).
        assertEquals(1, openThreadFromPush().getAdapter().getItemCount());
    }

    @Test
    public void feedbackSentFromAFormLeftBeforeTheAnswerIsStillConfirmed() {
        IntentLauncher.openFeedbackFaq(caller);
        // The controller is kept so the form can be destroyed right after sending.
        ActivityController<FeedbackActivity> form = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        ((EditText) form.get().findViewById(R.id.screen_feedback_input)).setText("The player freezes");
        form.get().findViewById(R.id.screen_feedback_send).performClick();
        // The form is gone before the server answers, yet the sent toast still appears, here read
        // with the caller's string.
        form.pause().stop().destroy();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(caller.getString(R.string.screen_feedback_sent), ShadowToast.getTextOfLatestToast());
    }
}
