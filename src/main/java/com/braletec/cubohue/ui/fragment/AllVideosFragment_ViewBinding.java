/*
 * Binds the views of AllVideosFragment's layout into the fragment's fields and routes taps on the
 * retry button to retryClick, then undoes both in unbind. The constructor runs once against the
 * inflated view. Each lookup throws if its view is missing or has the wrong type, so a layout
 * change shows up at bind time. unbind must follow exactly once, because this object drops its
 * target on the first call.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllVideosFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already removed.
   */
  private AllVideosFragment target;

  /**
   * Kept apart from target.btnRetry so unbind can still reach the button to detach its listener
   * after the fragment's field is cleared.
   */
  private View viewRetry;

  @UiThread
  public AllVideosFragment_ViewBinding(final AllVideosFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the view is absent or is
    // not an ImageView.
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.dJRY, "field 'iv_country'", ImageView.class);
    target.iv_genres = Utils.findRequiredViewAsType(source, R.id.dlzj, "field 'iv_genres'", ImageView.class);
    target.iv_release = Utils.findRequiredViewAsType(source, R.id.dMlp, "field 'iv_release'", ImageView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.dnKs, "field 'iv_type'", ImageView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.dMwQ, "field 'iv_sort'", ImageView.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ddrb, "field 'll_filter'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.dlqM, "field 'll_type'", LinearLayout.class);
    target.ll_country = Utils.findRequiredViewAsType(source, R.id.dNzI, "field 'll_country'", LinearLayout.class);
    target.ll_genres = Utils.findRequiredViewAsType(source, R.id.dage, "field 'll_genres'", LinearLayout.class);
    target.ll_release = Utils.findRequiredViewAsType(source, R.id.dCpm, "field 'll_release'", LinearLayout.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.dCJm, "field 'll_sort'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dipE, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.deKA, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.dods, "field 'tv_country'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.djff, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.dFPV, "field 'tv_release'", TextView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.dhou, "field 'tv_sort'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.dENZ, "field 'tv_type'", TextView.class);
    // The progress and empty-state views are bound as plain View, so any view type in the layout
    // fits these fields.
    target.ly_progress = Utils.findRequiredView(source, R.id.dejR, "field 'ly_progress'");
    target.ly_no_data = Utils.findRequiredView(source, R.id.dAqG, "field 'ly_no_data'");
    // One lookup serves both the field and the click handler, and its message names both for the
    // error case.
    view = Utils.findRequiredView(source, R.id.dEYw, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEYw, "field 'btnRetry'", Button.class);
    viewRetry = view;
    // The debouncing listener drops further taps that arrive before the first one is handled, so a
    // quick double tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideosFragment target = this.target;
    // A second unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_country = null;
    target.iv_genres = null;
    target.iv_release = null;
    target.iv_type = null;
    target.iv_sort = null;
    target.ll_filter = null;
    target.ll_type = null;
    target.ll_country = null;
    target.ll_genres = null;
    target.ll_release = null;
    target.ll_sort = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tv_country = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_sort = null;
    target.tv_type = null;
    target.ly_progress = null;
    target.ly_no_data = null;
    target.btnRetry = null;

    // The listener captures target, so leaving it on the view would keep the fragment reachable
    // from the button after unbind.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
