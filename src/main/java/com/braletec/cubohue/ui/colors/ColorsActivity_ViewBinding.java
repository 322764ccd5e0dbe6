/*
 * Connects ColorsActivity's annotated fields and its onAction handler to views in a layout. The
 * constructor finds each required view by id and casts it to the field's type. On the three
 * clickable views it attaches a debouncing listener that forwards taps to onAction, and it keeps
 * those views so unbind can detach them. unbind nulls every bound field and listener, and it may
 * be called only once.
 */
package com.braletec.cubohue.ui.colors;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.CustomViewPager;

public class ColorsActivity_ViewBinding implements Unbinder {
  private ColorsActivity target;

  private View botton1View;

  private View botton4View;

  private View removeAdView;

  @UiThread
  public ColorsActivity_ViewBinding(ColorsActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorsActivity_ViewBinding(final ColorsActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw IllegalStateException naming the field if an id is missing or
    // the view has the wrong type, so layout and fields must match.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djHD, "field 'mViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.dCMn, "field 'ly_botton1_all' and method 'onAction'");
    target.ly_botton1_all = Utils.castView(view, R.id.dCMn, "field 'ly_botton1_all'", LinearLayout.class);
    // Kept so unbind can clear this view's listener.
    botton1View = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after another, so a quick double
    // tap calls onAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    target.iv_botton1 = Utils.findRequiredViewAsType(source, R.id.dKTG, "field 'iv_botton1'", ImageView.class);
    target.tv_botton1 = Utils.findRequiredViewAsType(source, R.id.dJop, "field 'tv_botton1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dawS, "field 'ly_botton4_all' and method 'onAction'");
    target.ly_botton4_all = Utils.castView(view, R.id.dawS, "field 'ly_botton4_all'", LinearLayout.class);
    botton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    target.iv_botton4 = Utils.findRequiredViewAsType(source, R.id.dKto, "field 'iv_botton4'", ImageView.class);
    target.tv_botton4 = Utils.findRequiredViewAsType(source, R.id.dJnX, "field 'tv_botton4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dIvU, "field 'iv_remove_ad' and method 'onAction'");
    target.iv_remove_ad = Utils.castView(view, R.id.dIvU, "field 'iv_remove_ad'", ImageView.class);
    removeAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorsActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ly_botton1_all = null;
    target.iv_botton1 = null;
    target.tv_botton1 = null;
    target.ly_botton4_all = null;
    target.iv_botton4 = null;
    target.tv_botton4 = null;
    target.iv_remove_ad = null;

    // Removing the listeners means the views no longer hold the activity through them.
    botton1View.setOnClickListener(null);
    botton1View = null;
    botton4View.setOnClickListener(null);
    botton4View = null;
    removeAdView.setOnClickListener(null);
    removeAdView = null;
  }
}
