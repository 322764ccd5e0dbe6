/*
 * Connects a SubscriptionFragment to its layout: the constructor writes eighty-seven views into
 * the fragment's fields and attaches a debouncing click listener to twenty-three views, all of
 * which forward to the single onViewClicked method. Twenty of the clickable views are also fields;
 * three are bound for their click alone. The binder keeps its own reference to every clickable
 * view, and unbind uses those references to detach the listeners after nulling the fragment's
 * fields. Binding and unbinding pair up once per view lifetime, and unbinding twice throws.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscriptionFragment_ViewBinding implements Unbinder {
    private SubscriptionFragment target;

    /**
     * One slot per clickable view, including the three that have no fragment field; unbind needs
     * them because the fragment's fields are already null when listeners are removed, and the
     * click-only views are reachable nowhere else.
     */
    private View viewdhJe;
    private View viewdiRh;
    private View viewdDNk;
    private View viewdHtV;
    private View viewdGuG;
    private View viewdlti;
    private View viewdkEy;
    private View viewdEYw;
    private View viewdCLN;
    private View viewdDfs;
    private View viewdgfQ;
    private View viewdAeY;
    private View viewdcJq;
    private View viewdkRl;
    private View viewdeAN;
    private View viewdNaY;
    private View viewdNMZ;
    private View viewdJkB;
    private View viewdGNU;
    private View viewdEaK;
    private View viewdBaw;
    private View viewdBAM;
    private View viewdmKo;

    /**
     * Must run on the main thread with source as the root the layout was inflated into; every
     * lookup is required, so the first missing or wrongly typed view throws and leaves the
     * fragment with only the fields assigned before it. target is final because the twenty-three
     * anonymous listeners capture it.
     */
    @UiThread
    public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw lookup result until castView narrows it
        // and the binder's own slot takes a copy of the reference.
        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the field description, when
        // the id is missing under source or the view is not of the stated class; a layout that
        // drops this RelativeLayout, for example, fails here at bind time instead of later with a
        // NullPointerException.
        target.ll_product = Utils.findRequiredViewAsType(source, R.id.dhNT, "field 'll_product'", RelativeLayout.class);
        target.tv_xcid = Utils.findRequiredViewAsType(source, R.id.dnlA, "field 'tv_xcid'", TextView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.diCb, "field 'rl_bottom'", LinearLayout.class);
        // scroll_view is a NestedScrollView; only the reference is taken, with no scroll listener
        // attached here.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcoh, "field 'scroll_view'", NestedScrollView.class);
        target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.dfrZ, "field 'tv_one_year_price'", TextView.class);
        target.tv_one_week_price = Utils.findRequiredViewAsType(source, R.id.dElt, "field 'tv_one_week_price'", TextView.class);
        target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.dLeA, "field 'tv_one_month_price'", TextView.class);
        target.tv_one_year_title = Utils.findRequiredViewAsType(source, R.id.djSJ, "field 'tv_one_year_title'", TextView.class);
        target.tv_one_week_title = Utils.findRequiredViewAsType(source, R.id.dlea, "field 'tv_one_week_title'", TextView.class);
        target.tv_one_month_title = Utils.findRequiredViewAsType(source, R.id.dLBN, "field 'tv_one_month_title'", TextView.class);
        target.tv_family_title = Utils.findRequiredViewAsType(source, R.id.dlXD, "field 'tv_family_title'", TextView.class);
        // tvTitleOne through tvTitleSeven, and tvTitleEight further down, are each looked up as a
        // TextView with no listener.
        target.tvTitleOne = Utils.findRequiredViewAsType(source, R.id.dhYq, "field 'tvTitleOne'", TextView.class);
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.dhya, "field 'tvTitleTwo'", TextView.class);
        target.tvTitleThree = Utils.findRequiredViewAsType(source, R.id.dhYA, "field 'tvTitleThree'", TextView.class);
        target.tvTitleFour = Utils.findRequiredViewAsType(source, R.id.dhWC, "field 'tvTitleFour'", TextView.class);
        target.tvTitleFive = Utils.findRequiredViewAsType(source, R.id.dhxk, "field 'tvTitleFive'", TextView.class);
        target.tvTitleSix = Utils.findRequiredViewAsType(source, R.id.dhVE, "field 'tvTitleSix'", TextView.class);
        target.tvTitleSeven = Utils.findRequiredViewAsType(source, R.id.dhVx, "field 'tvTitleSeven'", TextView.class);
        target.tv_p_d_1 = Utils.findRequiredViewAsType(source, R.id.dHIh, "field 'tv_p_d_1'", TextView.class);
        target.tv_terms_text = Utils.findRequiredViewAsType(source, R.id.dMIW, "field 'tv_terms_text'", TextView.class);
        target.tv_sub_terms = Utils.findRequiredViewAsType(source, R.id.dBXh, "field 'tv_sub_terms'", TextView.class);
        target.tvTitleEight = Utils.findRequiredViewAsType(source, R.id.dhvf, "field 'tvTitleEight'", TextView.class);
        target.tv_current_plan_text = Utils.findRequiredViewAsType(source, R.id.dKpH, "field 'tv_current_plan_text'", TextView.class);
        target.tvUserCurrentProduct = Utils.findRequiredViewAsType(source, R.id.djIb, "field 'tvUserCurrentProduct'", TextView.class);
        target.tvUserCurrentType = Utils.findRequiredViewAsType(source, R.id.dFew, "field 'tvUserCurrentType'", TextView.class);
        target.tv_server_user_current_type = Utils.findRequiredViewAsType(source, R.id.dlaO, "field 'tv_server_user_current_type'", TextView.class);
        target.tv_server_user_current_product = Utils.findRequiredViewAsType(source, R.id.dhQA, "field 'tv_server_user_current_product'", TextView.class);
        target.tvUserFree = Utils.findRequiredViewAsType(source, R.id.dNuj, "field 'tvUserFree'", TextView.class);
        target.ll_user_server_plan = Utils.findRequiredViewAsType(source, R.id.dFGn, "field 'll_user_server_plan'", LinearLayout.class);
        // Two CardView fields are bound back to back; like every plain lookup here, they get no
        // listener and are reached only through the fragment's fields.
        target.card_identity = Utils.findRequiredViewAsType(source, R.id.dbiz, "field 'card_identity'", CardView.class);
        target.cardPlan = Utils.findRequiredViewAsType(source, R.id.dHmj, "field 'cardPlan'", CardView.class);
        target.llChangTab = Utils.findRequiredViewAsType(source, R.id.dess, "field 'llChangTab'", LinearLayout.class);
        target.llNoSub = Utils.findRequiredViewAsType(source, R.id.dCas, "field 'llNoSub'", LinearLayout.class);
        target.tv_no_sub_notice_1 = Utils.findRequiredViewAsType(source, R.id.dAei, "field 'tv_no_sub_notice_1'", TextView.class);
        target.tv_restore_text = Utils.findRequiredViewAsType(source, R.id.dhOU, "field 'tv_restore_text'", TextView.class);
        target.tvIndMonthTitle = Utils.findRequiredViewAsType(source, R.id.diPu, "field 'tvIndMonthTitle'", TextView.class);
        target.tvIndYearTitle = Utils.findRequiredViewAsType(source, R.id.daAT, "field 'tvIndYearTitle'", TextView.class);
        target.tvIndWeekTitle = Utils.findRequiredViewAsType(source, R.id.dLUH, "field 'tvIndWeekTitle'", TextView.class);
        target.tvIndTrialTitle = Utils.findRequiredViewAsType(source, R.id.dJCx, "field 'tvIndTrialTitle'", TextView.class);
        target.tvIndMonthPrice = Utils.findRequiredViewAsType(source, R.id.dCFh, "field 'tvIndMonthPrice'", TextView.class);
        target.tvIndYearPrice = Utils.findRequiredViewAsType(source, R.id.dMpm, "field 'tvIndYearPrice'", TextView.class);
        target.tvIndWeekPrice = Utils.findRequiredViewAsType(source, R.id.dHWJ, "field 'tvIndWeekPrice'", TextView.class);
        target.tvIndYearOldPrice = Utils.findRequiredViewAsType(source, R.id.dEfn, "field 'tvIndYearOldPrice'", TextView.class);
        target.tvIndMonthOldPrice = Utils.findRequiredViewAsType(source, R.id.dDdy, "field 'tvIndMonthOldPrice'", TextView.class);
        target.btn_buy_p1_p = Utils.findRequiredViewAsType(source, R.id.dnnT, "field 'btn_buy_p1_p'", TextView.class);
        target.ll_product_retry = Utils.findRequiredViewAsType(source, R.id.dguK, "field 'll_product_retry'", FrameLayout.class);
        // Typed as plain View, so the lookup accepts any view under this id and the field gives
        // the fragment no narrower methods.
        target.view_div = Utils.findRequiredViewAsType(source, R.id.dbgN, "field 'view_div'", View.class);
        target.tvIndTrialOldPrice = Utils.findRequiredViewAsType(source, R.id.dCrp, "field 'tvIndTrialOldPrice'", TextView.class);
        target.tvIndYearPercentage = Utils.findRequiredViewAsType(source, R.id.dCrS, "field 'tvIndYearPercentage'", TextView.class);
        target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dmew, "field 'tvIndTrialPrice'", TextView.class);
        // ivGiftImage and ivPlanImage use the app's IconImageView type; the cast fails if the
        // layout places a plain ImageView under these ids.
        target.ivGiftImage = Utils.findRequiredViewAsType(source, R.id.ddue, "field 'ivGiftImage'", IconImageView.class);
        target.ivPlanImage = Utils.findRequiredViewAsType(source, R.id.ddWj, "field 'ivPlanImage'", IconImageView.class);
        target.tv_ind_flag_trail = Utils.findRequiredViewAsType(source, R.id.dESn, "field 'tv_ind_flag_trail'", FrameLayout.class);
        target.tvIndMonthPercentage = Utils.findRequiredViewAsType(source, R.id.dehe, "field 'tvIndMonthPercentage'", TextView.class);
        target.iv_s_wa = Utils.findRequiredViewAsType(source, R.id.ddPc, "field 'iv_s_wa'", IconImageView.class);
        target.iv_s_itop = Utils.findRequiredViewAsType(source, R.id.ddzX, "field 'iv_s_itop'", IconImageView.class);
        target.iv_s_logo = Utils.findRequiredViewAsType(source, R.id.dfnr, "field 'iv_s_logo'", IconImageView.class);
        target.iv_s_teleg = Utils.findRequiredViewAsType(source, R.id.dNpV, "field 'iv_s_teleg'", IconImageView.class);
        target.iv_s_r_lg = Utils.findRequiredViewAsType(source, R.id.dCuz, "field 'iv_s_r_lg'", IconImageView.class);
        target.iv_s_tr = Utils.findRequiredViewAsType(source, R.id.deXE, "field 'iv_s_tr'", IconImageView.class);
        // The two radio buttons get no listener in this binder; the clickable RelativeLayout views
        // bound further down are the views whose taps reach onViewClicked.
        target.rb_google = Utils.findRequiredViewAsType(source, R.id.dKPT, "field 'rb_google'", RadioButton.class);
        target.rb_paypal = Utils.findRequiredViewAsType(source, R.id.dGGJ, "field 'rb_paypal'", RadioButton.class);
        target.tv_r_txt_title = Utils.findRequiredViewAsType(source, R.id.dNOf, "field 'tv_r_txt_title'", TextView.class);
        target.tv_r_txt_des = Utils.findRequiredViewAsType(source, R.id.dEOA, "field 'tv_r_txt_des'", TextView.class);
        target.tv_product_current_des = Utils.findRequiredViewAsType(source, R.id.dfMp, "field 'tv_product_current_des'", TextView.class);
        target.llAddFamily = Utils.findRequiredViewAsType(source, R.id.dNaM, "field 'llAddFamily'", RelativeLayout.class);
        // The refresh layout is bound as a plain field; no refresh callback is set here.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKsS, "field 'swipeRefresh'", SmartRefreshLayout.class);
        // From here on, each clickable view follows the same four steps: a required lookup whose
        // description names both the field and onViewClicked, a cast into the field, a copy into
        // the binder's own slot, and a debouncing listener.
        view = Utils.findRequiredView(source, R.id.dhJe, "field 'tv_ind' and method 'onViewClicked'");
        // castView throws IllegalStateException when the found view is not a TextView, so the
        // field's declared type is checked at bind time.
        target.tv_ind = Utils.castView(view, R.id.dhJe, "field 'tv_ind'", TextView.class);
        viewdhJe = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled clicks after the previous one, and that pause is shared by every such
        // listener, so two quick taps on different views of this screen yield one onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the tapped view itself, so onViewClicked has to tell the
                // twenty-three sources apart from that argument.
                target.onViewClicked(p0);
            }
        });
        // tv_fam is a second clickable TextView next to tv_ind; both forward to the same method,
        // which can tell them apart only by the view it receives.
        view = Utils.findRequiredView(source, R.id.diRh, "field 'tv_fam' and method 'onViewClicked'");
        target.tv_fam = Utils.castView(view, R.id.diRh, "field 'tv_fam'", TextView.class);
        viewdiRh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llIndTrial, llIndMonth, llIndYear and llIndWeek are each cast to LinearLayout, so each
        // must be a LinearLayout in the layout or binding throws.
        view = Utils.findRequiredView(source, R.id.dDNk, "field 'llIndTrial' and method 'onViewClicked'");
        target.llIndTrial = Utils.castView(view, R.id.dDNk, "field 'llIndTrial'", LinearLayout.class);
        viewdDNk = view;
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
        view = Utils.findRequiredView(source, R.id.dlti, "field 'llIndWeek' and method 'onViewClicked'");
        target.llIndWeek = Utils.castView(view, R.id.dlti, "field 'llIndWeek'", LinearLayout.class);
        viewdlti = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvCancelSub is another TextView that takes clicks; like the rest, a tap that comes
        // within the shared debounce pause after any other bound click is ignored.
        view = Utils.findRequiredView(source, R.id.dkEy, "field 'tvCancelSub' and method 'onViewClicked'");
        target.tvCancelSub = Utils.castView(view, R.id.dkEy, "field 'tvCancelSub'", TextView.class);
        viewdkEy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_retry is cast to TextView; a Button also passes this check, since Button extends
        // TextView.
        view = Utils.findRequiredView(source, R.id.dEYw, "field 'btn_retry' and method 'onViewClicked'");
        target.btn_retry = Utils.castView(view, R.id.dEYw, "field 'btn_retry'", TextView.class);
        viewdEYw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvAddFamilyBtn takes clicks, whereas llAddFamily, bound above as a plain RelativeLayout
        // field, has no listener.
        view = Utils.findRequiredView(source, R.id.dCLN, "field 'tvAddFamilyBtn' and method 'onViewClicked'");
        target.tvAddFamilyBtn = Utils.castView(view, R.id.dCLN, "field 'tvAddFamilyBtn'", TextView.class);
        viewdCLN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click alone: no fragment field receives this view, so viewdDfs is the only
        // reference the binder keeps, and onViewClicked sees the view only as its argument.
        view = Utils.findRequiredView(source, R.id.dDfs, "method 'onViewClicked'");
        viewdDfs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A second click-only view; its lookup description names just the method, so a missing id
        // reports the method rather than a field.
        view = Utils.findRequiredView(source, R.id.dgfQ, "method 'onViewClicked'");
        viewdgfQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_no_sub_notice_2 is both a field and clickable, while tv_no_sub_notice_1 above was
        // bound as a plain field with no listener.
        view = Utils.findRequiredView(source, R.id.dAeY, "field 'tv_no_sub_notice_2' and method 'onViewClicked'");
        target.tv_no_sub_notice_2 = Utils.castView(view, R.id.dAeY, "field 'tv_no_sub_notice_2'", TextView.class);
        viewdAeY = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dcJq, "field 'tv_user_syn' and method 'onViewClicked'");
        target.tv_user_syn = Utils.castView(view, R.id.dcJq, "field 'tv_user_syn'", TextView.class);
        viewdcJq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // r_pay_pal and the next view, r_pay_google, are cast to RelativeLayout; a layout that
        // changes either one to another container fails here.
        view = Utils.findRequiredView(source, R.id.dkRl, "field 'r_pay_pal' and method 'onViewClicked'");
        target.r_pay_pal = Utils.castView(view, R.id.dkRl, "field 'r_pay_pal'", RelativeLayout.class);
        viewdkRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deAN, "field 'r_pay_google' and method 'onViewClicked'");
        target.r_pay_google = Utils.castView(view, R.id.deAN, "field 'r_pay_google'", RelativeLayout.class);
        viewdeAN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_buy_p and btn_buy_p1 take clicks, while btn_buy_p1_p, looked up earlier, was bound
        // without a listener.
        view = Utils.findRequiredView(source, R.id.dNaY, "field 'btn_buy_p' and method 'onViewClicked'");
        target.btn_buy_p = Utils.castView(view, R.id.dNaY, "field 'btn_buy_p'", TextView.class);
        viewdNaY = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dNMZ, "field 'btn_buy_p1' and method 'onViewClicked'");
        target.btn_buy_p1 = Utils.castView(view, R.id.dNMZ, "field 'btn_buy_p1'", TextView.class);
        viewdNMZ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_one_year, ll_one_month and ll_one_week become clickable here, each cast to
        // LinearLayout; the price and title TextViews with matching names above stay plain fields.
        view = Utils.findRequiredView(source, R.id.dJkB, "field 'll_one_year' and method 'onViewClicked'");
        target.ll_one_year = Utils.castView(view, R.id.dJkB, "field 'll_one_year'", LinearLayout.class);
        viewdJkB = view;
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
        view = Utils.findRequiredView(source, R.id.dEaK, "field 'll_one_week' and method 'onViewClicked'");
        target.ll_one_week = Utils.castView(view, R.id.dEaK, "field 'll_one_week'", LinearLayout.class);
        viewdEaK = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_go_vp1 and iv_go_vp2 are cast to the platform ImageView, unlike the IconImageView
        // fields above.
        view = Utils.findRequiredView(source, R.id.dBaw, "field 'iv_go_vp1' and method 'onViewClicked'");
        target.iv_go_vp1 = Utils.castView(view, R.id.dBaw, "field 'iv_go_vp1'", ImageView.class);
        viewdBaw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dBAM, "field 'iv_go_vp2' and method 'onViewClicked'");
        target.iv_go_vp2 = Utils.castView(view, R.id.dBAM, "field 'iv_go_vp2'", ImageView.class);
        viewdBAM = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The third click-only view and the last binding; after this line the fragment holds all
        // eighty-seven fields and all twenty-three listeners are attached.
        view = Utils.findRequiredView(source, R.id.dmKo, "method 'onViewClicked'");
        viewdmKo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run once before the bound views are dropped; it nulls all eighty-seven fields so the
     * fragment does not keep the old view tree reachable, then detaches the twenty-three listeners
     * so those views stop referring to the fragment through their captured target.
     */
    @Override
    @CallSuper
    public void unbind() {
        SubscriptionFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException rather than
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, because this null is the marker the check above relies on for every later
        // call.
        this.target = null;

        // The order here differs from the binding order in the constructor but has no effect,
        // because each assignment is independent.
        target.ll_product = null;
        target.tv_xcid = null;
        target.ll_one_month = null;
        target.ll_one_week = null;
        target.ll_one_year = null;
        target.rl_bottom = null;
        target.scroll_view = null;
        target.tv_one_year_price = null;
        target.tv_one_week_price = null;
        target.tv_one_month_price = null;
        target.tv_one_year_title = null;
        target.tv_one_week_title = null;
        target.tv_one_month_title = null;
        target.tv_family_title = null;
        target.tvTitleOne = null;
        target.tvTitleTwo = null;
        target.tvTitleThree = null;
        target.tvTitleFour = null;
        target.tvTitleFive = null;
        target.tvTitleSix = null;
        target.tvTitleSeven = null;
        target.tv_p_d_1 = null;
        target.tv_terms_text = null;
        target.tv_sub_terms = null;
        target.tvTitleEight = null;
        target.tv_user_syn = null;
        target.tv_current_plan_text = null;
        target.tvUserCurrentProduct = null;
        target.tvUserCurrentType = null;
        target.tv_server_user_current_type = null;
        target.tv_server_user_current_product = null;
        target.tvAddFamilyBtn = null;
        target.tvCancelSub = null;
        target.tvUserFree = null;
        target.ll_user_server_plan = null;
        target.card_identity = null;
        target.cardPlan = null;
        target.llChangTab = null;
        target.tv_fam = null;
        target.tv_ind = null;
        target.llNoSub = null;
        target.tv_no_sub_notice_1 = null;
        target.tv_no_sub_notice_2 = null;
        target.tv_restore_text = null;
        target.llIndWeek = null;
        target.llIndYear = null;
        target.llIndMonth = null;
        target.tvIndMonthTitle = null;
        target.tvIndYearTitle = null;
        target.tvIndWeekTitle = null;
        target.tvIndTrialTitle = null;
        target.tvIndMonthPrice = null;
        target.tvIndYearPrice = null;
        target.tvIndWeekPrice = null;
        target.tvIndYearOldPrice = null;
        target.tvIndMonthOldPrice = null;
        target.btn_buy_p1 = null;
        target.btn_buy_p1_p = null;
        target.btn_buy_p = null;
        target.btn_retry = null;
        target.ll_product_retry = null;
        target.view_div = null;
        target.tvIndTrialOldPrice = null;
        target.tvIndYearPercentage = null;
        target.tvIndTrialPrice = null;
        target.ivGiftImage = null;
        target.ivPlanImage = null;
        target.tv_ind_flag_trail = null;
        target.tvIndMonthPercentage = null;
        target.llIndTrial = null;
        target.iv_go_vp1 = null;
        target.iv_go_vp2 = null;
        target.iv_s_wa = null;
        target.iv_s_itop = null;
        target.iv_s_logo = null;
        target.iv_s_teleg = null;
        target.iv_s_r_lg = null;
        target.iv_s_tr = null;
        target.rb_google = null;
        target.rb_paypal = null;
        target.r_pay_google = null;
        target.tv_r_txt_title = null;
        target.r_pay_pal = null;
        target.tv_r_txt_des = null;
        target.tv_product_current_des = null;
        target.llAddFamily = null;
        target.swipeRefresh = null;

        // Listeners are removed through the binder's own slots, since the fragment's fields were
        // nulled above; detaching breaks each view's reference to the fragment held by its
        // anonymous listener.
        viewdhJe.setOnClickListener(null);
        viewdhJe = null;
        viewdiRh.setOnClickListener(null);
        viewdiRh = null;
        // Each pair sets the listener to null and then drops the slot, so nothing in this binder
        // still points at that view.
        viewdDNk.setOnClickListener(null);
        viewdDNk = null;
        viewdHtV.setOnClickListener(null);
        viewdHtV = null;
        viewdGuG.setOnClickListener(null);
        viewdGuG = null;
        viewdlti.setOnClickListener(null);
        viewdlti = null;
        viewdkEy.setOnClickListener(null);
        viewdkEy = null;
        viewdEYw.setOnClickListener(null);
        viewdEYw = null;
        viewdCLN.setOnClickListener(null);
        viewdCLN = null;
        // The click-only views have no fragment field, so these two slots and viewdmKo below are
        // the only way to reach them for detaching.
        viewdDfs.setOnClickListener(null);
        viewdDfs = null;
        viewdgfQ.setOnClickListener(null);
        viewdgfQ = null;
        viewdAeY.setOnClickListener(null);
        viewdAeY = null;
        viewdcJq.setOnClickListener(null);
        viewdcJq = null;
        viewdkRl.setOnClickListener(null);
        viewdkRl = null;
        viewdeAN.setOnClickListener(null);
        viewdeAN = null;
        viewdNaY.setOnClickListener(null);
        viewdNaY = null;
        viewdNMZ.setOnClickListener(null);
        viewdNMZ = null;
        viewdJkB.setOnClickListener(null);
        viewdJkB = null;
        viewdGNU.setOnClickListener(null);
        viewdGNU = null;
        viewdEaK.setOnClickListener(null);
        viewdEaK = null;
        viewdBaw.setOnClickListener(null);
        viewdBaw = null;
        viewdBAM.setOnClickListener(null);
        viewdBAM = null;
        // This is the last slot; after it the binder holds no views and no fragment, and a further
        // unbind throws.
        viewdmKo.setOnClickListener(null);
        viewdmKo = null;
    }
}
