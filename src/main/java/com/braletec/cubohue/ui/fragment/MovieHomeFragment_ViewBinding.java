/*
 * Connects a MovieHomeFragment to its layout: the constructor fills four view fields from the root
 * view and routes taps on the retry button to the fragment's retryClick. unbind reverses both,
 * nulling the fields and removing the retry listener, and may run only once per binding.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.FeedRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieHomeFragment_ViewBinding implements Unbinder {
  private MovieHomeFragment target;

  private View retryView;

  @UiThread
  public MovieHomeFragment_ViewBinding(final MovieHomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.deKA, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dipE, "field 'rcyv'", FeedRecyclerView.class);
    // findRequiredView does no type check, so ly_progress only has to be some View.
    target.ly_progress = Utils.findRequiredView(source, R.id.dejR, "field 'ly_progress'");
    // One lookup serves both the field and the click handler, so its description names both;
    // castView then checks that the view is a Button.
    View view = Utils.findRequiredView(source, R.id.dEYw, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEYw, "field 'btnRetry'", Button.class);
    // Kept in the binder because unbind nulls btnRetry before it removes the listener.
    retryView = view;
    // A tap that comes before the main thread re-enables clicks after the previous one is ignored,
    // so a quick double tap calls retryClick once.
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
    MovieHomeFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
