/*
 * Looks up six views of a TabsFragment layout under the given root view and stores them in the
 * fragment's fields, then sets those fields back to null on unbind. The constructor does every
 * lookup at once, and Utils.findRequiredViewAsType throws if a view is missing or has another
 * type, naming the field in its message. Each binding can be unbound only once, because unbind
 * drops its own reference before clearing the fields.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.google.android.material.tabs.TabLayout;

public class TabsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private TabsFragment target;

  @UiThread
  public TabsFragment_ViewBinding(TabsFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dffv, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djHD, "field 'mViewPager'", ViewPager.class);
    target.iv_show_all_tab = Utils.findRequiredViewAsType(source, R.id.dFUq, "field 'iv_show_all_tab'", IconImageView.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.dejR, "field 'ly_progress'", LinearLayout.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEYw, "field 'btn_retry'", Button.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.degO, "field 'fl_loading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any second unbind call fails at the guard above instead of
    // clearing the fields again.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.iv_show_all_tab = null;
    target.ly_progress = null;
    target.btn_retry = null;
    target.fl_loading = null;
  }
}
