/*
 * Binds FeedFragment's refresh layout, list, root and progress views into its fields and sends
 * retry-button taps to retryClick. unbind clears them and may run only once, since a second call
 * throws.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.FeedRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  private View retryView;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.deKA, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The list must be a FeedRecyclerView in the layout, or the typed lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dipE, "field 'recyclerView'", FeedRecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.djtG, "field 'rootView'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.dEYw, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEYw, "field 'btnRetry'", Button.class);
    // Held so unbind can detach the listener after btnRetry on the fragment is set to null.
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.ly_progress = Utils.findRequiredView(source, R.id.dejR, "field 'ly_progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    // A repeated unbind is caught here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.rootView = null;
    target.btnRetry = null;
    target.ly_progress = null;

    // Removes the listener that captures the fragment, so the button no longer refers to it.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
