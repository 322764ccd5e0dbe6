/*
 * ButterKnife binding for SearchResultFragment. The constructor finds each bound id in the root
 * view, stores it in the fragment's fields, and gives the retry button a click listener that calls
 * retryClick. ly_progress and ly_no_data are bound as plain View, and the rest are cast to their
 * field types. A missing id or a wrong type throws. The retry view is kept in retryView so unbind
 * can remove its listener. unbind nulls every bound field and throws IllegalStateException on a
 * second call.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View retryView;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ddrb, "field 'll_filter'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.deKA, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dipE, "", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.dejR, "field 'ly_progress'");
    View view;
    // The same view serves both the btnRetry field and the click binding, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.dEYw, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEYw, "field 'btnRetry'", Button.class);
    retryView = view;
    // The debouncing listener drops a tap that comes right after another, so a double tap starts
    // one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dAqG, "field 'ly_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local, then the field is nulled, so a second unbind fails the check.
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_filter = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;

    // Removing the listener means the view no longer holds a path back to the fragment through
    // retryClick.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
