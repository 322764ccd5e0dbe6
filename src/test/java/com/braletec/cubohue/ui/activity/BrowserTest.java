/*
 * Runs WebHostActivity against a page from the test server, invoking the web engine's callbacks by
 * hand through the ShadowWebView clients. The tests check which views start hidden, and that a
 * finished load hides two views. The received title must appear in the header. A custom
 * full-screen view must take the page's place with the controls hidden and give it back at its
 * earlier size. Back must step through page history before finishing the screen.
 */
package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserTest extends AppTestCase {

    /** The title of the page the server answers at {@code url}, as a web view would read it. */
    private static String titleOf(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches the page over HTTP and decodes it as UTF-8. The greedy group takes
            // everything between the title tags on one line, and the page must contain a match.
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(title.find());
            return title.group(1);
        }
    }

    @Test
    public void theBrowserLoadsTheServersPageShowsItsTitleAndBackLeavesIt() throws Exception {
        String page = server.url() + "/faq/2.html";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebHostActivity.startActivity(caller, page);
        Intent next = shadowOf(caller).getNextStartedActivity();
        WebHostActivity host = Robolectric.buildActivity(WebHostActivity.class, next).setup().get();

        WebView web = host.findViewById(R.id.dkSI);
        ShadowWebView shadow = shadowOf(web);
        // The shadow records the URL handed to the web view, which must be the page passed to
        // startActivity.
        assertEquals(page, shadow.getLastLoadedUrl());
        // the page takes the screen: the full-screen-video frame and the search field wait hidden
        assertEquals(View.GONE, host.findViewById(R.id.dNDG).getVisibility());
        assertFalse(host.findViewById(R.id.dITI).isShown());
        // The page loads (as the web engine reports it).
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, page);
        // Progress 100 plus onPageFinished must leave both loading views gone.
        assertEquals(View.GONE, host.findViewById(R.id.dDMp).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.dEYw).getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, titleOf(page));
        assertEquals("How do I turn on subtitles?", ((TextView) host.findViewById(R.id.dIQP)).getText().toString());

        // A full-screen video takes the page's place, with the header and the controls hidden; it gives it back whole.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View pageArea = host.findViewById(R.id.dBHa);
        int pageHeight = pageArea.getHeight();
        assertTrue(pageHeight > 0 && host.findViewById(R.id.dhbZ).isShown() && host.findViewById(R.id.desF).isShown());
        shadow.getWebChromeClient().onShowCustomView(new View(host), () -> { });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the header and controls hidden, the full-screen frame ends up taller than the page
        // area was.
        assertTrue(host.findViewById(R.id.dNDG).getHeight() > pageHeight);
        for (int control : new int[] {R.id.dhbZ, R.id.dixY, R.id.dhlk, R.id.dfne, R.id.desF, R.id.dIQP, R.id.dBpq}) {
            assertFalse(host.findViewById(control).isShown());
        }
        shadow.getWebChromeClient().onHideCustomView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the custom view is hidden, the web view is back inside the page area at its
        // earlier measured height.
        assertEquals(pageArea, web.getParent());
        assertEquals(pageHeight, web.getMeasuredHeight());
        assertTrue(host.findViewById(R.id.dhbZ).isShown() && host.findViewById(R.id.desF).isShown());

        // Back steps back inside the page history first, then leaves.
        shadow.setCanGoBack(true);
        // With page history, back calls goBack once and keeps the screen open. Without history,
        // the same key finishes it.
        host.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(host.isFinishing());
        shadow.setCanGoBack(false);
        host.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(host.isFinishing());
    }
}
