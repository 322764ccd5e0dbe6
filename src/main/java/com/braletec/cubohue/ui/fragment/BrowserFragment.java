/*
 * Hosts an in-app WebView browser inside a fragment. Once the activity exists, init reads the
 * start URL from the host activity's intent (or the first URL in shared text) and an optional
 * URL-type argument, then configures the WebView and loads the page. The inner WebViewClient
 * filters navigations when the URL type is 1 and records load errors in isError; on page finish it
 * shows or hides the retry button and refreshes the back/forward icons through setUI. The
 * WebChromeClient drives the progress bar and title, and moves the video view into and out of a
 * fullscreen container. Toolbar clicks and the back key steer WebView history, and mBaseurl is
 * static, so every instance shares one home URL.
 */
package com.braletec.cubohue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.ui.activity.WebHostActivity;
import com.braletec.cubohue.ui.widget.SearchEditText;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class BrowserFragment extends BaseFragment {

    /**
     * Gets the start URL inserted at index 0 on each init call.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Static, so the home button and onReceivedTitle see the value last set by any instance. init
     * overwrites it only when the intent supplies a non-empty URL, so an instance opened without
     * one keeps the previous value.
     */
    public static String mBaseurl = "";
    private String mtitle;
    /**
     * Either onReceivedError overload sets this when the description contains one of the decoded
     * markers. It is cleared before the first load, a refresh and a retry, and onPageFinished
     * reads it to decide whether the retry button is shown.
     */
    private boolean isError = false;
    /**
     * Assigned only after init returns; onReceivedTitle does nothing while this is null or the
     * activity is finishing.
     */
    private Activity mativity;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which nulls every bound
     * view field.
     */
    Unbinder unbinder;
    @BindView(R.id.dkSI)
    WebView webview;

    @BindView(R.id.dDMp)
    ProgressBar seek_bar;
    @BindView(R.id.dhbZ)
    IconImageView browserBack;
    @BindView(R.id.dixY)
    IconImageView browserForward;
    @BindView(R.id.dhlk)
    IconImageView browserHome;
    @BindView(R.id.dCRL)
    ImageView browserHelp;
    @BindView(R.id.dEYw)
    Button btn_retry;
    @BindView(R.id.dfne)
    IconImageView browserRefresh;
    @BindView(R.id.dejR)
    LinearLayout ly_progress;
    @BindView(R.id.dNDG)
    FrameLayout fl_full_video;
    @BindView(R.id.dBHa)
    RelativeLayout fl_webview;
    @BindView(R.id.dITI)
    SearchEditText et_search;
    @BindView(R.id.dbvF)
    LinearLayout ll_search2;
    @BindView(R.id.dLKr)
    LinearLayout ly_botton_control_view;

    /**
     * Non-static inner class, so it can read url_type, write isError and call isAdded and setUI on
     * the fragment.
     */
    public class BrowserWebViewClient extends WebViewClient {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            // With url_type 1, only URLs containing the decoded key reach the default handling;
            // any other URL is cancelled (true) and the view steps back. Any other url_type
            // returns false, so the WebView loads every URL itself.
            if(url_type==1){
                if(request.getUrl().toString().contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                    return super.shouldOverrideUrlLoading(view, request);
                }else{
                    // Block the navigation and step back to the previous page
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // canGoBack is checked inside the posted runnable, so history is read
                            // when it runs, not when the navigation was requested.
                            if (view!=null&&view.canGoBack()){
                                view.goBack();
                            }
                        }
                    });
                    return true;
                }
            }
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String description = error.getDescription().toString();
            // A match on any of the three decoded substrings marks the page as failed; an error
            // matching none leaves isError as it was.
            if(description.contains(StringDecoder.decode(new byte[]{},new byte[]{}))||
                description.contains(StringDecoder.decode(new byte[]{},new byte[]{}))||
                description.contains(StringDecoder.decode(new byte[]{},new byte[]{})))
            {
                isError = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Returns early once the fragment is no longer added, so no view is touched after
            // detachment.
            if(!isAdded()){
                return;
            }

            super.onPageFinished(view, url);
            if(isError){
                btn_retry.setVisibility(View.VISIBLE);
            }
            else
            {
                btn_retry.setVisibility(View.GONE);
            }

            // History may have changed with this load, so the back/forward icons are refreshed
            // here.
            setUI();
        }

        /**
         * Older-platform overload that applies the same three-marker test as the API 23 version.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if(description.contains(StringDecoder.decode(new byte[]{},new byte[]{}))||
                description.contains(StringDecoder.decode(new byte[]{},new byte[]{}))||
                description.contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                isError = true;
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if(!isAdded()){
                return;
            }
            super.onLoadResource(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Must run after onCreateView has bound the views, because it uses webview, btn_retry and
     * ll_search2 at once. The URL comes from the intent extra under a decoded key, replaced by the
     * first URL split from EXTRA_TEXT when the intent type equals a decoded value.
     */
    private void init() {
        browserHome.setMyImageDrawable(393);

        browserRefresh.setMyImageDrawable(102);
        String url = getActivity().getIntent().getStringExtra(StringDecoder.decode(new byte[]{},new byte[]{}));
        mSource = getActivity().getIntent().getStringExtra(StringDecoder.decode(new byte[]{},new byte[]{}));
        String mbaseurl = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String mtitleextra = getActivity().getIntent().getStringExtra(Intent.EXTRA_TITLE);
        String textType = getActivity().getIntent().getType();
        // Calling equals on the decoded constant means a null getType() simply fails the test.
        if(StringDecoder.decode(new byte[]{},new byte[]{}).equals(textType)){
            // Shared text: take the first URL found in it
            ArrayList<String> urlList = StringFormatter.split(mbaseurl);
            // A null or empty split result keeps the URL taken from the extra.
            if(urlList!=null&&urlList.size()>0){
                url =urlList.get(0);
            }
        }
        Bundle bundle = getArguments();
        if(bundle!=null){
            // getInt returns 0 for a missing key, and without arguments url_type keeps its default
            // 0; either way no navigation filtering happens.
            url_type = bundle.getInt(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // Example: with url null or of length 0, mBaseurl keeps its previous value, possibly one
        // set by an earlier instance.
        if(url!=null&&url.length()>0)mBaseurl = url;
        // JavaScript, DOM storage and database are on, file and content access are off, and
        // LOAD_NO_CACHE with app cache off means pages are not served from the cache.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            // Non-null only while a fullscreen custom view is shown; onHideCustomView restores the
            // layout only in that case.
            private View customView = null;


            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Leave fullscreen video and put the WebView back
                if (customView != null) {
                    fl_full_video.removeAllViews();
                    fl_webview.addView(webview);
                    fl_full_video.setVisibility(View.GONE);
                    customView = null;
                    quitFullScreen();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The title is captured on every progress step, so mtitle can be filled before
                // onReceivedTitle fires.
                mtitle = view.getTitle();
                // Null after unbind, so progress callbacks arriving after onDestroyView are
                // ignored.
                if(seek_bar != null){
                    // At 100 the bar hides and any lower value shows it again, so a reload brings
                    // the bar back.
                    if(newProgress ==100){
                        seek_bar.setVisibility(View.GONE);
                    }
                    else
                    {
                        seek_bar.setVisibility(View.VISIBLE);
                    }
                    seek_bar.setProgress(newProgress);
                    setUI();
                }


                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if(!isAdded()){
                    return;
                }
                if(mativity!=null&&!mativity.isFinishing()){
                    if(ly_progress!=null){
                        ly_progress.setVisibility(View.GONE);
                        // Every occurrence of a decoded substring is removed from the title before
                        // it is stored.
                        if(title.contains(StringDecoder.decode(new byte[]{},new byte[]{})))title = title.replace(StringDecoder.decode(new byte[]{},new byte[]{}),"");
                        mtitle = title;
                        FragmentActivity activity = getActivity();
                        if(activity instanceof WebHostActivity){
                            WebHostActivity host = (WebHostActivity) activity;
                            // The host's title view changes only when the home URL contains a
                            // decoded marker; otherwise the title stays in mtitle.
                            if(mBaseurl.contains(StringDecoder.decode(new byte[]{},new byte[]{})))host.tv_title.setText(mtitle);
                        }
                        if(!isAdded()){
                            return;
                        }
                        super.onReceivedTitle(view, title);
                    }

                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Move the video view into the fullscreen container
                ViewGroup viewParent = (ViewGroup) webview.getParent();
                // The cast assumes the WebView's parent is a ViewGroup; the WebView leaves it
                // before the video view fills the fullscreen container.
                viewParent.removeView(webview);
                fl_full_video.addView(view);
                fl_full_video.setVisibility(View.VISIBLE);
                customView = view;
                setFullScreen();
            }
        });
        webview.setWebViewClient(new BrowserWebViewClient());
        // Cleared before the initial load, so an error recorded earlier cannot show the retry
        // button on this page.
        isError = false;
        webview.loadUrl(mBaseurl);
        urlList.add(0, mBaseurl);

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN of the back key is consumed, and only while history exists.
                // Returning false lets the activity handle back when history is empty and lets
                // every other key pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Back key navigates the WebView history first
                        if (webview.canGoBack()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webview.goBack();
                                }
                            });

                            return true;
                        } else {
                            return false;
                        }


                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(webview!=null)
                {
                    // Clearing the flag before reload lets the next onPageFinished decide the
                    // button state afresh, while the button hides at once.
                    isError = false;
                    webview.reload();
                    btn_retry.setVisibility(View.GONE);

                }


            }
        });

        ll_search2.setVisibility(View.GONE);

    }



    private String mSource;

    /**
     * 0 by default; 1 switches on the navigation filter in BrowserWebViewClient.
     */
    private int url_type;

    public static BrowserFragment newInstance() {

        return new BrowserFragment();
    }

    public static BrowserFragment newInstance(int mURLType){
        Bundle bundle = new Bundle();
        // Uses the same decoded key that init reads, so the value reaches url_type.
        bundle.putInt(StringDecoder.decode(new byte[]{},new byte[]{}),mURLType);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i2privacy_inlaid;
    }

    @Override
    protected void lazyLoad() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(); binding here fills the view fields before
        // onActivityCreated calls init.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return  view;
    }

    @Override
    protected void setViewText() {
        et_search.setHint(StringDecoder.getInstance().getString(720));
    }


    /**
     * Goes back one page when possible, otherwise finishes the host activity, unlike
     * setClick_browser_back, which does nothing at the start of history.
     */
    public void getCanGoBack() {

        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {

            getActivity().finish();

        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forces landscape and hides the bottom toolbar, and also the header when the host is a
     * WebHostActivity. quitFullScreen reverses each step but forces portrait instead of restoring
     * the earlier orientation.
     */
    private void setFullScreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ly_botton_control_view.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if(activity instanceof WebHostActivity){
            WebHostActivity host = (WebHostActivity) activity;
            host.ly_header_all.setVisibility(View.GONE);
        }
    }

    private void quitFullScreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ly_botton_control_view.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if(activity instanceof WebHostActivity){
            WebHostActivity host = (WebHostActivity) activity;
            host.ly_header_all.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Set after init, so onReceivedTitle stays inert until this point.
        mativity = getActivity();

    }

    public void setWebviewonResume(){
        if(webview == null)return;
        // Resumes the WebView only when the progress bar reached 100, meaning the last load
        // finished; otherwise it does nothing.
        if(seek_bar!=null&&seek_bar.getProgress()==100){
            webview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view is null; WebView callbacks that still arrive rely on their
        // isAdded and null checks.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.dhbZ)
    public void setClick_browser_back() {
        // Both history buttons do nothing at the ends of history instead of leaving the screen.
        if (webview == null) return;
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    @OnClick(R.id.dixY)
    public void setClick_browser_forward() {
        if (webview == null) return;
        if (webview.canGoForward()) {
            webview.goForward();
        }
    }

    @OnClick(R.id.dhlk)
    public void setClick_browser_home() {
        if (webview != null) {
            // Loads the static mBaseurl, which another instance may have replaced.
            webview.loadUrl(mBaseurl);
        }
    }

    @OnClick(R.id.dfne)
    public void setClick_browser_refresh() {

        if(webview != null) {
            // Cleared so the retry button's state is decided afresh when the reload finishes.
            isError = false;
            webview.reload();
        }
    }

    // Updates the back/forward button icons to match the WebView history state
    private void setUI()
    {
        // Called from onPageFinished and every progress step, and picks one icon code per button
        // by whether that history direction exists.
        if (webview == null) return;
        if(webview.canGoBack()){
            browserBack.setMyImageDrawable(67);
        }
        else{
            browserBack.setMyImageDrawable(383);
        }

        if(webview.canGoForward()){
            browserForward.setMyImageDrawable(25);
        }
        else{
            browserForward.setMyImageDrawable(357);
        }

    }

}
