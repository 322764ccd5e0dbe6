/*
 * Opens the web view screen on the terms of service: startActivity builds an intent for this class
 * carrying the Service string resource under the inherited BUNDLE_URL extra.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.braletec.cubohue.R;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.util.AppContext;

/** The terms of service page. */
public class TermsActivity extends WebViewActivity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.putExtra(BUNDLE_URL, AppContext.getString(R.string.Service));
        activity.startActivity(intent);
    }
}
