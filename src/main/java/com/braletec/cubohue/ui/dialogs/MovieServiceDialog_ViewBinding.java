/*
 * Binds MovieServiceDialog's view fields to views found by id in a source view and sends the
 * install button's clicks to onYes. The one-argument constructor searches the dialog window's
 * decor view, so the dialog's content must already be set. unbind clears each bound field and the
 * click listener, and it may run only once.
 */
package com.braletec.cubohue.ui.dialogs;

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
import com.braletec.cubohue.ui.widget.IconImageView;

public class MovieServiceDialog_ViewBinding implements Unbinder {
  private MovieServiceDialog target;

  /**
   * Kept so that unbind can remove the click listener from the install button.
   */
  private View installView;

  @UiThread
  public MovieServiceDialog_ViewBinding(MovieServiceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieServiceDialog_ViewBinding(final MovieServiceDialog target, View source) {
    this.target = target;

    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.dAUq, "field 'cb_downloadding_select'", LinearLayout.class);
    target.iv_s = Utils.findRequiredViewAsType(source, R.id.ddxu, "field 'iv_s'", IconImageView.class);
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.deWC, "field 'ad_container'", LinearLayout.class);
    View view;
    // One lookup serves both the install_app field and the onYes click handler, so a missing view
    // fails with a message that names both.
    view = Utils.findRequiredView(source, R.id.dLjS, "field 'install_app' and method 'onYes'");
    target.install_app = Utils.castView(view, R.id.dLjS, "field 'install_app'", Button.class);
    installView = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled, so
    // a double tap does not run onYes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onYes();
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dMJH, "field 'tv_desc'", TextView.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.dkdx, "field 'tv_s'", TextView.class);
    target.recy_grid = Utils.findRequiredViewAsType(source, R.id.dleA, "field 'recy_grid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieServiceDialog target = this.target;
    // Clearing target first makes a second call throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_downloadding_select = null;
    target.iv_s = null;
    target.ad_container = null;
    target.install_app = null;
    target.tv_desc = null;
    target.tv_s = null;
    target.recy_grid = null;

    installView.setOnClickListener(null);
    installView = null;
  }
}
