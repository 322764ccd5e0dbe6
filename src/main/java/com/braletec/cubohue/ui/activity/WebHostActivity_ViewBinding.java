/*
 * Connects WebHostActivity's six public view fields to the views in its layout for ButterKnife.
 * The two-argument constructor looks up each view by its id under a root view and assigns it,
 * failing if a view is missing or has the wrong type. The one-argument constructor uses the
 * window's decor view as that root. unbind clears both the target and its view fields, and a
 * second call throws.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class WebHostActivity_ViewBinding
        implements Unbinder {

    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private WebHostActivity target;

    @UiThread
    public WebHostActivity_ViewBinding(WebHostActivity target) {

        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {

        WebHostActivity target2 = target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails at the check above instead of
        // clearing the fields again.
        target = null;

        target2.tv_title = null;
        target2.iv_back = null;
        target2.iv_icon_play = null;
        target2.my_music = null;
        target2.ly_header_all = null;
        target2.red_point = null;
    }

    @UiThread
    public WebHostActivity_ViewBinding(WebHostActivity target, View source) {

        this.target = target;
        // The quoted text names the field in the error raised when a view is missing or has the
        // wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dIQP, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.desF, "field 'iv_back'", ImageView.class);
        target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.dJTR, "field 'iv_icon_play'", ImageView.class);
        target.my_music = Utils.findRequiredViewAsType(source, R.id.dBpq, "field 'my_music'", ImageView.class);
        target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.dFjP, "field 'ly_header_all'", LinearLayout.class);
        target.red_point = Utils.findRequiredViewAsType(source, R.id.dekG, "field 'red_point'", TextView.class);
    }
}
