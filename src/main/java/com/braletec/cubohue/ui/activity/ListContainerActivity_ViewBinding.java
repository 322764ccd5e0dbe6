/*
 * Fills ListContainerActivity's title TextView and Toolbar fields with views found by id and
 * clears them on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, with the field
 * description in the message.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class ListContainerActivity_ViewBinding implements Unbinder {

  private ListContainerActivity target;

  @UiThread
  public ListContainerActivity_ViewBinding(ListContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListContainerActivity_ViewBinding(ListContainerActivity target, View source) {
    this.target = target;

    target.tv_title = Utils
        .findRequiredViewAsType(source, R.id.dIQP, "field 'tv_title'", TextView.class);
    target.toolbar = Utils
        .findRequiredViewAsType(source, R.id.dDwS, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: target is cleared first, so a second call throws instead of nulling the
    // fields again.
    ListContainerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.toolbar = null;
  }
}
