/*
 * Fills MovieDetailActivity's back and close ImageView fields and its title TextView with views
 * found by id, and clears them on unbind. The one-argument constructor searches the activity's
 * decor view. findRequiredViewAsType throws when an id is missing or the view has the wrong type.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class MovieDetailActivity_ViewBinding implements Unbinder {

  private MovieDetailActivity target;

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils
        .findRequiredViewAsType(source, R.id.dKVb, "field 'ivBack'", ImageView.class);
    target.iv_close = Utils
        .findRequiredViewAsType(source, R.id.dnPF, "field 'iv_close'", ImageView.class);
    target.tvTitle = Utils
        .findRequiredViewAsType(source, R.id.dgQo, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: target is cleared before the fields, so a second call throws.
    MovieDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.iv_close = null;
    target.tvTitle = null;
  }
}
