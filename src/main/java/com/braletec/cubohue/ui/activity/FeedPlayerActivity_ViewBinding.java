/*
 * Connects FeedPlayerActivity's two view fields to the layout. The one-argument constructor
 * searches the window's decor view, the other a given root, and each lookup fails when its id is
 * absent. unbind clears both fields and throws on a second call, since the first call drops the
 * target reference.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;

public class FeedPlayerActivity_ViewBinding implements Unbinder {
    private FeedPlayerActivity target;

    @UiThread
    public FeedPlayerActivity_ViewBinding(FeedPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedPlayerActivity_ViewBinding(FeedPlayerActivity target, View source) {
        this.target = target;

        target.recy = Utils.findRequiredViewAsType(source, R.id.diXs, "field 'recy'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.desF, "field 'iv_back'", IconImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.iv_back = null;
    }
}
