/*
 * Binds UnfinishedMoviesFragment's list and divider views by resource id on inflation and nulls
 * both in unbind, which throws if called a second time.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class UnfinishedMoviesFragment_ViewBinding implements Unbinder {
  private UnfinishedMoviesFragment target;

  @UiThread
  public UnfinishedMoviesFragment_ViewBinding(UnfinishedMoviesFragment target, View source) {
    this.target = target;

    target.rv_data = Utils.findRequiredViewAsType(source, R.id.dIRZ, "field 'rv_data'", RecyclerView.class);
    // The divider is bound as a plain View, so no type cast is checked for it.
    target.view_div = Utils.findRequiredView(source, R.id.dbgN, "field 'view_div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfinishedMoviesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;
    target.view_div = null;
  }
}
