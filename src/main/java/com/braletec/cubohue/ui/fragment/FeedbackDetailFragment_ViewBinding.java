/*
 * Binds FeedbackDetailFragment's views from its inflated layout. The constructor looks up each
 * required view by id into the fragment's fields and wires the submit bar's click to onViewClicked
 * through a debouncing listener. unbind nulls those fields and detaches the listener, and it can
 * run only once.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackDetailFragment_ViewBinding implements Unbinder {
  private FeedbackDetailFragment target;

  private View clickedView;

  @UiThread
  public FeedbackDetailFragment_ViewBinding(FeedbackDetailFragment target, View source) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.dKsS, "field 'swipe_refresh'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dejR, "field 'ly_progress'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.dkPg, "field 'rv_list'", RecyclerView.class);
    // The submit bar is kept in clickedView so that unbind can remove the same listener that is
    // set here.
    clickedView = Utils.findRequiredView(source, R.id.dAzX, "field 'rl_submit' and method 'onViewClicked'");
    target.rl_submit = Utils.castView(clickedView, R.id.dAzX, "field 'rl_submit'", RelativeLayout.class);
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    clickedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.dDzU, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.ly_progress = null;
    target.rv_list = null;
    target.rl_submit = null;
    target.tv_submit = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
