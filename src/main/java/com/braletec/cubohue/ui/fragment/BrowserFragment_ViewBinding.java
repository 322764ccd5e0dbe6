/*
 * Connects BrowserFragment's view fields to the views in its inflated layout and wires the back,
 * forward, home and refresh buttons to the fragment's click methods. The constructor looks up each
 * required id in source, and a missing view or wrong type raises an exception. For the four
 * clickable views it keeps the View so unbind can detach the listener later. unbind nulls every
 * field on the fragment and every kept reference, and can run only once.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.SearchEditText;
import com.braletec.cubohue.ui.widget.IconImageView;

public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BrowserFragment target;

  /**
   * This and the next three views are kept only so unbind can remove their listeners and drop the
   * references.
   */
  private View backView;

  private View forwardView;

  private View homeView;

  private View refreshView;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.dkSI, "", WebView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDMp, "field 'seek_bar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dhbZ, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.dhbZ, "field 'browserBack'", IconImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.dixY, "field 'browserForward' and method 'setClick_browser_forward'");
    target.browserForward = Utils.castView(view, R.id.dixY, "field 'browserForward'", IconImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.dhlk, "field 'browserHome' and method 'setClick_browser_home'");
    target.browserHome = Utils.castView(view, R.id.dhlk, "field 'browserHome'", IconImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_home();
      }
    });
    target.browserHelp = Utils.findRequiredViewAsType(source, R.id.dCRL, "field 'browserHelp'", ImageView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEYw, "field 'btn_retry'", Button.class);
    view = Utils.findRequiredView(source, R.id.dfne, "field 'browserRefresh' and method 'setClick_browser_refresh'");
    target.browserRefresh = Utils.castView(view, R.id.dfne, "field 'browserRefresh'", IconImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_refresh();
      }
    });
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dejR, "field 'ly_progress'", LinearLayout.class);
    target.fl_full_video = Utils.findRequiredViewAsType(source, R.id.dNDG, "field 'fl_full_video'", FrameLayout.class);
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.dBHa, "", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.dITI, "field 'et_search'", SearchEditText.class);
    target.ll_search2 = Utils.findRequiredViewAsType(source, R.id.dbvF, "field 'll_search2'", LinearLayout.class);
    target.ly_botton_control_view = Utils.findRequiredViewAsType(source, R.id.dLKr, "field 'ly_botton_control_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    // The first call clears target, so any later call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields are null, which is why its WebView callbacks check
    // isAdded or null before using them.
    target.webview = null;
    target.seek_bar = null;
    target.browserBack = null;
    target.browserForward = null;
    target.browserHome = null;
    target.browserHelp = null;
    target.btn_retry = null;
    target.browserRefresh = null;
    target.ly_progress = null;
    target.fl_full_video = null;
    target.fl_webview = null;
    target.et_search = null;
    target.ll_search2 = null;
    target.ly_botton_control_view = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that point back to
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
