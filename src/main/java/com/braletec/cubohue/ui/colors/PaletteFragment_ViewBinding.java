/*
 * Binds PaletteFragment's five RelativeLayout fields, r_1 to r_5, to views found by id under the
 * given source view, and clears them again in unbind. There are no click bindings, so unbind only
 * nulls the fields, and it throws if called a second time.
 */
package com.braletec.cubohue.ui.colors;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class PaletteFragment_ViewBinding implements Unbinder {
  private PaletteFragment target;

  @UiThread
  public PaletteFragment_ViewBinding(PaletteFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing under source or the view is
    // not a RelativeLayout.
    target.r_1 = Utils.findRequiredViewAsType(source, R.id.dmVT, "field 'r_1'", RelativeLayout.class);
    target.r_2 = Utils.findRequiredViewAsType(source, R.id.dmww, "field 'r_2'", RelativeLayout.class);
    target.r_3 = Utils.findRequiredViewAsType(source, R.id.dCEb, "field 'r_3'", RelativeLayout.class);
    target.r_4 = Utils.findRequiredViewAsType(source, R.id.dmWf, "field 'r_4'", RelativeLayout.class);
    target.r_5 = Utils.findRequiredViewAsType(source, R.id.dmWH, "field 'r_5'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaletteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.r_1 = null;
    target.r_2 = null;
    target.r_3 = null;
    target.r_4 = null;
    target.r_5 = null;
  }
}
