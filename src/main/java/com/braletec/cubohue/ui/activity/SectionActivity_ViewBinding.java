/*
 * Binds SectionActivity's back icon, title and container views from a root view, which defaults to
 * the window's decor view. The back icon is looked up once, cast to ImageView and given a listener
 * that forwards clicks to onViewClicked. The view is kept in viewIvBack so unbind can detach that
 * listener. unbind nulls every bound field, removes the listener, and throws on a second call
 * because the target is already cleared.
 */
package com.braletec.cubohue.ui.activity;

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

public class SectionActivity_ViewBinding implements Unbinder {
    private SectionActivity target;

    private View viewIvBack;

    @UiThread
    public SectionActivity_ViewBinding(SectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SectionActivity_ViewBinding(final SectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.desF, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.desF, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores clicks arriving right after one it has just handled,
        // so a quick double tap calls onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_source) {
                target.onViewClicked(p_source);
            }
        });
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIQP, "field 'toolbar_title'", TextView.class);
        target.ly_all = Utils.findRequiredViewAsType(source, R.id.dkiU, "field 'ly_all'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.toolbar_title = null;
        target.ly_all = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
