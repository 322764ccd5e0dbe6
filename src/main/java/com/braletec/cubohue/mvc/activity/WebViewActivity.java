/*
 * Loads one page into a WebView, copies the page title into the bar, and lets back walk the page
 * history before it leaves the screen. pageUrl resolves a relative address against the API host
 * before loading.
 */
package com.braletec.cubohue.mvc.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.HttpRequests;
import com.braletec.cubohue.base.BaseActivity;

/** Shows the web page whose address comes in {@link #BUNDLE_URL}, with its title in the bar. */
public class WebViewActivity extends BaseActivity {
    public static final String BUNDLE_URL = "url";

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_web_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = findViewById(R.id.screen_title);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.screen_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        webView.loadUrl(pageUrl(getIntent().getStringExtra(BUNDLE_URL)));
    }

    /** A page of the app's API server comes as its path (R.string.Service, Agreement) and loads from its host. */
    public static String pageUrl(String url) {
        // For example "/agreement" becomes the host followed by "/agreement", while full addresses
        // and null pass through unchanged.
        return url != null && url.startsWith("/") ? HttpRequests.getHost() + url : url;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in the WebView; only at the first page does
        // it close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
