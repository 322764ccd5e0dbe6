/*
 * Binds PrivacyConsentDialog's text views and checkbox by id in a source view and sends clicks on
 * three views to onClose, onSubmitClick and onSubmitClick2. The one-argument constructor searches
 * the dialog window's decor view. unbind nulls the fields and removes the three click listeners,
 * and it may run only once.
 */
package com.braletec.cubohue.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class PrivacyConsentDialog_ViewBinding implements Unbinder {
  private PrivacyConsentDialog target;

  /**
   * The three click views are kept only so that unbind can remove their listeners.
   */
  private View closeView;

  private View agreeView;

  private View submitView;

  @UiThread
  public PrivacyConsentDialog_ViewBinding(PrivacyConsentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyConsentDialog_ViewBinding(final PrivacyConsentDialog target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tvDesc'", TextView.class);
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.dday, "field 'tv_button_text'", TextView.class);
    target.tv_button_text_r = Utils.findRequiredViewAsType(source, R.id.dimG, "field 'tv_button_text_r'", TextView.class);
    target.cb_next = Utils.findRequiredViewAsType(source, R.id.dHXM, "field 'cb_next'", CheckBox.class);
    View view;
    // These clickable views have no fields in the dialog; they are looked up only so that handlers
    // can be attached.
    view = Utils.findRequiredView(source, R.id.djdN, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    // agreeView is wired to onSubmitClick, which only dismisses; submitView below is wired to
    // onSubmitClick2, which records consent.
    view = Utils.findRequiredView(source, R.id.dAzX, "method 'onSubmitClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dCtJ, "method 'onSubmitClick2'");
    submitView = view;
    // Debouncing ignores further taps until the first one has been handled, so a double tap does
    // not record consent and start analytics twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyConsentDialog target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tv_button_text = null;
    target.tv_button_text_r = null;
    target.cb_next = null;

    closeView.setOnClickListener(null);
    closeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
