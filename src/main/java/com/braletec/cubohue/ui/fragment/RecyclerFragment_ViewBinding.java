/*
 * Binds RecyclerFragment's rcyv field to the RecyclerView with id dazI and clears it again in
 * unbind, which throws if called a second time.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;

public class RecyclerFragment_ViewBinding implements Unbinder {
    private RecyclerFragment target;

    @UiThread
    public RecyclerFragment_ViewBinding(RecyclerFragment target, View source) {
        this.target = target;

        // The empty description leaves the field name out of the exception thrown when the view is
        // missing or of another type.
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.dazI, "", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyv = null;
    }
}
