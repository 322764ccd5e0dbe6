/*
 * Compares the integer page extra with the PageType values to choose the content: the setting page
 * adds AboutFragment to the container, and the policy and family pages each add a WebView that
 * loads an address.
 */
package com.braletec.cubohue.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.ui.fragment.AboutFragment;
import com.braletec.cubohue.util.StringDecoder;

/**
 * Shows one of the simple pages named by {@link PageType} in {@link #BUNDLE_KEY_PAGE}: the privacy policy, the
 * settings (the about page) or the family plan questions (a web page whose address comes with the intent).
 */
public class CommonPageActivity extends BaseActivity {
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_PAGE = "page";
    public static final String BUNDLE_KEY_ARGS = "args";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_host;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        // The title sits in a nested bundle under BUNDLE_KEY_ARGS, not in a top-level extra; with
        // no bundle the title is left unset.
        Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
        if (args != null) {
            ((TextView) findViewById(R.id.screen_title)).setText(args.getString(BUNDLE_KEY_TITLE));
        }
        // A missing page extra reads as 0, and a value that matches none of the three branches
        // shows only the bar over an empty container.
        int page = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        if (page == PageType.SETTING.getValue()) {
            // Only on a first create, since a recreated activity gets back the fragment the
            // manager kept.
            if (savedInstanceState == null) {
                setFragment(new AboutFragment(), R.id.screen_container);
            }
        } else if (page == PageType.POLICY.getValue()) {
            // The policy address comes from a string resource, not from the intent.
            showWebPage(getString(R.string.Agreement));
        } else if (page == PageType.FAMILFAQ.getValue()) {
            // This address is read from an intent extra under the key that StringDecoder returns;
            // if that extra is absent, null is passed on.
            showWebPage(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Each call adds a new WebView to the container, and the plain WebViewClient keeps link
     * navigation inside this view instead of handing it to a browser app.
     */
    private void showWebPage(String url) {
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.screen_container)).addView(webView);
        webView.loadUrl(WebViewActivity.pageUrl(url));
    }

    @Override
    protected void setViewText() {
    }
}
