/*
 * Connects a SubscriptionFragment2 to its layout: the constructor finds forty-nine views under the
 * root and stores them in the fragment's fields, and nine of them also get a debouncing click
 * listener that forwards to the fragment's onViewClicked. The binder keeps its own reference to
 * each of those nine views, because unbind removes every listener after nulling the fragment's
 * fields. The constructor runs when the view is created; unbind must follow once before the views
 * are discarded, and a second call throws.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.ui.widget.ProgressLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscriptionFragment2_ViewBinding implements Unbinder {
    private SubscriptionFragment2 target;

    /**
     * One slot per clickable view, so unbind can still reach each view to clear its listener after
     * the fragment's own fields are null.
     */
    private View viewdhFw;
    private View viewdNkN;
    private View viewdguh;
    private View viewdEKA;
    private View viewdfII;
    private View viewdIKv;
    private View viewdnOR;
    private View viewdnna;
    private View viewdkYW;

    /**
     * Runs on the main thread with source as the root the layout was inflated into; the first
     * missing or wrongly typed view throws and stops binding, leaving only the fields set before
     * it. target is final so the nine anonymous listeners can capture it.
     */
    @UiThread
    public SubscriptionFragment2_ViewBinding(final SubscriptionFragment2 target, View source) {
        this.target = target;

        // Reused by each of the nine clickable lookups to hold the uncast view until it is stored
        // twice, in the fragment and in this binder.
        View view;
        // findRequiredViewAsType throws IllegalStateException, with the quoted field in its
        // message, when source has no view under this id or the view is not an IconImageView; a
        // layout change therefore fails here and not later as a NullPointerException.
        target.iv_s_icon_rd_shuttle = Utils.findRequiredViewAsType(source, R.id.dDaJ, "field 'iv_s_icon_rd_shuttle'", IconImageView.class);
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.dDuB, "field 'banner_container'", LinearLayout.class);
        // From here on, each plain lookup is a required view of the stated class; none of these
        // forty plain lookups gets a listener.
        target.tvAllFull = Utils.findRequiredViewAsType(source, R.id.dGYT, "field 'tvAllFull'", TextView.class);
        target.tvITitle = Utils.findRequiredViewAsType(source, R.id.dkTE, "field 'tvITitle'", TextView.class);
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.dAjB, "field 'tvInvite'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNrF, "field 'tv_title2'", TextView.class);
        target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.dNrr, "field 'tv_title3'", TextView.class);
        target.tv_year_s = Utils.findRequiredViewAsType(source, R.id.djGo, "field 'tv_year_s'", TextView.class);
        target.tv_year_m = Utils.findRequiredViewAsType(source, R.id.djjq, "field 'tv_year_m'", TextView.class);
        target.tv_month_s2 = Utils.findRequiredViewAsType(source, R.id.dKHi, "field 'tv_month_s2'", TextView.class);
        target.tv_month_m2 = Utils.findRequiredViewAsType(source, R.id.dCni, "field 'tv_month_m2'", TextView.class);
        target.tv_month_s = Utils.findRequiredViewAsType(source, R.id.dmsi, "field 'tv_month_s'", TextView.class);
        target.tv_month_m = Utils.findRequiredViewAsType(source, R.id.dmRc, "field 'tv_month_m'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tv_title'", TextView.class);
        target.tv_title6 = Utils.findRequiredViewAsType(source, R.id.dNRy, "field 'tv_title6'", TextView.class);
        target.tv_intr_price = Utils.findRequiredViewAsType(source, R.id.dHGg, "field 'tv_intr_price'", TextView.class);
        target.tv_intr_price1 = Utils.findRequiredViewAsType(source, R.id.dbGt, "field 'tv_intr_price1'", TextView.class);
        // ly_cast, ly_w_d, ly_w_s, ly_remove_m and ly_go_d are bound as LinearLayout fields only;
        // this binder wires no clicks for them.
        target.ly_cast = Utils.findRequiredViewAsType(source, R.id.dlfx, "field 'ly_cast'", LinearLayout.class);
        target.tv_restore_text = Utils.findRequiredViewAsType(source, R.id.dhOU, "field 'tv_restore_text'", TextView.class);
        target.tv_title_5 = Utils.findRequiredViewAsType(source, R.id.dIci, "field 'tv_title_5'", TextView.class);
        target.ly_w_d = Utils.findRequiredViewAsType(source, R.id.dLqN, "field 'ly_w_d'", LinearLayout.class);
        target.ly_w_s = Utils.findRequiredViewAsType(source, R.id.dLOG, "field 'ly_w_s'", LinearLayout.class);
        target.tv_item_remove_ad_dev = Utils.findRequiredViewAsType(source, R.id.dadT, "field 'tv_item_remove_ad_dev'", TextView.class);
        target.ly_remove_m = Utils.findRequiredViewAsType(source, R.id.dlKt, "field 'ly_remove_m'", LinearLayout.class);
        target.ly_go_d = Utils.findRequiredViewAsType(source, R.id.dMbx, "field 'ly_go_d'", LinearLayout.class);
        target.tv_plan_num = Utils.findRequiredViewAsType(source, R.id.dIFg, "field 'tv_plan_num'", TextView.class);
        target.tv_introductory_m = Utils.findRequiredViewAsType(source, R.id.dAIc, "field 'tv_introductory_m'", TextView.class);
        target.tv_title_7 = Utils.findRequiredViewAsType(source, R.id.dnxz, "field 'tv_title_7'", TextView.class);
        target.tv_introductory_m2 = Utils.findRequiredViewAsType(source, R.id.dHAj, "field 'tv_introductory_m2'", TextView.class);
        // progressLine uses the app's ProgressLineView, so the cast accepts only that class or a
        // subclass.
        target.progressLine = Utils.findRequiredViewAsType(source, R.id.dDte, "field 'progressLine'", ProgressLineView.class);
        target.tv_family_plan_txt = Utils.findRequiredViewAsType(source, R.id.dkXK, "field 'tv_family_plan_txt'", TextView.class);
        target.tv_s_title = Utils.findRequiredViewAsType(source, R.id.dBCF, "field 'tv_s_title'", TextView.class);
        target.tv_invite_text = Utils.findRequiredViewAsType(source, R.id.dEvR, "field 'tv_invite_text'", TextView.class);
        target.tv_month_price3 = Utils.findRequiredViewAsType(source, R.id.dHAi, "field 'tv_month_price3'", TextView.class);
        target.tv_year_price3 = Utils.findRequiredViewAsType(source, R.id.dmKZ, "field 'tv_year_price3'", TextView.class);
        // swipeRefresh is bound as a SmartRefreshLayout reference only; no refresh listener is set
        // here.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKsS, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.tv_month_price2 = Utils.findRequiredViewAsType(source, R.id.dHaO, "field 'tv_month_price2'", TextView.class);
        target.tv_month_price = Utils.findRequiredViewAsType(source, R.id.dnGl, "field 'tv_month_price'", TextView.class);
        target.tv_year_price2 = Utils.findRequiredViewAsType(source, R.id.dmKS, "field 'tv_year_price2'", TextView.class);
        target.iv_s_icon_frame = Utils.findRequiredViewAsType(source, R.id.dBYd, "field 'iv_s_icon_frame'", IconImageView.class);
        // The description names both the field and onViewClicked, so a missing id reports both
        // users of the view; the same pattern repeats for all nine clickable views.
        view = Utils.findRequiredView(source, R.id.dhFw, "field 'rl_invite' and method 'onViewClicked'");
        // castView to plain View accepts whatever sits under this id; rl_invite is the only
        // clickable field typed this loosely, and the other eight narrow to TextView or
        // LinearLayout.
        target.rl_invite = Utils.castView(view, R.id.dhFw, "field 'rl_invite'", View.class);
        // This copy outlives the fragment field, which unbind nulls before it detaches the
        // listeners.
        viewdhFw = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
        // clicks after the last one; that pause is shared by every such listener, so a tap here
        // followed quickly by a tap on another bound view yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners hand the tapped view to the same onViewClicked, so that
                // method must tell its sources apart from this argument alone.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dNkN, "field 'tvWatchVideo' and method 'onViewClicked'");
        // tvWatchVideo is cast to TextView; a Button would pass too, being a TextView subclass.
        target.tvWatchVideo = Utils.castView(view, R.id.dNkN, "field 'tvWatchVideo'", TextView.class);
        viewdNkN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ly_month and ly_year, and later ly_month2, are clickable LinearLayouts; the tv_month_*
        // and tv_year_* TextViews bound above are plain fields.
        view = Utils.findRequiredView(source, R.id.dguh, "field 'ly_month' and method 'onViewClicked'");
        target.ly_month = Utils.castView(view, R.id.dguh, "field 'ly_month'", LinearLayout.class);
        viewdguh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dEKA, "field 'ly_year' and method 'onViewClicked'");
        target.ly_year = Utils.castView(view, R.id.dEKA, "field 'ly_year'", LinearLayout.class);
        viewdEKA = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ly_restore takes clicks, while tv_restore_text above was bound without a listener.
        view = Utils.findRequiredView(source, R.id.dfII, "field 'ly_restore' and method 'onViewClicked'");
        target.ly_restore = Utils.castView(view, R.id.dfII, "field 'ly_restore'", LinearLayout.class);
        viewdfII = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dIKv, "field 'ly_month2' and method 'onViewClicked'");
        target.ly_month2 = Utils.castView(view, R.id.dIKv, "field 'ly_month2'", LinearLayout.class);
        viewdIKv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ly_introductory and ly_introductory2 are separate clickable views; tv_introductory_m and
        // tv_introductory_m2 above stay plain fields.
        view = Utils.findRequiredView(source, R.id.dnOR, "field 'ly_introductory' and method 'onViewClicked'");
        target.ly_introductory = Utils.castView(view, R.id.dnOR, "field 'ly_introductory'", LinearLayout.class);
        viewdnOR = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dnna, "field 'ly_introductory2' and method 'onViewClicked'");
        target.ly_introductory2 = Utils.castView(view, R.id.dnna, "field 'ly_introductory2'", LinearLayout.class);
        viewdnna = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_go_to_family is the ninth and last clickable view; its declared type is LinearLayout,
        // so the layout must hold a LinearLayout under this id or binding throws.
        view = Utils.findRequiredView(source, R.id.dkYW, "field 'rl_go_to_family' and method 'onViewClicked'");
        target.rl_go_to_family = Utils.castView(view, R.id.dkYW, "field 'rl_go_to_family'", LinearLayout.class);
        viewdkYW = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run once before the bound views are discarded; it nulls all forty-nine fields so the
     * fragment stops holding the old views, then removes the nine listeners so those views stop
     * holding the fragment through the captured target.
     */
    @Override
    @CallSuper
    public void unbind() {
        SubscriptionFragment2 target = this.target;
        // A second call finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, because this null is the only marker the check above has for later calls.
        this.target = null;

        // The field order here differs from the constructor's and does not matter, because each
        // assignment is independent.
        target.iv_s_icon_rd_shuttle = null;
        target.banner_container = null;
        target.tvAllFull = null;
        target.tvITitle = null;
        target.tvWatchVideo = null;
        target.tvInvite = null;
        target.rl_invite = null;
        target.ly_year = null;
        target.tv_title2 = null;
        target.tv_title3 = null;
        target.tv_year_s = null;
        target.tv_year_m = null;
        target.ly_month2 = null;
        target.tv_month_s2 = null;
        target.tv_month_m2 = null;
        target.ly_month = null;
        target.tv_month_s = null;
        target.tv_month_m = null;
        target.tv_title = null;
        target.tv_title6 = null;
        target.tv_intr_price = null;
        target.tv_intr_price1 = null;
        target.ly_cast = null;
        target.rl_go_to_family = null;
        target.tv_restore_text = null;
        target.tv_title_5 = null;
        target.ly_w_d = null;
        target.ly_w_s = null;
        target.tv_item_remove_ad_dev = null;
        target.ly_remove_m = null;
        target.ly_go_d = null;
        target.ly_introductory = null;
        target.tv_plan_num = null;
        target.tv_introductory_m = null;
        target.tv_title_7 = null;
        target.ly_introductory2 = null;
        target.tv_introductory_m2 = null;
        target.progressLine = null;
        target.tv_family_plan_txt = null;
        target.tv_s_title = null;
        target.tv_invite_text = null;
        target.tv_month_price3 = null;
        target.tv_year_price3 = null;
        target.ly_restore = null;
        target.swipeRefresh = null;
        target.tv_month_price2 = null;
        target.tv_month_price = null;
        target.tv_year_price2 = null;
        target.iv_s_icon_frame = null;

        // Listeners are cleared through the binder's slots, since the fragment fields are already
        // null; each pair sets the listener to null and then drops the slot.
        viewdhFw.setOnClickListener(null);
        viewdhFw = null;
        viewdNkN.setOnClickListener(null);
        viewdNkN = null;
        viewdguh.setOnClickListener(null);
        viewdguh = null;
        viewdEKA.setOnClickListener(null);
        viewdEKA = null;
        viewdfII.setOnClickListener(null);
        viewdfII = null;
        viewdIKv.setOnClickListener(null);
        viewdIKv = null;
        viewdnOR.setOnClickListener(null);
        viewdnOR = null;
        viewdnna.setOnClickListener(null);
        viewdnna = null;
        viewdkYW.setOnClickListener(null);
        // Once the last slot is dropped, this binder references no view and no fragment.
        viewdkYW = null;
    }
}
