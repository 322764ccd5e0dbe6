/*
 * Binds MovieInfoFragment's ten view fields by resource id when the fragment's layout is inflated,
 * and fails if any required view is missing or has the wrong type. unbind sets all ten fields back
 * to null. No click listeners are wired, so clearing the fields is all unbind does.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;

public class MovieInfoFragment_ViewBinding implements Unbinder {
  private MovieInfoFragment target;

  @UiThread
  public MovieInfoFragment_ViewBinding(MovieInfoFragment target, View source) {
    this.target = target;

    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcoh, "field 'scroll_view'", ScrollView.class);
    // The description argument appears only in the error message raised when the view is missing,
    // so an empty one makes that message less specific.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dipE, "", RecyclerView.class);
    target.controlProgress = Utils.findRequiredViewAsType(source, R.id.dfiQ, "field 'controlProgress'", ProgressBar.class);
    target.iv_stars = Utils.findRequiredViewAsType(source, R.id.dlpt, "field 'iv_stars'", IconImageView.class);
    target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.dcxE, "field 'tv_stars_num'", TextView.class);
    target.tv_movie_info1 = Utils.findRequiredViewAsType(source, R.id.dEZP, "field 'tv_movie_info1'", TextView.class);
    target.tv_movie_info2 = Utils.findRequiredViewAsType(source, R.id.dBQR, "field 'tv_movie_info2'", TextView.class);
    target.tv_movie_info3 = Utils.findRequiredViewAsType(source, R.id.dfAO, "field 'tv_movie_info3'", TextView.class);
    target.tv_movie_info4 = Utils.findRequiredViewAsType(source, R.id.dEZE, "field 'tv_movie_info4'", TextView.class);
    target.tv_movie_info5 = Utils.findRequiredViewAsType(source, R.id.dEZI, "field 'tv_movie_info5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieInfoFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.rcyv = null;
    target.controlProgress = null;
    target.iv_stars = null;
    target.tv_stars_num = null;
    target.tv_movie_info1 = null;
    target.tv_movie_info2 = null;
    target.tv_movie_info3 = null;
    target.tv_movie_info4 = null;
    target.tv_movie_info5 = null;
  }
}
