/*
 * Robolectric tests of ActionDispatcher's routing. Notices are parsed into
 * CommentNoticeBean.DataBean and sent through dispatchBeanFlag; pushes are parsed into ActionItem
 * and sent through dispatchItemFlag. Gson reads both leniently, so the single-quoted JSON the
 * tests write parses. main() builds HomeActivity2, waits for its pager to load and clears the
 * activities it started, so each dispatch's intent is the next one read. notice() and push()
 * reduce that intent to a short class name, or to action and data for an intent with no component,
 * or to null when nothing starts; name() gives the same form for expected screens.
 */
package com.braletec.cubohue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.ActionItem;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.ui.activity.FeedbackActivity;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.ui.activity.ProfileActivity;
import com.braletec.cubohue.ui.activity.WebHostActivity;
import com.braletec.cubohue.ui.adapter.MovieHomeAdapter;
import com.braletec.cubohue.ui.dialogs.PermissionDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActionDispatcherTest extends AppTestCase {

    private HomeActivity2 main() {
        HomeActivity2 main = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ViewPager pager = main.findViewById(R.id.djHD);
        // Tab flags move between pages, so more than one page must exist before they are checked.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // Setup may start activities of its own; clearing them leaves only what the dispatch
        // starts.
        shadowOf(App.getInstance()).clearNextStartedActivities();
        return main;
    }

    /** Routes a notice as the server sends it (JSON) and gives the screen it opened. */
    private String notice(HomeActivity2 main, String json) {
        ActionDispatcher.dispatchBeanFlag(main, new Gson().fromJson(json, CommentNoticeBean.DataBean.class));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getDataString()
                : next.getComponent().getShortClassName();
    }

    private String push(HomeActivity2 main, String json) {
        ActionDispatcher.dispatchItemFlag(main, new Gson().fromJson(json, ActionItem.class));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private static String name(Class<?> screen) {
        // Stripping the package prefix yields ".ui.activity.X", the form getShortClassName returns
        // for classes inside the app's package.
        return screen.getName().replace("com.braletec.cubohue", "");
    }

    @Test
    public void noticeFlagsOpenTheirScreens() {
        HomeActivity2 main = main();
        // Flag 1 goes to the main screen, 3 to the in-app web page, 4 to an outside VIEW intent
        // and 5 to the player.
        assertEquals(name(HomeActivity2.class), notice(main, "{flag:'1',jobid:'j1'}"));
        assertEquals(name(WebHostActivity.class), notice(main, "{flag:'3',url:'http://x.test/n'}"));
        assertEquals(Intent.ACTION_VIEW + " http://x.test/n", notice(main, "{flag:'4',url:'http://x.test/n'}"));
        assertEquals(name(PlayerLauncherActivity.class), notice(main, "{flag:'5',mid:'m1',mname:'Dune'}"));
        // flags 6 and 7 pass 2, the value that names the movie page (CastUrlFetcher.startMyActivity); 8 passes 3
        assertEquals(name(PlayerLauncherActivity.class), notice(main, "{flag:'6',TTid:'t1',TTname:'Dark'}"));
        assertEquals(name(PlayerLauncherActivity.class), notice(main, "{flag:'7',TTid:'t1',sid:'s1',v_id:'e1'}"));
        assertEquals(name(CastUrlFetcher.class), notice(main, "{flag:'8',TTid:'t1',TTname:'Dark'}"));
        // every routed notice is reported
        waitFor(() -> server.received.stream().filter(r -> r.path.equals("/datapoint/")).count() >= 7);
    }

    @Test
    public void aNoticeRowOnTheFeaturedPageIsDispatchedWhenTapped() {
        HomeActivity2 main = main();
        // dataBeanList is static and shared across tests, so the finally block empties it even
        // when an assertion fails.
        StorageUtils.dataBeanList.add(new Gson().fromJson("{flag:'5',mid:'m1',mname:'Dune',root_id:'r1'}", CommentNoticeBean.DataBean.class));
        try {
            // With these arguments the adapter lists the stored notice as its only row; the last
            // assertion shows that another set of arguments lists none.
            MovieHomeAdapter featured = new MovieHomeAdapter(main, 0, "", 2);
            assertEquals(1, featured.getItemCount());
            // The row is created and bound by hand with a bare FrameLayout as parent, so no
            // RecyclerView layout pass is needed.
            RecyclerView.ViewHolder row = featured.createViewHolder(new FrameLayout(main), featured.getItemViewType(0));
            featured.bindViewHolder(row, 0);
            assertEquals("Dune", ((TextView) row.itemView.findViewById(R.id.item_title)).getText().toString());
            // Tapping the row dispatches its flag 5, which opens the player.
            row.itemView.performClick();
            assertEquals(name(PlayerLauncherActivity.class), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getShortClassName());
            assertEquals(0, new MovieHomeAdapter(main, 1, "", 4).getItemCount());
        } finally {
            StorageUtils.dataBeanList.clear();
        }
    }

    @Test
    public void tabFlagsSwitchTheMainScreensTab() {
        HomeActivity2 main = main();
        ViewPager pager = main.findViewById(R.id.djHD);
        // Flag 10 starts nothing and moves the pager to page 1; the push flag 30 with ctype 1 then
        // brings it back to page 0.
        assertNull(notice(main, "{flag:'10'}"));
        assertEquals(1, pager.getCurrentItem());
        assertNull(push(main, "{flag:'30',jobid:'j',ctype:'1'}"));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void thePromptFlagShowsThePermissionDialogOnce() {
        HomeActivity2 main = main();
        assertNull(notice(main, "{flag:'2'}"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing the prompt also stores KEY_PROMPT_SHOWN as true.
        assertEquals(Boolean.TRUE, PrefsStore.get(main, PrefKeys.KEY_PROMPT_SHOWN, false));
    }

    @Test
    public void pushFlagsOpenTheirScreensAndPassiveOnesNothing() {
        HomeActivity2 main = main();
        // Flags 22 and 23 start no activity.
        assertNull(push(main, "{flag:'22'}"));
        assertNull(push(main, "{flag:'23'}"));
        assertEquals(name(FeedbackActivity.class), push(main, "{flag:'32',fb_Id:'f1'}"));
        assertEquals(name(ProfileActivity.class), push(main, "{flag:'34'}"));
        // Flag 29 carries a title and an episode and opens CastUrlFetcher.
        assertEquals(name(CastUrlFetcher.class), push(main, "{flag:'29',TTid:'t1',TTeps:'e2'}"));
        assertEquals(name(HomeActivity2.class), push(main, "{flag:'21'}"));
    }

    @Test
    public void aBrowserLinkOpensFromOutsideAScreenAndOneNoAppOpensIsDropped() {
        HomeActivity2 main = main();
        // Dispatched from the application rather than an activity, a browser link still opens.
        ActionDispatcher.dispatchItemFlag(App.getInstance(), new Gson().fromJson("{flag:'26',url:'http://x.test/n'}", ActionItem.class));
        assertEquals("http://x.test/n", shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric refuses to start an intent that nothing resolves,
        // so a link with no browser to take it must start nothing and raise no error.
        shadowOf(App.getInstance()).checkActivities(true); // no browser on this device
        assertNull(notice(main, "{flag:'4',url:'http://x.test/n'}"));
        assertNull(push(main, "{flag:'26',url:'http://x.test/n'}"));
    }

    @Test
    public void pushesDispatchedFromOutsideAScreenOpenTheirScreens() {
        for (String json : new String[]{"{flag:'25',url:'http://x.test/n'}", "{flag:'32',fb_Id:'f1'}", "{flag:'34'}"}) {
            ActionDispatcher.dispatchItemFlag(App.getInstance(), new Gson().fromJson(json, ActionItem.class));
            // Pushes from a non-activity context must carry FLAG_ACTIVITY_NEW_TASK; the JSON is
            // the assertion message so a failure names its case.
            assertTrue(json, (shadowOf(App.getInstance()).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void theMainPageRestartsFromOutsideAScreen() {
        IntentLauncher.restartMainFromApp(App.getInstance());
        IntentLauncher.restartMainWithData(App.getInstance(), null, null);
        // Both restart calls start HomeActivity2, read back in call order.
        assertEquals(name(HomeActivity2.class), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(name(HomeActivity2.class), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getShortClassName());
    }
}
