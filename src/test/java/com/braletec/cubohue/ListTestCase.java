package com.braletec.cubohue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** For the list screens: a tall screen (every row laid out), the main screen's tabs, and what a view shows. */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class ListTestCase extends AppTestCase {

    /** A test's first tap is no double tap: forgets the last tap time a former test left (each test's clock restarts). */
    @Before
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = com.braletec.cubohue.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    /** Starts the app as the launcher does, with the video part on, and waits for the main screen's tabs. */
    protected HomeActivity2 openMain() {
        startSwitch(true);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        HomeActivity2 main = Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.dffv);
        waitFor(() -> tabs.getTabCount() > 0);
        return main;
    }

    /** Taps the main screen's tab titled {@code title} and returns its page. */
    protected Fragment openTab(HomeActivity2 main, String title) {
        TabLayout tabs = main.findViewById(R.id.dffv);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                ViewPager pager = main.findViewById(R.id.djHD);
                waitFor(() -> true);
                return main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Shows {@code fragment} alone in a plain activity, as a screen that hosts it would. */
    protected <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = plainActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> true);
        return fragment;
    }

    /** A plain activity, to host a fragment or start a screen from. */
    protected FragmentActivity plainActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** As waitFor, with the clock running on, so that views lay out (and nested lists in them) as they change. */
    protected void waitShown(java.util.function.BooleanSupplier done) {
        waitFor(() -> {
            idleFor(20);
            return done.getAsBoolean();
        });
    }

    /** Drags a finger up over {@code view} (a pull to load more, at the end of a list) and lets go. */
    protected void pullUp(View view) {
        drag(view, view.getHeight() - 10, view.getHeight() - 1200);
    }

    /** Runs the clock on, for animations such as the refresh layout's. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the shown text views under {@code view}, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The number of times the app asked for {@code path}. */
    protected int asked(String path) {
        return (int) server.received.stream().filter(r -> r.path.equals(path)).count();
    }
}
