/*
 * Wires a MovieListFragment's fields to views found under a layout root, and routes clicks on the
 * retry button to its retryClick; unbind undoes this by nulling each field and removing the
 * listener.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.Button;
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

public class MovieListFragment_ViewBinding implements Unbinder {
  private MovieListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's btnRetry field has been
   * cleared.
   */
  private View viewRetry;

  @UiThread
  public MovieListFragment_ViewBinding(final MovieListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dazI, "", RecyclerView.class);
    // One lookup serves as both the btnRetry field and the click target; a required lookup fails
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.dEYw, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEYw, "field 'btnRetry'", Button.class);
    viewRetry = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.deKA, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.dcSs, "field 'tvProgress'", TextView.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dejR, "field 'ly_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieListFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;
    target.tvProgress = null;
    target.ly_progress = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
