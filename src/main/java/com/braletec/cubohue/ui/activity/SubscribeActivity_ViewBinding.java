/*
 * Binds the views of SubscribeActivity for ButterKnife. The constructor looks up each required
 * view in the given root and writes it into the activity's matching field. It routes clicks on the
 * buy, retry, payment-row and plan-row views to target.onViewClicked. The clickable views are also
 * kept in this object so unbind can detach their listeners. The binding needs the activity's
 * layout in place before it is built, and unbind may run only once; a second call throws.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the activity can release all these view references and click listeners
 * through a single unbind call.
 */
public class SubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private SubscribeActivity target;

    /**
     * Each of these holds a clickable view so unbind can clear its listener. They are kept apart
     * from the activity's fields because the view with id dKVb has a listener but no field in the
     * activity.
     */
    private View viewdNaY;
    private View viewdEYw;
    private View viewdeAN;
    private View viewdlti;
    private View viewdDNk;
    private View viewdJkB;
    private View viewdHtV;
    private View viewdGuG;
    private View viewdEaK;
    private View viewdGNU;
    private View viewdkRl;
    private View viewdKVb;

    /**
     * Uses the window's decor view as root, so the activity's content view must already be set;
     * otherwise the lookups below find nothing and throw.
     */
    @UiThread
    public SubscribeActivity_ViewBinding(SubscribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view that contains all of these ids.
     */
    @UiThread
    public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source or the view is not of the given class. A layout change that drops or
        // retypes one of these views therefore fails here at bind time, not later with a null or a
        // ClassCastException.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKsS, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.iv_s_logo = Utils.findRequiredViewAsType(source, R.id.dfnr, "field 'iv_s_logo'", IconImageView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcoh, "field 'scroll_view'", NestedScrollView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tv_title'", TextView.class);
        target.tv_product_current_des = Utils.findRequiredViewAsType(source, R.id.dfMp, "field 'tv_product_current_des'", TextView.class);
        // The radio buttons and their icons get no listeners; the enclosing rows r_pay_google and
        // r_pay_pal, bound below, take the clicks.
        target.rb_google = Utils.findRequiredViewAsType(source, R.id.dKPT, "field 'rb_google'", RadioButton.class);
        target.iconGoogle = Utils.findRequiredViewAsType(source, R.id.ddue, "field 'iconGoogle'", IconImageView.class);
        target.rb_paypal = Utils.findRequiredViewAsType(source, R.id.dGGJ, "field 'rb_paypal'", RadioButton.class);
        target.iconPaypal = Utils.findRequiredViewAsType(source, R.id.ddWj, "field 'iconPaypal'", IconImageView.class);
        target.tv_one_week_title = Utils.findRequiredViewAsType(source, R.id.dlea, "field 'tv_one_week_title'", TextView.class);
        target.tv_one_month_title = Utils.findRequiredViewAsType(source, R.id.dLBN, "field 'tv_one_month_title'", TextView.class);
        target.tv_one_year_title = Utils.findRequiredViewAsType(source, R.id.djSJ, "field 'tv_one_year_title'", TextView.class);
        target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.dLeA, "field 'tv_one_month_price'", TextView.class);
        target.tv_one_week_price = Utils.findRequiredViewAsType(source, R.id.dElt, "field 'tv_one_week_price'", TextView.class);
        target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.dfrZ, "field 'tv_one_year_price'", TextView.class);
        target.tvIndWeekTitle = Utils.findRequiredViewAsType(source, R.id.dLUH, "field 'tvIndWeekTitle'", TextView.class);
        target.tvIndWeekPrice = Utils.findRequiredViewAsType(source, R.id.dHWJ, "field 'tvIndWeekPrice'", TextView.class);
        target.tvIndMonthTitle = Utils.findRequiredViewAsType(source, R.id.diPu, "field 'tvIndMonthTitle'", TextView.class);
        target.tvIndMonthPrice = Utils.findRequiredViewAsType(source, R.id.dCFh, "field 'tvIndMonthPrice'", TextView.class);
        target.tvIndMonthPercentage = Utils.findRequiredViewAsType(source, R.id.dehe, "field 'tvIndMonthPercentage'", TextView.class);
        target.tvIndYearTitle = Utils.findRequiredViewAsType(source, R.id.daAT, "field 'tvIndYearTitle'", TextView.class);
        target.tvIndYearPrice = Utils.findRequiredViewAsType(source, R.id.dMpm, "field 'tvIndYearPrice'", TextView.class);
        target.tvIndYearOldPrice = Utils.findRequiredViewAsType(source, R.id.dEfn, "field 'tvIndYearOldPrice'", TextView.class);
        target.tvIndYearPercentage = Utils.findRequiredViewAsType(source, R.id.dCrS, "field 'tvIndYearPercentage'", TextView.class);
        target.tvIndTrialOldPrice = Utils.findRequiredViewAsType(source, R.id.dCrp, "field 'tvIndTrialOldPrice'", TextView.class);
        target.tvIndTrialTitle = Utils.findRequiredViewAsType(source, R.id.dJCx, "field 'tvIndTrialTitle'", TextView.class);
        target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dmew, "field 'tvIndTrialPrice'", TextView.class);
        target.tvIndMonthOldPrice = Utils.findRequiredViewAsType(source, R.id.dDdy, "field 'tvIndMonthOldPrice'", TextView.class);
        // Bound as a FrameLayout, so the field in SubscribeActivity must be declared with a type a
        // FrameLayout fits.
        target.tv_ind_flag_trail = Utils.findRequiredViewAsType(source, R.id.dESn, "field 'tv_ind_flag_trail'", FrameLayout.class);
        target.llNoSub = Utils.findRequiredViewAsType(source, R.id.dCas, "field 'llNoSub'", LinearLayout.class);
        target.tv_no_sub_notice_1 = Utils.findRequiredViewAsType(source, R.id.dAei, "field 'tv_no_sub_notice_1'", TextView.class);
        target.tv_no_sub_notice_2 = Utils.findRequiredViewAsType(source, R.id.dAeY, "field 'tv_no_sub_notice_2'", TextView.class);
        target.titleText1 = Utils.findRequiredViewAsType(source, R.id.dhYq, "field 'titleText1'", TextView.class);
        target.titleText2 = Utils.findRequiredViewAsType(source, R.id.dhya, "field 'titleText2'", TextView.class);
        target.titleText3 = Utils.findRequiredViewAsType(source, R.id.dhYA, "field 'titleText3'", TextView.class);
        target.titleText4 = Utils.findRequiredViewAsType(source, R.id.dhWC, "field 'titleText4'", TextView.class);
        target.titleText5 = Utils.findRequiredViewAsType(source, R.id.dhxk, "field 'titleText5'", TextView.class);
        target.titleText6 = Utils.findRequiredViewAsType(source, R.id.dhVE, "field 'titleText6'", TextView.class);
        target.ll_product = Utils.findRequiredViewAsType(source, R.id.dhNT, "field 'll_product'", RelativeLayout.class);
        target.ll_product_retry = Utils.findRequiredViewAsType(source, R.id.dguK, "field 'll_product_retry'", FrameLayout.class);
        // Clickable views are first found untyped and then cast, so one reference serves as the
        // field value, the saved view for unbind and the listener's host. The description names
        // both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.dNaY, "field 'btn_buy_p' and method 'onViewClicked'");
        target.btn_buy_p = Utils.castView(view, R.id.dNaY, "field 'btn_buy_p'", TextView.class);
        // Saved before the listener is set; unbind calls setOnClickListener(null) on exactly this
        // reference.
        viewdNaY = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances. The first
        // click clears the flag and posts a re-enable to the view, so a second tap on this or any
        // other debounced view before that runnable runs is dropped. For example, a fast double
        // tap on buy reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view funnels into this one method with the clicked view as its
                // argument, so onViewClicked must tell them apart from that view, for instance by
                // its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dEYw, "field 'btn_retry' and method 'onViewClicked'");
        target.btn_retry = Utils.castView(view, R.id.dEYw, "field 'btn_retry'", TextView.class);
        viewdEYw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A tap anywhere on the Google row goes to onViewClicked; rb_google itself has no listener
        // here.
        view = Utils.findRequiredView(source, R.id.deAN, "field 'r_pay_google' and method 'onViewClicked'");
        target.r_pay_google = Utils.castView(view, R.id.deAN, "field 'r_pay_google'", RelativeLayout.class);
        viewdeAN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The plan rows are llIndWeek, llIndTrial, llIndMonth and llIndYear here, and ll_one_year,
        // ll_one_week and ll_one_month below. All of them feed the same handler as the buy and
        // retry buttons.
        view = Utils.findRequiredView(source, R.id.dlti, "field 'llIndWeek' and method 'onViewClicked'");
        target.llIndWeek = Utils.castView(view, R.id.dlti, "field 'llIndWeek'", LinearLayout.class);
        viewdlti = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dDNk, "field 'llIndTrial' and method 'onViewClicked'");
        target.llIndTrial = Utils.castView(view, R.id.dDNk, "field 'llIndTrial'", LinearLayout.class);
        viewdDNk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dJkB, "field 'll_one_year' and method 'onViewClicked'");
        target.ll_one_year = Utils.castView(view, R.id.dJkB, "field 'll_one_year'", LinearLayout.class);
        viewdJkB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dHtV, "field 'llIndMonth' and method 'onViewClicked'");
        target.llIndMonth = Utils.castView(view, R.id.dHtV, "field 'llIndMonth'", LinearLayout.class);
        viewdHtV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dGuG, "field 'llIndYear' and method 'onViewClicked'");
        target.llIndYear = Utils.castView(view, R.id.dGuG, "field 'llIndYear'", LinearLayout.class);
        viewdGuG = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dEaK, "field 'll_one_week' and method 'onViewClicked'");
        target.ll_one_week = Utils.castView(view, R.id.dEaK, "field 'll_one_week'", LinearLayout.class);
        viewdEaK = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dGNU, "field 'll_one_month' and method 'onViewClicked'");
        target.ll_one_month = Utils.castView(view, R.id.dGNU, "field 'll_one_month'", LinearLayout.class);
        viewdGNU = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dkRl, "field 'r_pay_pal' and method 'onViewClicked'");
        target.r_pay_pal = Utils.castView(view, R.id.dkRl, "field 'r_pay_pal'", RelativeLayout.class);
        viewdkRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view has only a click handler and no field in the activity, so it stays reachable
        // only through viewdKVb, which unbind uses to detach it.
        view = Utils.findRequiredView(source, R.id.dKVb, "method 'onViewClicked'");
        viewdKVb = view;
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
        SubscribeActivity target = this.target;
        // A second call finds target null and throws, so the owner must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so this binding stops holding the activity and the guard
        // above catches any later call.
        this.target = null;

        // Nulling the activity's fields stops it from keeping the view hierarchy alive. Any later
        // use of one of these fields then fails with a NullPointerException instead of touching a
        // detached view.
        target.swipeRefresh = null;
        target.iv_s_logo = null;
        target.scroll_view = null;
        target.tv_title = null;
        target.tv_product_current_des = null;
        target.llIndTrial = null;
        target.llIndMonth = null;
        target.llIndYear = null;
        target.llIndWeek = null;
        target.r_pay_google = null;
        target.rb_google = null;
        target.iconGoogle = null;
        target.r_pay_pal = null;
        target.rb_paypal = null;
        target.iconPaypal = null;
        target.ll_one_week = null;
        target.ll_one_month = null;
        target.ll_one_year = null;
        target.tv_one_week_title = null;
        target.tv_one_month_title = null;
        target.tv_one_year_title = null;
        target.tv_one_month_price = null;
        target.tv_one_week_price = null;
        target.tv_one_year_price = null;
        target.tvIndWeekTitle = null;
        target.tvIndWeekPrice = null;
        target.tvIndMonthTitle = null;
        target.tvIndMonthPrice = null;
        target.tvIndMonthPercentage = null;
        target.tvIndYearTitle = null;
        target.tvIndYearPrice = null;
        target.tvIndYearOldPrice = null;
        target.tvIndYearPercentage = null;
        target.tvIndTrialOldPrice = null;
        target.tvIndTrialTitle = null;
        target.tvIndTrialPrice = null;
        target.tvIndMonthOldPrice = null;
        target.tv_ind_flag_trail = null;
        target.btn_retry = null;
        target.llNoSub = null;
        target.tv_no_sub_notice_1 = null;
        target.tv_no_sub_notice_2 = null;
        target.titleText1 = null;
        target.titleText2 = null;
        target.titleText3 = null;
        target.titleText4 = null;
        target.titleText5 = null;
        target.titleText6 = null;
        target.ll_product = null;
        target.ll_product_retry = null;
        target.btn_buy_p = null;

        // Each anonymous listener captures target, so removing it breaks the reference from the
        // view back to the activity; the saved view is then dropped too.
        viewdNaY.setOnClickListener(null);
        viewdNaY = null;
        viewdEYw.setOnClickListener(null);
        viewdEYw = null;
        viewdeAN.setOnClickListener(null);
        viewdeAN = null;
        viewdlti.setOnClickListener(null);
        viewdlti = null;
        viewdDNk.setOnClickListener(null);
        viewdDNk = null;
        viewdJkB.setOnClickListener(null);
        viewdJkB = null;
        viewdHtV.setOnClickListener(null);
        viewdHtV = null;
        viewdGuG.setOnClickListener(null);
        viewdGuG = null;
        viewdEaK.setOnClickListener(null);
        viewdEaK = null;
        viewdGNU.setOnClickListener(null);
        viewdGNU = null;
        viewdkRl.setOnClickListener(null);
        viewdkRl = null;
        // Detached like the others even though the activity never held this view in a field.
        viewdKVb.setOnClickListener(null);
        viewdKVb = null;
    }
}
