/*
 * Connects AboutFragment to its inflated view: the constructor looks up each required view by id,
 * stores it in the fragment's field, and attaches a DebouncingOnClickListener that forwards the
 * click to onClickAction or onOpenBackGroundPlay. The binder keeps its own reference to every
 * clickable view, including the two that have no field in the fragment, so unbind can detach all
 * five listeners. Construct it on the UI thread after the layout is inflated, and call unbind
 * exactly once.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    private View policyView;
    private View updateView;
    private View logoView;
    private View backgroundView;
    private View serviceView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        target.tv_version = Utils.findRequiredViewAsType(source, R.id.ddsZ, "field 'tv_version'", TextView.class);
        target.policy = Utils.findRequiredView(source, R.id.dmgF, "field 'policy' and method 'onClickAction'");
        policyView = target.policy;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled, so a double tap runs onClickAction once.
        policyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });
        target.mUpdate = Utils.findRequiredView(source, R.id.djQe, "field 'mUpdate' and method 'onClickAction'");
        updateView = target.mUpdate;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });
        // The logo is both a field and a click target, so it is found as a plain View that gets
        // the listener and is separately cast to ImageView; castView throws with the quoted
        // description if the id holds another type.
        logoView = Utils.findRequiredView(source, R.id.ddCq, "field 'imgLogo' and method 'onOpenBackGroundPlay'");
        target.imgLogo = Utils.castView(logoView, R.id.ddCq, "field 'imgLogo'", ImageView.class);
        logoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenBackGroundPlay(p0);
            }
        });
        backgroundView = Utils.findRequiredView(source, R.id.dhrL, "method 'onOpenBackGroundPlay'");
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenBackGroundPlay(p0);
            }
        });
        serviceView = Utils.findRequiredView(source, R.id.dlwb, "method 'onClickAction'");
        serviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_version = null;
        target.policy = null;
        target.mUpdate = null;
        target.imgLogo = null;

        policyView.setOnClickListener(null);
        policyView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
    }
}
