/*
 * Builds the splash screen from a launcher intent, takes the activity it started from the
 * application's shadow, and builds that screen with the same intent. It then idles the main looper
 * for a fixed wall-clock time so answers from background work can land. Afterwards print walks the
 * decor view depth first, writing one indented line per visible tab bar, list, pager or non-empty
 * text, and the same decor view is drawn into a bitmap and written out as PNG. The switch property
 * is read before any screen is built.
 */
package com.braletec.cubohue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the API server replacement and the app as Android would (launcher intent,
 * Application first), follows it to the first screen, prints what that screen shows and saves a PNG of it
 * (target/start-screen.png). -Dcubohue.enabled=true turns the switches of AppTestCase.startSwitch on first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a system property and is true only for the text "true", so any
        // other value or no property leaves startSwitch uncalled.
        if (Boolean.getBoolean("cubohue.enabled")) {
            startSwitch(true);
        }
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The splash screen's start is only recorded, not performed, so the next screen is taken
        // from the application's shadow; if the splash started nothing, next is null and the test
        // stops here with a NullPointerException.
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        // The component's class name is loaded and narrowed to an Activity subclass so
        // buildActivity can take it together with the same intent and its extras.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Let the screen's requests come back (1.5 s).
        long end = System.currentTimeMillis() + 1500;
        // Each pass idles the main looper and then sleeps 20 ms, so work posted from other threads
        // during the window gets run; 1500 / 20 gives at most about 75 passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("First screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup(); createBitmap throws if
        // either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is built on user.dir, the directory the test runs in, so a target folder must
        // exist there; try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + "/target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A tab bar prints as one line of its titles joined by ", " and returns without visiting
        // children; e.g. tabs A, B and C print "tabs: A, B, C".
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
            }
            System.out.println(indent + "tabs: " + titles);
            return;
        }
        // The branches are chained with else, so a view prints at most one line; lists and pagers
        // print their adapter's count and their children are still visited below.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + "pages: " + ((ViewPager) view).getAdapter().getCount());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level deeper is indented by two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
