/*
 * Connects SubscriptionActivity's view fields and click handling to its layout through
 * ButterKnife's Utils helpers. The constructor finds each required view by id, casts it to the
 * field's type and assigns it on the target. Five views also get a debouncing click listener that
 * forwards to the activity's single onViewClicked. Those five views are kept in this object's own
 * fields so that unbind, which can run only once, can detach their listeners and drop every
 * reference to the activity's views.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;

public class SubscriptionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind is detected.
     */
    private SubscriptionActivity target;

    /**
     * The five clickable views, held only so unbind can clear their listeners; the suffixes follow
     * their R.id names.
     */
    private View viewdKVb;
    private View viewdnQR;
    private View viewdFZU;
    private View viewdkEy;
    private View viewdnsN;

    @UiThread
    public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
        // Uses the window's decor view as the search root, so every id below must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is missing or the view has another type, so a layout change fails here and not later as
        // a null field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tv_title'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.dIlw, "field 'iv_user_head'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.dIyL, "field 'tv_user_name'", TextView.class);
        target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.dKAQ, "field 'tv_user_email'", TextView.class);
        target.tv_ed_title = Utils.findRequiredViewAsType(source, R.id.dJbB, "field 'tv_ed_title'", TextView.class);
        target.tv_current_plan_ex_data = Utils.findRequiredViewAsType(source, R.id.dMVJ, "field 'tv_current_plan_ex_data'", TextView.class);
        target.tv_current_plan_text = Utils.findRequiredViewAsType(source, R.id.dKpH, "field 'tv_current_plan_text'", TextView.class);
        target.rl_ed = Utils.findRequiredViewAsType(source, R.id.dDae, "field 'rl_ed'", RelativeLayout.class);
        target.rl_al_login = Utils.findRequiredViewAsType(source, R.id.dnGv, "field 'rl_al_login'", RelativeLayout.class);
        target.iv_s_icon_go_band = Utils.findRequiredViewAsType(source, R.id.dCRx, "field 'iv_s_icon_go_band'", IconImageView.class);
        // This view has no field on the activity; it is only wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.dKVb, "method 'onViewClicked'");
        viewdKVb = view;
        // ButterKnife's debouncing listener drops a click that follows another before its posted
        // re-enable runs, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method with the clicked view, so onViewClicked
                // must tell the buttons apart from that view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dnQR, "field 'tv_sync' and method 'onViewClicked'");
        // For the remaining four views one lookup serves both the field and the listener; the cast
        // only checks the type.
        target.tv_sync = Utils.castView(view, R.id.dnQR, "field 'tv_sync'", LinearLayout.class);
        viewdnQR = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dFZU, "field 'tv_login' and method 'onViewClicked'");
        target.tv_login = Utils.castView(view, R.id.dFZU, "field 'tv_login'", TextView.class);
        viewdFZU = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dkEy, "field 'tvCancelSub' and method 'onViewClicked'");
        target.tvCancelSub = Utils.castView(view, R.id.dkEy, "field 'tvCancelSub'", TextView.class);
        viewdkEy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dnsN, "field 'tv_re_sub' and method 'onViewClicked'");
        target.tv_re_sub = Utils.castView(view, R.id.dnsN, "field 'tv_re_sub'", TextView.class);
        viewdnsN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriptionActivity target = this.target;
        // A second call finds target already null and fails here, because the reference is cleared
        // before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no views from the released layout.
        target.tv_title = null;
        target.iv_user_head = null;
        target.tv_user_name = null;
        target.tv_user_email = null;
        target.tv_ed_title = null;
        target.tv_current_plan_ex_data = null;
        target.tv_current_plan_text = null;
        target.tv_re_sub = null;
        target.tvCancelSub = null;
        target.rl_ed = null;
        target.tv_sync = null;
        target.rl_al_login = null;
        target.iv_s_icon_go_band = null;
        target.tv_login = null;

        // The anonymous listeners hold the activity, so they are removed from the views before the
        // views are dropped.
        viewdKVb.setOnClickListener(null);
        viewdKVb = null;
        viewdnQR.setOnClickListener(null);
        viewdnQR = null;
        viewdFZU.setOnClickListener(null);
        viewdFZU = null;
        viewdkEy.setOnClickListener(null);
        viewdkEy = null;
        viewdnsN.setOnClickListener(null);
        viewdnsN = null;
    }
}
