package com.braletec.cubohue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.util.IntentLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommonPageTest extends AppTestCase {

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String pageOf(CommonPageActivity page) {
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.screen_container)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void settingsShowTheAboutPageWhichOpensThePolicyAndTheTerms() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentLauncher.openSettings(caller);
        CommonPageActivity settings = next(caller, CommonPageActivity.class);
        assertEquals(settings.getString(R.string.action_settings), ((TextView) settings.findViewById(R.id.screen_title)).getText().toString());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.ddsZ)).getText().toString());
        for (int row : new int[]{R.id.dmgF, R.id.djQe, R.id.dhrL, R.id.dlwb}) {
            assertTrue(((TextView) ((ViewGroup) settings.findViewById(row)).getChildAt(0)).getText().length() > 0);
        }

        settings.findViewById(R.id.dmgF).performClick();
        CommonPageActivity policy = next(settings, CommonPageActivity.class);
        assertEquals(policy.getString(R.string.app_name), ((TextView) policy.findViewById(R.id.screen_title)).getText().toString());
        assertEquals(policy.getString(R.string.Agreement), pageOf(policy));

        settings.findViewById(R.id.dlwb).performClick();
        WebViewActivity terms = next(settings, WebViewActivity.class);
        assertEquals(terms.getString(R.string.Service), shadowOf((WebView) terms.findViewById(R.id.screen_web)).getLastLoadedUrl());
    }

    @Test
    public void theFamilyQuestionsShowTheirPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url() + "/faq/2.html";
        IntentLauncher.openFamilyFaq(caller, url);
        assertEquals(url, pageOf(next(caller, CommonPageActivity.class)));
    }
}
