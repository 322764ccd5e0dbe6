/*
 * Covers sharing: a plain host activity opens the share page through IntentLauncher, and
 * ShareActivity is built from the captured intent. ShareUtil calls take share settings from the
 * server and compose text from configured links, the movie id, StorageUtils.appId and the title.
 * Results are read from the next activity started, with a chooser unwrapped. The failure cases
 * check that the spinner dialog closes and nothing starts. On the share screen the list picks a
 * channel by position. ShareHandlerFactory handlers either start the target package for a result
 * or show a toast when it is not installed.
 */
package com.braletec.cubohue.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.activity.ShareActivity;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ShareUtil;
import com.braletec.cubohue.util.StorageUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

public class ShareTest extends AppTestCase {

    private ShareActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentLauncher.openSharePage(host, "https://cubohue.test/v/m1", "Dune", "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private JsonObject config() {
        // Expected values come from the same catalog the server serves, so the assertions follow
        // whatever it holds.
        return server.catalog().getAsJsonObject("share");
    }

    /** The text the chooser (or app) started by {@code activity} was given. */
    private static String sharedText(ShareActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the real send intent under EXTRA_INTENT. An intent aimed straight at an
        // app is read as is.
        if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
            started = started.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return started.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager, so the app's lookups find it as
        // installed.
        shadowOf(App.getContext().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareAppTextSendsTheServersTextAndLinkThroughTheChooser() {
        ShareActivity activity = open();
        ShareUtil.shareAppText(activity, "", "m1", "Dune", 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The text and the app link are joined by a newline, and the spinner is closed once the
        // chooser starts.
        assertEquals(config().get("app_text").getAsString() + "\n" + config().get("app_link").getAsString(),
                sharedText(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSongLinksTheMovieAndApp() {
        ShareActivity activity = open();
        ShareUtil.shareSong(activity, "song", "m1", 0, "Dune Two");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The space in the title becomes an underscore: song_link + "m1" + appId + "Dune_Two".
        String link = config().get("song_link").getAsString() + "m1" + StorageUtils.appId + "Dune_Two";
        assertTrue(sharedText(activity).endsWith("\n" + link));
    }

    @Test
    public void shareLinkWithCallbackHandsBackTheLink() {
        ShareActivity activity = open();
        String[] got = new String[2];
        // The callback's second argument is the link. Filling got[1] ends the wait.
        ShareUtil.shareLinkWithCallback(activity, "", "m1", "Dune", (text, link) -> got[1] = link);
        waitFor(() -> got[1] != null);
        // Built as ttlocklink + "m1" + appId + "Dune".
        assertEquals(config().get("ttlocklink").getAsString() + "m1" + StorageUtils.appId + "Dune", got[1]);
    }

    @Test
    public void aFailedConfigSharesNothingAndCloseTheSpinner() {
        // Every server answer fails with 500. The test waits for the spinner to close, then
        // expects no activity started.
        server.failWith = 500;
        ShareActivity activity = open();
        ShareUtil.shareMedia(activity, "", "m1", "Dune", null, 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aConfigWithoutDataSharesNothingAndClosesTheSpinner() {
        // A successful answer whose data is null is treated like the failure above.
        server.route("/78/", request -> ApiServer.ok(null));
        ShareActivity activity = open();
        ShareUtil.shareSong(activity, "song", "m1", 0, "Dune Two");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theShareScreenSendsByTheTypePickedAndClosesWhenDone() {
        ShareActivity activity = open();
        ListView list = activity.findViewById(R.id.screen_list);
        // Position 2 sends by SMS: ACTION_SENDTO with sms_body set to the title, a newline and the
        // URL, started for a result. Receiving any result for it finishes the screen.
        shadowOf(list).performItemClick(2);
        ShadowActivity.IntentForResult sms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
        assertEquals("Dune\nhttps://cubohue.test/v/m1", sms.intent.getStringExtra("sms_body"));
        shadowOf(activity).receiveResult(sms.intent, 0, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookAndWhatsAppSharesReachTheirInstalledApps() {
        install("com.facebook.katana");
        install("com.whatsapp");
        ShareActivity activity = open();
        ListView list = activity.findViewById(R.id.screen_list);
        // Positions 0 and 1 each start their installed app for a result, addressed by package
        // name.
        shadowOf(list).performItemClick(0);
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());
        shadowOf(list).performItemClick(1);
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());
    }

    @Test
    public void packageTypesSendToTheirAppOrSayItIsMissing() {
        ShareActivity activity = open();
        ShareData data = new ShareData("Dune", "https://cubohue.test/v/m1");
        // Before the package is installed, the handler shows a toast and starts nothing. Once
        // installed, it starts the package with REQUEST_CODE and the title-newline-URL text.
        ShareHandlerFactory.createHandler(ShareHandlerFactory.TYPE_FOUR).send(activity, data);
        assertEquals("You don't have this app", ShadowToast.getTextOfLatestToast());
        install(AppPackages.typeFourPackage);
        ShareHandlerFactory.createHandler(ShareHandlerFactory.TYPE_FOUR).send(activity, data);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppPackages.typeFourPackage, sent.intent.getPackage());
        assertEquals(ShareHandlerFactory.REQUEST_CODE, sent.requestCode);
        assertEquals("Dune\nhttps://cubohue.test/v/m1", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        install(AppPackages.typeElevenPackage);
        ShareHandlerFactory.createHandler(ShareHandlerFactory.TYPE_ELEVEN).send(activity, data);
        assertEquals(AppPackages.typeElevenPackage, shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());
        // A type the factory does not know, here 5, yields no handler.
        assertNull(ShareHandlerFactory.createHandler(5));
        assertTrue(ShareHandlerFactory.handlerAvailable);
    }
}
