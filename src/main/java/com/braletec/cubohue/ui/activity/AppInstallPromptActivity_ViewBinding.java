/*
 * ButterKnife-style binder that finds each of the activity's views by id and assigns it to the
 * matching package-visible field, and clears those fields again in unbind. The ids here must match
 * the @BindView ids in AppInstallPromptActivity; findRequiredViewAsType throws when a view is
 * missing or has the wrong type.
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
import com.braletec.cubohue.ui.widget.IconImageView;

public class AppInstallPromptActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private AppInstallPromptActivity target;

    @UiThread
    public AppInstallPromptActivity_ViewBinding(AppInstallPromptActivity activity) {
        // Uses the window's decor view as the root for every lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AppInstallPromptActivity_ViewBinding(AppInstallPromptActivity activity, View source) {
        this.target = activity;
        // The quoted description is used only in the exception message when a lookup fails.
        activity.tv_text1 = Utils.findRequiredViewAsType(source, R.id.dAdj, "field 'tv_text1'", TextView.class);
        activity.tv_text2 = Utils.findRequiredViewAsType(source, R.id.dAdt, "field 'tv_text2'", TextView.class);
        activity.tv_text3 = Utils.findRequiredViewAsType(source, R.id.dAdT, "field 'tv_text3'", TextView.class);
        activity.tv_text4 = Utils.findRequiredViewAsType(source, R.id.dAbb, "field 'tv_text4'", TextView.class);
        activity.tv_text5 = Utils.findRequiredViewAsType(source, R.id.dABS, "field 'tv_text5'", TextView.class);
        activity.tv_text6 = Utils.findRequiredViewAsType(source, R.id.dACj, "field 'tv_text6'", TextView.class);
        activity.tv_install = Utils.findRequiredViewAsType(source, R.id.dNeJ, "field 'tv_install'", TextView.class);
        activity.tv_install2 = Utils.findRequiredViewAsType(source, R.id.dLgT, "field 'tv_install2'", TextView.class);
        activity.iv_Back = Utils.findRequiredViewAsType(source, R.id.dKVb, "field 'iv_Back'", ImageView.class);
        activity.iv_close = Utils.findRequiredViewAsType(source, R.id.dnPF, "field 'iv_close'", IconImageView.class);
        activity.ly_content_1 = Utils.findRequiredViewAsType(source, R.id.dHPc, "field 'ly_content_1'", LinearLayout.class);
        activity.iv_s_icon_movie_to_music = Utils.findRequiredViewAsType(source, R.id.dArK, "field 'iv_s_icon_movie_to_music'", IconImageView.class);
        activity.iv_s_icon_movie_to_music2 = Utils.findRequiredViewAsType(source, R.id.dKJs, "field 'iv_s_icon_movie_to_music2'", IconImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AppInstallPromptActivity activity = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so later unbind calls hit the check
        // above.
        this.target = null;
        activity.tv_text1 = null;
        activity.tv_text2 = null;
        activity.tv_text3 = null;
        activity.tv_text4 = null;
        activity.tv_text5 = null;
        activity.tv_text6 = null;
        activity.tv_install = null;
        activity.tv_install2 = null;
        activity.iv_Back = null;
        activity.iv_close = null;
        activity.ly_content_1 = null;
        activity.iv_s_icon_movie_to_music = null;
        activity.iv_s_icon_movie_to_music2 = null;
    }
}
