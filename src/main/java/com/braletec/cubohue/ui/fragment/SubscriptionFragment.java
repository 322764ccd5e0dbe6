/*
 * Runs a subscription screen. Product price configuration comes from BillingManager3 and is laid
 * out as individual or family tiers (trial, week, month, year and one-time) for either the Google
 * line or the second pay line. The user's pick is kept in selectTrailType, and buyProduct sends it
 * through account and existing-purchase checks before payment. Prices flow getPriceData →
 * setFinalShowData → resetProductStatus → setProductValue → setPriceShow → selectBuyProduct.
 * Status cards come from setSubStatus, which verifySp re-runs after each server verification;
 * RxBus events, pull-to-refresh, activity results and visibility changes re-enter these paths.
 */
package com.braletec.cubohue.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseLazyFragment;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.billing.BillingCallback;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.billing.BillingManager3;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.bean.ProductConfig;
import com.braletec.cubohue.data.event.GiftEvent;
import com.braletec.cubohue.data.event.SubscribeRefreshEvent;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.PayActivity;
import com.braletec.cubohue.ui.activity.SubscriptionActivity;
import com.braletec.cubohue.ui.activity.TermsActivity;
import com.braletec.cubohue.ui.dialogs.BrandEmailDialog;
import com.braletec.cubohue.ui.dialogs.ConfirmDialog;
import com.braletec.cubohue.ui.dialogs.SubErrorDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;
import com.braletec.cubohue.util.ClickUtil;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.ShareUtil;
import com.braletec.cubohue.util.SpanUtil;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.TimeUtils;
import com.braletec.cubohue.util.ToastUtils;
import com.braletec.cubohue.view.RestoreClickSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubscriptionFragment extends BaseLazyFragment {
    @BindView(R.id.dhNT)
    RelativeLayout ll_product;

    @BindView(R.id.dnlA)
    TextView tv_xcid;

    @BindView(R.id.dGNU)
    LinearLayout ll_one_month;

    @BindView(R.id.dEaK)
    LinearLayout ll_one_week;

    @BindView(R.id.dJkB)
    LinearLayout ll_one_year;

    @BindView(R.id.diCb)
    LinearLayout rl_bottom;

    @BindView(R.id.dcoh)
    NestedScrollView scroll_view;

    @BindView(R.id.dfrZ)
    TextView tv_one_year_price;

    @BindView(R.id.dElt)
    TextView tv_one_week_price;

    @BindView(R.id.dLeA)
    TextView tv_one_month_price;

    @BindView(R.id.djSJ)
    TextView tv_one_year_title;

    @BindView(R.id.dlea)
    TextView tv_one_week_title;

    @BindView(R.id.dLBN)
    TextView tv_one_month_title;

    @BindView(R.id.dlXD)
    TextView tv_family_title;

    @BindView(R.id.dhYq)
    TextView tvTitleOne;

    @BindView(R.id.dhya)
    TextView tvTitleTwo;

    @BindView(R.id.dhYA)
    TextView tvTitleThree;

    @BindView(R.id.dhWC)
    TextView tvTitleFour;

    @BindView(R.id.dhxk)
    TextView tvTitleFive;

    @BindView(R.id.dhVE)
    TextView tvTitleSix;

    @BindView(R.id.dhVx)
    TextView tvTitleSeven;

    @BindView(R.id.dHIh)
    TextView tv_p_d_1;

    @BindView(R.id.dMIW)
    TextView tv_terms_text;

    @BindView(R.id.dBXh)
    TextView tv_sub_terms;

    @BindView(R.id.dhvf)
    TextView tvTitleEight;

    @BindView(R.id.dcJq)
    TextView tv_user_syn;

    @BindView(R.id.dKpH)
    TextView tv_current_plan_text;

    @BindView(R.id.djIb)
    TextView tvUserCurrentProduct;

    @BindView(R.id.dFew)
    TextView tvUserCurrentType;

    @BindView(R.id.dlaO)
    TextView tv_server_user_current_type;

    @BindView(R.id.dhQA)
    TextView tv_server_user_current_product;

    @BindView(R.id.dCLN)
    TextView tvAddFamilyBtn;

    @BindView(R.id.dkEy)
    TextView tvCancelSub;

    @BindView(R.id.dNuj)
    TextView tvUserFree;

    @BindView(R.id.dFGn)
    LinearLayout ll_user_server_plan;

    @BindView(R.id.dbiz)
    CardView card_identity;

    @BindView(R.id.dHmj)
    CardView cardPlan;

    @BindView(R.id.dess)
    LinearLayout llChangTab;

    @BindView(R.id.diRh)
    TextView tv_fam;

    @BindView(R.id.dhJe)
    TextView tv_ind;

    @BindView(R.id.dCas)
    LinearLayout llNoSub;

    @BindView(R.id.dAei)
    TextView tv_no_sub_notice_1;

    @BindView(R.id.dAeY)
    TextView tv_no_sub_notice_2;

    @BindView(R.id.dhOU)
    TextView tv_restore_text;

    @BindView(R.id.dlti)
    LinearLayout llIndWeek;

    @BindView(R.id.dGuG)
    LinearLayout llIndYear;

    @BindView(R.id.dHtV)
    LinearLayout llIndMonth;

    @BindView(R.id.diPu)
    TextView tvIndMonthTitle;

    @BindView(R.id.daAT)
    TextView tvIndYearTitle;

    @BindView(R.id.dLUH)
    TextView tvIndWeekTitle;

    @BindView(R.id.dJCx)
    TextView tvIndTrialTitle;

    @BindView(R.id.dCFh)
    TextView tvIndMonthPrice;

    @BindView(R.id.dMpm)
    TextView tvIndYearPrice;

    @BindView(R.id.dHWJ)
    TextView tvIndWeekPrice;

    @BindView(R.id.dEfn)
    TextView tvIndYearOldPrice;

    @BindView(R.id.dDdy)
    TextView tvIndMonthOldPrice;

    /**
     * Main buy label. selectBuyProduct always rewrites it last, with either a label plus the total
     * price or, for a trial with cntNew, the trial price alone.
     */
    @BindView(R.id.dNMZ)
    TextView btn_buy_p1;

    /**
     * Suffix next to btn_buy_p1. It holds a prefix plus the count part of a trial's cntNew, and is
     * cleared to "" for every other choice.
     */
    @BindView(R.id.dnnT)
    TextView btn_buy_p1_p;

    @BindView(R.id.dNaY)
    TextView btn_buy_p;

    @BindView(R.id.dEYw)
    TextView btn_retry;

    /**
     * Retry frame. It replaces ll_product whenever loading fails, the config is not a
     * ProductConfig.Data, or setPriceShow throws. Its btn_retry triggers a pull-to-refresh.
     */
    @BindView(R.id.dguK)
    FrameLayout ll_product_retry;

    @BindView(R.id.dbgN)
    View view_div;

    @BindView(R.id.dCrp)
    TextView tvIndTrialOldPrice;

    @BindView(R.id.dCrS)
    TextView tvIndYearPercentage;

    @BindView(R.id.dmew)
    TextView tvIndTrialPrice;

    @BindView(R.id.ddue)
    IconImageView ivGiftImage;

    @BindView(R.id.ddWj)
    IconImageView ivPlanImage;

    @BindView(R.id.dESn)
    FrameLayout tv_ind_flag_trail;

    @BindView(R.id.dehe)
    TextView tvIndMonthPercentage;

    @BindView(R.id.dDNk)
    LinearLayout llIndTrial;

    @BindView(R.id.dBaw)
    ImageView iv_go_vp1;

    @BindView(R.id.dBAM)
    ImageView iv_go_vp2;

    @BindView(R.id.ddPc)
    IconImageView iv_s_wa;

    @BindView(R.id.ddzX)
    IconImageView iv_s_itop;

    @BindView(R.id.dfnr)
    IconImageView iv_s_logo;

    @BindView(R.id.dNpV)
    IconImageView iv_s_teleg;

    @BindView(R.id.dCuz)
    IconImageView iv_s_r_lg;

    @BindView(R.id.deXE)
    IconImageView iv_s_tr;

    /**
     * Static, so all instances in the process share it. Once one instance has shown the
     * double-bill dialog, no instance shows it again until the process restarts.
     */
    private static boolean isShowDBDialog = true;

    @BindView(R.id.dKPT)
    RadioButton rb_google;

    @BindView(R.id.dGGJ)
    RadioButton rb_paypal;

    @BindView(R.id.deAN)
    RelativeLayout r_pay_google;

    @BindView(R.id.dNOf)
    TextView tv_r_txt_title;

    @BindView(R.id.dkRl)
    RelativeLayout r_pay_pal;

    @BindView(R.id.dEOA)
    TextView tv_r_txt_des;

    /**
     * The PriceData the buy buttons purchase. Null means nothing has been picked yet, which makes
     * setPriceShow choose a default. Otherwise setPriceShow reads its id and pType to keep the
     * same tier when the tab or pay line changes.
     */
    private ProductConfig.PriceData selectTrailType;

    /**
     * Subscription price entries: g_f_ for the family tab, g_p_ for the individual tab.
     * selectBuyProduct compares them by reference (==) to find the tile to highlight, so the
     * selection must be the same object stored here.
     */
    private ProductConfig.PriceData g_f_week_id;
    private ProductConfig.PriceData g_f_month_id;
    private ProductConfig.PriceData g_f_year_id;
    private ProductConfig.PriceData g_p_week_id;
    private ProductConfig.PriceData g_p_month_id;
    private ProductConfig.PriceData g_p_year_id;
    /**
     * Trial entries are not set by setProductValue. setPriceShow and setFamilyPriceShow assign
     * them only when the trial is shown. A non-null value also makes setDiscountPrice hide
     * tvIndYearPercentage.
     */
    private ProductConfig.PriceData g_p_trial_id;
    private ProductConfig.PriceData g_f_trial_id;

    /**
     * One-time purchase entries (one_ individual, one_f_ family). They back the ll_one_* tiles and
     * are matched by reference in selectBuyProduct.
     */
    private ProductConfig.PriceData one_year_id;
    private ProductConfig.PriceData one_month_id;
    private ProductConfig.PriceData one_week_id;
    private ProductConfig.PriceData one_f_week_id;
    private ProductConfig.PriceData one_f_month_id;
    private ProductConfig.PriceData one_f_year_id;

    private String f_week_id;
    private String f_month_id;
    private String f_year_id;
    private String f_trial_id;

    /**
     * Individual tier id strings from data1's person block, used like the family ones above.
     * getSubName also maps them to display names.
     */
    private String p_week_id;
    private String p_month_id;
    private String p_year_id;
    private String p_trial_id;

    @BindView(R.id.dfMp)
    TextView tv_product_current_des;

    @BindView(R.id.dNaM)
    RelativeLayout llAddFamily;

    @BindView(R.id.dKsS)
    SmartRefreshLayout swipeRefresh;

    /**
     * Together with viewCreated this gates lazyLoad. viewCreated turns true in onViewCreated
     * before initView, so lazyLoad never touches views before they are bound.
     */
    private boolean load = false;

    private boolean viewCreated = false;

    /**
     * Last config delivered by loadProducts. Both price layout methods return at once while it is
     * null.
     */
    private ProductConfig.Data productBean;

    /**
     * Starts at 1 and is replaced by the source argument in onViewCreated. It is passed to
     * analytics, the cancel flow and PayActivity.
     */
    private int mSource = 1;

    private String mtID;

    /**
     * When true, onViewCreated loads prices and status at once instead of waiting for lazyLoad.
     */
    private boolean forceLoad;

    /**
     * Also picks app_id in getProductUrl ("1" for 0, "3" otherwise) and which id set a tile click
     * hands to selectBuyProduct.
     */
    private int productFlag = 0; // 0 individual   1 family

    private int payLine = 0; // 0  google   1 payPal

    /**
     * Packs the three values into the argument Bundle. onViewCreated reads them back with getInt,
     * getString and getBoolean using the same key expressions, so any key change must be made in
     * both places.
     */
    public static SubscriptionFragment newInstance(boolean forceLoad, int source, String mtID) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), mtID);
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q25quick_pages;
    }

    /**
     * Tells whether newPid matches the plan the server has for the user (UserManager pid). An
     * empty server pid gives false and an exact match gives true. After that, a newPid containing
     * the first marker always gives false, as does a server pid containing that marker. Only the
     * last three marker-pair checks can still give true.
     */
    private boolean isSameProduct(String newPid) {
        boolean isBuy = false;
        String currentProduct = UserManager.getUser().pid;
        if (TextUtils.isEmpty(currentProduct)) {
            return isBuy;
        }
        if (TextUtils.equals(newPid, currentProduct)) {
            return true;
        }
        if (newPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (currentProduct.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (TextUtils.equals(newPid, currentProduct)) {
                    isBuy = true;
                }
            } else {
                isBuy = false;
            }
        } else if (currentProduct.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            isBuy = false;
        } else if (newPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && currentProduct.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            isBuy = true;
        } else if (newPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && currentProduct.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            isBuy = true;
        } else if (newPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && currentProduct.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            isBuy = true;
        }
        return isBuy;
    }

    /**
     * Draws the plan card purely from the server user record. setSubStatus uses it when the user
     * is logged in and either has the bb flag or has no local Google purchase.
     */
    private void setUserServerCurrentPlan() {
        // val 1 shows the add-member row and labels the card with the same string as the tv_fam
        // tab in initView. Any other value hides the row and uses the tv_ind label.
        if (UserManager.getUser().val == 1) {
            llAddFamily.setVisibility(View.VISIBLE);
            card_identity.setCardBackgroundColor(getResources().getColor(R.color.aFP));
            tvUserCurrentType.setText(StringDecoder.getInstance().getString(919));
            // The family owner always gets the cancel button. Other members see it only when
            // BillingManager holds a current purchase on this device.
            if (UserManager.isFamilyOwner()) {
                tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                tvCancelSub.setVisibility(View.VISIBLE);
            } else {
                tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final Purchase purchase = BillingManager.getInstance().currentPurchase();
                if (purchase == null) {
                    tvCancelSub.setVisibility(View.GONE);
                } else {
                    tvCancelSub.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llAddFamily.setVisibility(View.GONE);
            card_identity.setCardBackgroundColor(getResources().getColor(R.color.aHT));
            tvUserCurrentType.setText(StringDecoder.getInstance().getString(921));
        }
        // When sub is "0", the card shows the expiry from expires_date_ms if it is set and not
        // "0", and otherwise string 1148. A non-numeric millisecond string makes parseLong throw,
        // and setSubStatus's catch then stops the rest of the status rendering.
        if (TextUtils.equals(UserManager.getUser().sub, "0")) {
            if (!TextUtils.isEmpty(UserManager.getUser().expires_date_ms) && !TextUtils.equals("0", UserManager.getUser().expires_date_ms)) {
                tvUserCurrentProduct.setText(
                        StringFormatter.format(StringDecoder.getInstance().getString(877), TimeUtils.formatMonthDayYear(Long.parseLong(!TextUtils.isEmpty(UserManager.getUser().expires_date_ms) ? UserManager.getUser().expires_date_ms : "0"))));
            } else {
                tvUserCurrentProduct.setText(StringDecoder.getInstance().getString(1148));
            }
        } else {
            // Otherwise pn is preferred. Failing that, the name is derived from pid through
            // getGoogleSubName, showing the text after the first hyphen. A name without a hyphen
            // makes split(...)[1] throw, which again ends in setSubStatus's catch.
            if (!TextUtils.isEmpty(UserManager.getUser().pn)) {
                tvUserCurrentProduct.setText(UserManager.getUser().pn);
            } else if (!TextUtils.isEmpty(UserManager.getUser().pid)) {
                String plan = getGoogleSubName(UserManager.getUser().pid);
                if (!TextUtils.isEmpty(plan)) {
                    tvUserCurrentProduct.setText(plan.split("-")[1]);
                }
            }
        }
    }

    /**
     * Draws the plan card from the first locally known Google purchase, using the first product id
     * in it. With no purchases it changes nothing.
     */
    private void setUserLocalCurrentPlan(boolean isShowUserServer) {
        final List<Purchase> purchases = BillingManager.getInstance().getPurchases();
        if (purchases.size() > 0) {
            Purchase googlePurchase = purchases.get(0);
            String plan = getGoogleSubName((String) googlePurchase.getProducts().get(0));
            if (!TextUtils.isEmpty(plan)) {
                // Only for users with the ubt flag: the server plan is written into the separate
                // tv_server_* row, while the local plan still fills tvUserCurrentType and
                // tvUserCurrentProduct below.
                if (isShowUserServer) {
                    if (UserManager.getUser().val == 1) {
                        llAddFamily.setVisibility(View.VISIBLE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.aFP));
                        tv_server_user_current_type.setText(StringDecoder.getInstance().getString(919));
                        if (UserManager.isFamilyOwner()) {
                            tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            tvCancelSub.setVisibility(View.VISIBLE);
                        } else {
                            tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            final Purchase purchase = BillingManager.getInstance().currentPurchase();
                            if (purchase == null) {
                                tvCancelSub.setVisibility(View.GONE);
                            } else {
                                tvCancelSub.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        llAddFamily.setVisibility(View.GONE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.aHT));
                        tv_server_user_current_type.setText(StringDecoder.getInstance().getString(921));
                    }
                    if (TextUtils.equals(UserManager.getUser().sub, "0")) {
                        if (!TextUtils.isEmpty(UserManager.getUser().expires_date_ms) && !TextUtils.equals("0", UserManager.getUser().expires_date_ms)) {
                            tvUserCurrentProduct.setText(
                                    StringFormatter.format(StringDecoder.getInstance().getString(877), TimeUtils.formatMonthDayYear(Long.parseLong(!TextUtils.isEmpty(UserManager.getUser().expires_date_ms) ? UserManager.getUser().expires_date_ms : "0"))));
                        } else {
                            tvUserCurrentProduct.setText(StringDecoder.getInstance().getString(1148));
                        }
                    } else {
                        if (!TextUtils.isEmpty(UserManager.getUser().pn)) {
                            tv_server_user_current_product.setText(UserManager.getUser().pn);
                        } else if (!TextUtils.isEmpty(UserManager.getUser().pid)) {
                            String plan2 = getGoogleSubName(UserManager.getUser().pid);
                            if (!TextUtils.isEmpty(plan2)) {
                                tv_server_user_current_product.setText(plan2.split("-")[1]);
                            }
                        }
                    }
                } else {
                    // Without the server row, the add-member button and card colour follow whether
                    // the local plan name contains the marker.
                    if (plan.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        llAddFamily.setVisibility(View.VISIBLE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.aFP));
                    } else {
                        llAddFamily.setVisibility(View.GONE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.aHT));
                    }
                }
                // The plan name is split on "-": the part before the first hyphen is the type, the
                // part after is the product. The local name written here replaces any earlier text
                // in tvUserCurrentProduct.
                tvUserCurrentType.setText(plan.split("-")[0]);
                tvUserCurrentProduct.setText(plan.split("-")[1]);
            }
            // Runs even when no plan name was found. A purchase that is not auto-renewing always
            // ends with string 1148 as the product text.
            if (!googlePurchase.isAutoRenewing()) {
                tvUserCurrentProduct.setText(StringDecoder.getInstance().getString(1148));
            }
        }
    }

    /**
     * Null-safe accessor: a missing price entry gives a null offer token instead of throwing.
     */
    private String getGoogleOfferToken(ProductConfig.PriceData priceData) {
        if (priceData != null) {
            return priceData.getOfferToken();
        }
        return null;
    }

    /**
     * Maps a product id to a display name by substring checks, with nested checks when the first
     * marker is present. An empty id or no match gives "". Callers test for empty before splitting
     * the result on "-".
     */
    private String getGoogleSubName(String id) {
        String name = "";
        if (TextUtils.isEmpty(id)) return name;
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return name;
    }

    /**
     * Resolves only individual ids. Any other id gives "". TextUtils.equals treats two nulls as
     * equal, so a null productId while p_week_id is still null matches the first branch.
     */
    private String getSubName(String productId) {
        if (TextUtils.equals(productId, p_week_id)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, p_month_id)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, p_year_id)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return "";
        }
    }

    /**
     * Copies the tier entries out of the config into fields so the layout and selection code can
     * compare them by reference. A null config leaves every field unchanged.
     */
    private void setProductValue(ProductConfig.Data data) {
        if (data == null) {
            return;
        }
        g_p_week_id = data.getWeek();
        g_p_month_id = data.getMonth();
        g_p_year_id = data.getYear();
        one_year_id = data.getOneTimeYear();
        one_month_id = data.getOneTimeMonth();
        one_week_id = data.getOneTimeWeek();
        one_f_week_id = data.getOneTimeFamilyWeek();
        one_f_month_id = data.getOneTimeFamilyMonth();
        one_f_year_id = data.getOneTimeFamilyYear();
        // The id strings are refreshed only when data1 and its person or family block exist.
        // Otherwise the ids from an earlier config stay in place.
        if (data.getData1() != null && data.getData1().getPerson() != null) {
            ProductConfig.BuyUser geGoogleBean = data.getData1().getPerson();
            p_week_id = geGoogleBean.getWeek().getId();
            p_month_id = geGoogleBean.getMonth().getId();
            p_year_id = geGoogleBean.getYear().getId();
        }
        g_f_week_id = data.getFamilyWeek();
        g_f_month_id = data.getFamilyMonth();
        g_f_year_id = data.getFamilyYear();
        if (data.getData1() != null && data.getData1().getFamily() != null) {
            ProductConfig.BuyUser geGoogleBean = data.getData1().getFamily();
            f_week_id = geGoogleBean.getWeek().getId();
            f_month_id = geGoogleBean.getMonth().getId();
            f_year_id = geGoogleBean.getYear().getId();
        }
    }

    /**
     * Writes into the view's existing LayoutParams and reassigns them so the view requests a new
     * layout. The view must already have params, or getLayoutParams returns null.
     */
    private void setLayoutParams(LinearLayout ll, int width, int height) {
        ViewGroup.LayoutParams params = ll.getLayoutParams();
        params.width = width;
        params.height = height;
        ll.setLayoutParams(params);
    }

    /**
     * Restarts the price screen for a pay line. The selection is cleared so setPriceShow picks a
     * default, and the individual tab is forced through setSelectInd.
     */
    private void resetProductStatus(int payLine) {
        this.payLine = payLine;
        selectTrailType = null;
        if (SettingsManager.getInstance().isMultiPayEnabled()) {
            r_pay_google.setVisibility(View.VISIBLE);
            r_pay_pal.setVisibility(View.VISIBLE);
            rb_google.setChecked(true);
            rb_paypal.setChecked(false);
        } else {
            r_pay_google.setVisibility(View.GONE);
            r_pay_pal.setVisibility(View.GONE);
        }
        // setProductValue must run before setPriceShow, because setPriceShow reads the g_p_ and
        // g_f_ fields it fills.
        setSelectInd();
        setProductValue(productBean);
        setPriceShow(payLine);
    }

    /**
     * Derives an analytics order id from the item being bought, reports it, then starts payment
     * through BillingManager3. priceData may be an id String (from the pay-line-1 path in
     * buyProduct) or a PriceData.
     */
    private void getProductUrl(String payType, Object priceData) {
        // Trace of the order id. A String gives "2", "3" or "" on its three checks, and stays "7"
        // only when the third marker is present. Anything that is neither a String nor a
        // PriceData, null included, gives "". A PriceData whose id contains the first marker gives
        // "20" with pType "1", else "2".
        String orderId = "7";
        if (priceData instanceof String) {
            String sourceStr = ((String) priceData);
            if (sourceStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                orderId = "2";
            } else if (sourceStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                orderId = "3";
            } else if (!sourceStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                orderId = "";
            }
        } else if (!(priceData instanceof ProductConfig.PriceData)) {
            orderId = "";
        } else if (priceData == g_p_trial_id || priceData == g_f_trial_id) {
            orderId = "9";
        } else {
            ProductConfig.PriceData orderPriceData = ((ProductConfig.PriceData) priceData);
            if (orderPriceData.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (TextUtils.equals("1", orderPriceData.getpType())) {
                    orderId = "20";
                } else {
                    orderId = "2";
                }
            } else if (orderPriceData.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (TextUtils.equals("1", orderPriceData.getpType())) {
                    orderId = "21";
                } else {
                    orderId = "3";
                }
            } else if (orderPriceData.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (TextUtils.equals("1", orderPriceData.getpType())) {
                    orderId = "19";
                }
            } else {
                orderId = "";
            }
        }
        // Family purchases report app_id "3" and individual ones "1". Pay type and channel are "1"
        // for the Google type and "2" for anything else.
        String app_id = productFlag == 0 ? "1" : "3";
        String app_pay_type = TextUtils.equals(payType, SettingsManager.getInstance().googlePayType) ? "1" : "2";
        String app_channel = TextUtils.equals(payType, SettingsManager.getInstance().googlePayType) ? "1" : "2";
        AnalyticsReporter.reportShareAction(orderId, mSource, app_id, app_pay_type, app_channel);
        // The Google path passes no callback. The other path shows a progress dialog that either
        // outcome dismisses, and only failure shows toast 1266.
        if (TextUtils.equals(payType, SettingsManager.getInstance().googlePayType)) {
            BillingManager3.getInstance().pay(getActivity(), payType, priceData, null);
        } else {
            showProgressDialog();
            BillingManager3.getInstance().pay(getActivity(), payType, priceData, new BillingCallback() {
                @Override
                public void onSuccess(@Nullable Object paySucType) {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Object msg) {
                    dismissProgressDialog();
                    ToastUtil.show(StringDecoder.getInstance().getString(1266));
                }
            });
        }
    }

    /**
     * Override of the base-class text hook. It sets the gift and plan icons through
     * IconImageView's drawable indices.
     */
    @Override
    public void setViewText() {
        ivGiftImage.setMyImageDrawable(207);
        ivPlanImage.setMyImageDrawable(24);
    }

    /**
     * One-time setup after binding: icons, fixed labels, the strike-through old prices,
     * pull-to-refresh, and the two tappable spans in the restore and terms texts.
     */
    private void initView() {
        iv_s_r_lg.setMyImageDrawable(300);
        iv_s_tr.setMyImageDrawable(373);
        iv_s_wa.setMyImageDrawable(130);
        iv_s_teleg.setMyImageDrawable(259);
        iv_s_itop.setMyImageDrawable(321);
        iv_s_logo.setMyImageDrawable(83);
        tv_one_year_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_month_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_week_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_xcid.setText(AppInfoUtils.getClientId(App.getInstance()));
        tv_family_title.setText(StringDecoder.getInstance().getString(931));
        tv_p_d_1.setText(StringDecoder.getInstance().getString(920));
        tv_user_syn.setText(StringDecoder.getInstance().getString(948));
        tv_fam.setText(StringDecoder.getInstance().getString(919));
        tv_ind.setText(StringDecoder.getInstance().getString(921));
        tvTitleOne.setText(StringDecoder.getInstance().getString(923));
        tvTitleTwo.setText(StringDecoder.getInstance().getString(915));
        tvTitleThree.setText(StringDecoder.getInstance().getString(920));
        tvTitleFour.setText(StringDecoder.getInstance().getString(933));
        tvTitleFive.setText(StringDecoder.getInstance().getString(982));
        tvTitleSix.setText(StringDecoder.getInstance().getString(918));
        tvTitleSeven.setText(StringDecoder.getInstance().getString(1259));
        tvTitleEight.setText(StringDecoder.getInstance().getString(1282));
        tv_current_plan_text.setText(StringDecoder.getInstance().getString(916));
        tvCancelSub.setText(StringDecoder.getInstance().getString(930));
        tv_no_sub_notice_2.setText(StringDecoder.getInstance().getString(922));
        // Starts with the set-0 tier titles. setPriceShow rewrites them for the active pay line.
        setProductName(0);
        tv_r_txt_title.setText(StringDecoder.getInstance().getString(1126));
        tv_r_txt_des.setText(StringDecoder.getInstance().getString(1135));
        // Paint.setFlags replaces the whole flag set, so these old-price views draw with
        // strike-through as their only paint flag.
        tvIndYearOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndMonthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndTrialOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Pull-to-refresh only re-verifies the subscription. verifySp stops the spinner in both
        // outcomes and redraws the status on success; prices are not reloaded here.
        swipeRefresh.setOnRefreshListener((refreshlayout) -> {
            verifySp(new BillingManager3.VerifyCallback() {
                @Override
                public void onVerified(boolean isSub) {
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        });

        // The span covers the last occurrence of resText inside tapRestore. If that phrase is
        // missing, lastIndexOf returns -1 and setSpan throws; this block has no try.
        String tapRestore = AppContext.getString(R.string.tap_Restore_text);
        String resText = AppContext.getString(R.string.tap_Restore_text2);
        SpannableString spannableString = new SpannableString(tapRestore);
        RestoreClickSpan restoreClickSpan = new RestoreClickSpan(getContext(), "", new RestoreClickSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                // Tapping the restore phrase reports the tap, re-verifies, and toasts success only
                // when verification succeeds.
                AnalyticsReporter.reportTripleInts(5, mSource, 1);
                verifySp(new BillingManager3.VerifyCallback() {
                    @Override
                    public void onVerified(boolean isSub) {
                        ToastUtil.show(AppContext.getString(R.string.refresh_success));
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });

            }
        });
        int start = tapRestore.lastIndexOf(resText);
        spannableString.setSpan(restoreClickSpan, start, start + resText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps to the span, and the highlight colour is
        // drawn while it is pressed.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aAd));
        tv_restore_text.setText(spannableString);


        // Wrapped in try, so a missing terms phrase leaves tv_terms_text as laid out instead of
        // ending initView early.
        try {
            String terms_notice = StringDecoder.getInstance().getString(1295);
            String terms = StringDecoder.getInstance().getString(728);
            SpannableString span2 = new SpannableString(terms_notice);
            RestoreClickSpan restoreClickSpan2 = new RestoreClickSpan(getContext(), "", new RestoreClickSpan.onClockRestore() {
                @Override
                public void clockRestore() {
                    TermsActivity.startActivity(getActivity());
                }
            });
            int start2 = terms_notice.lastIndexOf(terms);
            span2.setSpan(restoreClickSpan2, start2, start2 + terms.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_terms_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_terms_text.setHighlightColor(getResources().getColor(R.color.aAd));
            tv_terms_text.setText(span2);

        } catch (Exception e) {

        }

        tv_sub_terms.setText(StringDecoder.getInstance().getString(1025));

        // Google is checked at start. resetProductStatus checks it again when multi-pay rows are
        // shown.
        rb_google.setChecked(true);
    }

    /**
     * 获取产品价格数据
     */
    final void getPriceData() {
        // When subscriptions are closed, the no-sub panel replaces the product list and no
        // products are requested.
        if (SettingsManager.getInstance().isSubClosed()) {
            ll_product.setVisibility(View.GONE);
            llNoSub.setVisibility(View.VISIBLE);
            setNoSubNotice();
            return;
        } else {
            ll_product.setVisibility(View.VISIBLE);
            llNoSub.setVisibility(View.GONE);
        }

        // Loading is asynchronous. Each callback null-checks the bound retry frame before touching
        // views.
        BillingManager3.getInstance().loadProducts(new BillingCallback() {
            @Override
            public void onSuccess(@Nullable Object paySucObj) {
                // A success whose payload is not a ProductConfig.Data is handled like a failure
                // and shows the retry frame.
                if (paySucObj instanceof ProductConfig.Data) {
                    productBean = (ProductConfig.Data) paySucObj;
                    setFinalShowData();
                } else {
                    if (ll_product_retry != null) {
                        ll_product_retry.setVisibility(View.VISIBLE);
                        ll_product.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (ll_product_retry != null) {
                    ll_product_retry.setVisibility(View.VISIBLE);
                    ll_product.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A subscribed user sees only the first notice with string 926. Everyone else sees string 929
     * plus the second notice, which onViewClicked turns into a link.
     */
    private void setNoSubNotice() {
        if (SettingsManager.getInstance().isSubscribed()) {
            tv_no_sub_notice_2.setVisibility(View.GONE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getString(926));
        } else {
            tv_no_sub_notice_2.setVisibility(View.VISIBLE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getString(929));
        }
    }

    /**
     * Runs after products load or a pay result returns. It stops if the activity is gone or
     * finishing, shows the product list and resets to the right pay line.
     */
    private void setFinalShowData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (ll_product_retry != null) {
            ll_product_retry.setVisibility(View.GONE);
            ll_product.setVisibility(View.VISIBLE);
        }
        llNoSub.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);
        if (SettingsManager.getInstance().isMultiPayEnabled() || SettingsManager.getInstance().isGooglePayEnabled()) {
            resetProductStatus(0);
            return;
        } else {
            resetProductStatus(1);
            return;
        }
    }

    /**
     * Family version of the tier layout, called from setPriceShow inside its try. Any exception
     * here therefore ends in the retry frame.
     */
    private void setFamilyPriceShow(int set) {
        if (productBean == null) {
            return;
        }

        setProductName(set);
        // One-time family prices are filled when the year entry exists. Otherwise all three
        // one-time tiles are hidden.
        if (tv_one_year_price != null && one_f_year_id != null) {
            tv_one_year_price.setText(one_f_year_id.getPrice());
            tv_one_month_price.setText(one_f_month_id.getPrice());
            tv_one_week_price.setText(one_f_week_id.getPrice());
        } else {
            ll_one_month.setVisibility(View.GONE);
            ll_one_week.setVisibility(View.GONE);
            ll_one_year.setVisibility(View.GONE);
        }

        ProductConfig.BuyUser familyBuyUser = null;
        if (productBean.getData1() != null && productBean.getData1().getFamily() != null) {
            familyBuyUser = productBean.getData1().getFamily();
        }

        // set 0 is the Google line. It needs the week entry because week is the base for every
        // discount in setDiscountPrice.
        if (set == 0 && g_f_week_id != null) {
            ProductConfig.PriceData trailData = productBean.getFamilyTrial();
            // The trial is shown only when show is "1". A cntNew such as "A##B" splits into "A"
            // and "B"; a cntNew without "##" makes the [1] index throw.
            if (TextUtils.equals("1", trailData.getShow())) {
                String price = "";
                String cnt = "";
                if (!TextUtils.isEmpty(trailData.getCntNew())) {
                    price = trailData.getCntNew().split("##")[0];
                    cnt = trailData.getCntNew().split("##")[1];
                }
                llIndTrial.setVisibility(View.VISIBLE);
                String trialName = trailData.getName();
                // The trial takes the place of the tier it matches. indTrailOldPrice is stored for
                // the "then" text in selectBuyProduct.
                int trialHash = trialName.hashCode();
                // 3645428, 104080000 and 3704893 are the hash codes of "week", "month" and "year"
                if (trialHash == 3645428 && trialName.equals("")) {
                    llIndWeek.setVisibility(View.GONE);
                    indTrailOldPrice = g_f_week_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (trialHash == 104080000 && trialName.equals("month")) {
                    llIndMonth.setVisibility(View.GONE);
                    indTrailOldPrice = g_f_month_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    tvIndTrialTitle.setText(StringDecoder.getInstance().getString(885));
                    tvIndTrialPrice.setText(g_f_month_id.getPrice());
                    setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_month_id.getPrice());
                } else if (trialHash == 3704893 && trialName.equals("year")) {
                    llIndYear.setVisibility(View.GONE);
                    indTrailOldPrice = g_f_year_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    tvIndTrialTitle.setText(StringDecoder.getInstance().getString(881));
                    tvIndTrialPrice.setText(g_f_year_id.getPrice());
                    setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_year_id.getPrice());
                }
                // Set only when the trial is shown. When it is hidden, g_f_trial_id keeps its
                // previous value.
                g_f_trial_id = trailData;
            } else {
                llIndTrial.setVisibility(View.GONE);
                llIndMonth.setVisibility(View.VISIBLE);
                llIndYear.setVisibility(View.VISIBLE);
                llIndWeek.setVisibility(View.VISIBLE);
            }
            // Month and year prices also refresh their old price and percentage through
            // setDiscountPrice, with the week price as the base.
            if (tvIndWeekPrice != null) {
                tvIndWeekPrice.setText(g_f_week_id.getPrice());
            }
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(g_f_month_id.getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_month_id.getPrice());
            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(g_f_year_id.getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_year_id.getPrice());
            }
        } else if (set == 1 && familyBuyUser != null) {
            if (tvIndWeekPrice != null) {
                tvIndWeekPrice.setText(familyBuyUser.getWeek().getPrice());
            }
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(familyBuyUser.getMonth().getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), familyBuyUser.getWeek().getPrice(), familyBuyUser.getMonth().getPrice());
            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(familyBuyUser.getYear().getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), familyBuyUser.getWeek().getPrice(), familyBuyUser.getYear().getPrice());
            }
            llIndTrial.setVisibility(View.GONE);
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out prices for the active tab and pay line, then restores or picks a selection. The
     * whole body is in a try, so any failure, such as a missing entry, swaps the list for the
     * retry frame.
     */
    private void setPriceShow(int set) {
        try {
            if (productBean == null) {
                return;
            }
            // All three tiers are made visible first, so a trial from an earlier layout does not
            // leave a tier hidden.
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
            setProductName(set);

            if (productFlag == 0) {
                ProductConfig.BuyUser geGoogleBean = null;
                if (productBean.getData1() != null && productBean.getData1().getPerson() != null) {
                    geGoogleBean = productBean.getData1().getPerson();
                }
                if (set == 0 && g_p_week_id != null) {
                    ProductConfig.PriceData trailData = productBean.getTrail();
                    if (TextUtils.equals("1", trailData.getShow())) {
                        String price = "";
                        String cnt = "";
                        if (!TextUtils.isEmpty(trailData.getCntNew())) {
                            price = trailData.getCntNew().split("##")[0];
                            cnt = trailData.getCntNew().split("##")[1];
                        }
                        llIndTrial.setVisibility(View.VISIBLE);
                        String trialName = trailData.getName();
                        int trialHash = trialName.hashCode();
                        // 3645428, 104080000 and 3704893 are the hash codes of "week", "month" and "year"
                        if (trialHash == 3645428 && trialName.equals("")) {
                            llIndWeek.setVisibility(View.GONE);
                            indTrailOldPrice = g_p_week_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (trialHash == 104080000 && trialName.equals("month")) {
                            llIndMonth.setVisibility(View.GONE);
                            indTrailOldPrice = g_p_month_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            tvIndTrialTitle.setText(StringDecoder.getInstance().getString(885));
                            setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_month_id.getPrice());
                            tvIndTrialPrice.setText(g_p_month_id.getPrice());
                        } else if (trialHash == 3704893 && trialName.equals("year")) {
                            indTrailOldPrice = g_p_year_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            llIndYear.setVisibility(View.GONE);
                            tvIndTrialTitle.setText(StringDecoder.getInstance().getString(881));
                            setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_year_id.getPrice());
                            tvIndTrialPrice.setText(g_p_year_id.getPrice());
                        }
                        g_p_trial_id = trailData;
                    } else {
                        llIndTrial.setVisibility(View.GONE);
                        llIndMonth.setVisibility(View.VISIBLE);
                        llIndYear.setVisibility(View.VISIBLE);
                        llIndWeek.setVisibility(View.VISIBLE);
                    }

                    // The one-time tiles are filled only on this set-0 branch. On set 1 they keep
                    // their earlier text and visibility.
                    if (tv_one_year_price != null && one_year_id != null) {
                        tv_one_year_price.setText(one_year_id.getPrice());
                        tv_one_month_price.setText(one_month_id.getPrice());
                        tv_one_week_price.setText(one_week_id.getPrice());
                    } else {
                        ll_one_month.setVisibility(View.GONE);
                        ll_one_week.setVisibility(View.GONE);
                        ll_one_year.setVisibility(View.GONE);
                    }

                    if (tvIndWeekPrice != null) {
                        tvIndWeekPrice.setText(g_p_week_id.getPrice());
                    }
                    if (tvIndMonthPrice != null) {
                        tvIndMonthPrice.setText(g_p_month_id.getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_month_id.getPrice());
                    }
                    if (tvIndYearPrice != null) {
                        tvIndYearPrice.setText(g_p_year_id.getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_year_id.getPrice());
                    }
                } else if (set == 1 && geGoogleBean != null) {
                    if (tvIndWeekPrice != null) {
                        tvIndWeekPrice.setText(geGoogleBean.getWeek().getPrice());
                    }
                    if (tvIndMonthPrice != null) {
                        tvIndMonthPrice.setText(geGoogleBean.getMonth().getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), geGoogleBean.getWeek().getPrice(), geGoogleBean.getMonth().getPrice());
                    }
                    if (tvIndYearPrice != null) {
                        tvIndYearPrice.setText(geGoogleBean.getYear().getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), geGoogleBean.getWeek().getPrice(), geGoogleBean.getYear().getPrice());
                    }
                    llIndTrial.setVisibility(View.GONE);
                    llIndMonth.setVisibility(View.VISIBLE);
                    llIndYear.setVisibility(View.VISIBLE);
                    llIndWeek.setVisibility(View.VISIBLE);
                }
            } else {
                setFamilyPriceShow(set);
            }

            // With no selection, the default is the trial on the Google line when one exists, else
            // the month tier.
            if (selectTrailType == null) {
                if (productFlag == 0) {
                    if (g_p_trial_id != null && set == 0) { // 试用优先级最高
                        selectBuyProduct(p_trial_id, g_p_trial_id);
                    } else {
                        selectBuyProduct(p_month_id, g_p_month_id);
                    }
                } else {
                    if (g_f_trial_id != null && set == 0) { // 试用优先级最高
                        selectBuyProduct(f_trial_id, g_f_trial_id);
                    } else {
                        selectBuyProduct(f_month_id, g_f_month_id);
                    }
                }
            } else {
                // With a selection, the same tier is kept in the current tab. For subscriptions
                // (pType "0"), the first marker maps to the trial if it is shown and shares the
                // marker, else to month. The second marker maps to the trial or year, and the
                // third to week. Other pType values map to the one-time tier with the same marker.
                // If nothing matches, the selection is left as it was.
                if (productFlag == 1) {
                    if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1")
                                    && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(f_trial_id, g_f_trial_id);
                            } else {
                                selectBuyProduct(f_month_id, g_f_month_id);
                            }
                        } else {
                            if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1")
                                        && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    selectBuyProduct(f_trial_id, g_f_trial_id);
                                } else {
                                    selectBuyProduct(f_year_id, g_f_year_id);
                                }

                            } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(f_week_id, g_f_week_id);
                            }
                        }
                    } else {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_month_id, one_f_month_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_year_id, one_f_year_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_week_id, one_f_week_id);
                        }
                    }
                } else {
                    if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (g_p_trial_id != null && TextUtils.equals(g_p_trial_id.getShow(), "1")
                                    && g_p_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(p_trial_id, g_p_trial_id);
                            } else {
                                selectBuyProduct(p_month_id, g_p_month_id);
                            }
                        } else {
                            if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (g_p_trial_id != null && TextUtils.equals(g_p_trial_id.getShow(), "1")
                                        && g_p_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    selectBuyProduct(p_trial_id, g_p_trial_id);
                                } else {
                                    selectBuyProduct(p_year_id, g_p_year_id);
                                }

                            } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(p_week_id, g_p_week_id);
                            }
                        }
                    } else {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_month_id, one_month_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_year_id, one_year_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_week_id, one_week_id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (ll_product_retry != null) {
                ll_product_retry.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks one tier as chosen and writes the buy button text. On the Google line a null entry
     * means the tier does not exist, and the call is ignored. Every tile background is reset
     * first, so exactly one chosen tile remains highlighted.
     */
    private void selectBuyProduct(String pay, ProductConfig.PriceData weekPriceData) {
        if (payLine == 0 && weekPriceData == null) {
            return;
        }
        ll_one_week.setBackgroundResource(R.drawable.d3shewed_action);
        ll_one_month.setBackgroundResource(R.drawable.d3shewed_action);
        ll_one_year.setBackgroundResource(R.drawable.d3shewed_action);
        llIndTrial.setBackgroundResource(R.drawable.d3shewed_action);
        llIndMonth.setBackgroundResource(R.drawable.d3shewed_action);
        llIndWeek.setBackgroundResource(R.drawable.d3shewed_action);
        llIndYear.setBackgroundResource(R.drawable.d3shewed_action);
        tv_ind_flag_trail.setBackgroundResource(R.drawable.c20dotage_incense);
        tvIndMonthPercentage.setBackgroundResource(R.drawable.c20dotage_incense);
        tvIndYearPercentage.setBackgroundResource(R.drawable.c20dotage_incense);
        String price = "";
        String cnt = "";
        String total = "";
        // On the Google line the entry itself becomes the selection, and the tile is found by
        // reference comparison against the stored fields. The description defaults to string 925.
        if (payLine == 0) {
            selectTrailType = weekPriceData;
            tv_product_current_des.setTextColor(getResources().getColor(R.color.aBm));
            tv_product_current_des.setVisibility(View.VISIBLE);
            tv_product_current_des.setText("* " + StringDecoder.getInstance().getString(925));
            if (weekPriceData == g_p_trial_id || weekPriceData == g_f_trial_id) {
                tv_product_current_des.setTextColor(getResources().getColor(R.color.aIX));
                tv_ind_flag_trail.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndTrial.setBackgroundResource(R.drawable.o0longest_forward);
                // Trial text reads "* price + count, then old price + fees", with the fees string
                // highlighted by SpanUtil. It depends on indTrailOldPrice, which setPriceShow set
                // earlier.
                if (!TextUtils.isEmpty(weekPriceData.getCntNew())) {
                    price = weekPriceData.getCntNew().split("##")[0];
                    cnt = weekPriceData.getCntNew().split("##")[1];
                    total = price + StringDecoder.decode(new byte[]{}, new byte[]{}) + cnt;
                    String desText = "* " + total + ", then " + indTrailOldPrice + StringDecoder.getInstance().getString(1143);
                    String fees = StringDecoder.getInstance().getString(1143);
                    SpannableString spannableString = SpanUtil.highlight(getResources().getColor(R.color.aBm), desText, fees);
                    tv_product_current_des.setText(spannableString);
                } else {
                    String desText = StringFormatter.format(StringDecoder.getInstance().getString(1142), indTrailOldPrice);
                    String fees = StringDecoder.getInstance().getString(1143);
                    SpannableString spannableString = SpanUtil.highlight(getResources().getColor(R.color.aBm), desText, fees);
                    tv_product_current_des.setText(spannableString);
                    total = weekPriceData.getPrice();
                }
            } else if (weekPriceData == g_p_month_id || weekPriceData == g_f_month_id) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndMonth.setBackgroundResource(R.drawable.o0longest_forward);
                // Non-trial totals are read back from the price TextViews, so setPriceShow must
                // have filled them before this runs.
                total = tvIndMonthPrice.getText().toString();
            } else if (weekPriceData == g_p_year_id || weekPriceData == g_f_year_id) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndYear.setBackgroundResource(R.drawable.o0longest_forward);
                total = tvIndYearPrice.getText().toString();
            } else if (weekPriceData == g_p_week_id || weekPriceData == g_f_week_id) {
                llIndWeek.setBackgroundResource(R.drawable.o0longest_forward);
                total = tvIndWeekPrice.getText().toString();
            } else if (weekPriceData == one_week_id || weekPriceData == one_f_week_id) {
                // One-time items hide the description but keep its space (INVISIBLE).
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_week.setBackgroundResource(R.drawable.o0longest_forward);
                total = tv_one_week_price.getText().toString();
            } else if (weekPriceData == one_month_id || weekPriceData == one_f_month_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_month.setBackgroundResource(R.drawable.o0longest_forward);
                total = tv_one_month_price.getText().toString();
            } else if (weekPriceData == one_year_id || weekPriceData == one_f_year_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_year.setBackgroundResource(R.drawable.o0longest_forward);
                total = tv_one_year_price.getText().toString();
            }
        } else if (payLine == 1) {
            tv_product_current_des.setVisibility(View.INVISIBLE);
            selectTrailType.setId(pay);
            if (TextUtils.equals(pay, p_trial_id) || TextUtils.equals(pay, f_trial_id)) {
                tv_ind_flag_trail.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndTrial.setBackgroundResource(R.drawable.o0longest_forward);
                total = tvIndTrialPrice.getText().toString();
            } else if (TextUtils.equals(pay, p_month_id) || TextUtils.equals(pay, f_month_id)) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndMonth.setBackgroundResource(R.drawable.o0longest_forward);
                total = tvIndMonthPrice.getText().toString();
            } else if (TextUtils.equals(pay, p_year_id) || TextUtils.equals(pay, f_year_id)) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndYear.setBackgroundResource(R.drawable.o0longest_forward);
                total = tvIndYearPrice.getText().toString();
            } else if (TextUtils.equals(pay, p_week_id) || TextUtils.equals(pay, f_week_id)) {
                llIndWeek.setBackgroundResource(R.drawable.o0longest_forward);
                total = tvIndWeekPrice.getText().toString();
            }
        }
        // Example: a trial with cntNew "A##B" shows "A" on the button and prefix + "B" beside it.
        // Every other choice shows label 1144, a space and the total.
        if (TextUtils.isEmpty(price)) {
            btn_buy_p1.setText(StringDecoder.getInstance().getString(1144) + " " + total);
            btn_buy_p1_p.setText("");
        } else {
            btn_buy_p1.setText(price);
            btn_buy_p1_p.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + cnt);
        }
    }

    /**
     * currency is a selector, not a unit. It chooses which old-price row to write. Example: a week
     * price parsed as 7.00 gives 1.00 a day, 30.00 a month and 365.00 a year. A month price of
     * 20.00 then shows old price unit + "30.00" and percentage "-33%" in an English locale. Any
     * parse failure is swallowed by the catch.
     */
    private void setDiscountPrice(String currency, String weekPrice, String price) {
        try {
            String unit = AppContext.getPriceUnit(weekPrice);
            double dayData = AppContext.parsePrice(weekPrice) / 7.0;
            double monthData = 30.0 * dayData;
            double yearData = dayData * 365.0;
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            String newMonthData = decimalFormat.format(monthData);
            String newYearData = decimalFormat.format(yearData);
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            // The first two selectors write the yearly equivalent. Year percentage visibility
            // follows the individual or family trial entry.
            if (TextUtils.equals(currency, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndYearOldPrice.setText(unit + newYearData);
                percentInstance.format(1.0 - AppContext.parsePrice(price) / yearData);
                tvIndYearPercentage.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (g_p_trial_id == null) {
                    tvIndYearPercentage.setVisibility(View.VISIBLE);
                } else {
                    tvIndYearPercentage.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.equals(currency, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndYearOldPrice.setText(unit + newYearData);
                percentInstance.format(1.0 - AppContext.parsePrice(price) / yearData);
                tvIndYearPercentage.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (g_f_trial_id == null) {
                    tvIndYearPercentage.setVisibility(View.VISIBLE);
                } else {
                    tvIndYearPercentage.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.equals(currency, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndMonthOldPrice.setText(unit + newMonthData);
                String perResult = percentInstance.format(1.0 - AppContext.parsePrice(price) / monthData);
                tvIndMonthPercentage.setText("-" + perResult);
            } else if (TextUtils.equals(currency, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndTrialOldPrice.setText(unit + newMonthData);
            } else if (TextUtils.equals(currency, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndTrialOldPrice.setText(unit + newYearData);
            }
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Gatekeeper for every purchase. It debounces taps and requires login for family items and for
     * the second pay line. A user in sub-error state is stopped, and an existing purchase or
     * server plan is checked before getProductUrl or getProductUrlGoogle is called.
     */
    private void buyProduct(String payType, String orderId, ProductConfig.PriceData priceData) {

        if (ClickUtil.isFastClick()) {
            return;
        }
        if (productFlag == 1 && !UserManager.isLogin()) {
            IntentLauncher.openWebPage(getActivity(), "5");
            return;
        }

        //判断用户类型 以及 是否能购买当前产品
        if (UserManager.isLogin() && UserManager.isSubError()) {
            showSubErrorDialog();
            return;
        }

        // Second pay line. orderId is the selection's id. An empty id reloads the prices. A
        // subscribed user whose val does not match the chosen tab is blocked with string 961. The
        // id String is then passed on, so getProductUrl takes its String branch.
        if (TextUtils.equals(payType, SettingsManager.getInstance().payPalPayType)) {
            if (!UserManager.isLogin()) {
                IntentLauncher.openWebPage(getActivity(), "8");
                return;
            }
            if (TextUtils.isEmpty(orderId)) {
                getPriceData();
            } else {
                if (SettingsManager.getInstance().isSubscribed()) {
                    if ((UserManager.getUser().val == 1 && productFlag == 0) || (UserManager.getUser().val == 0 && productFlag == 1)) {
                        showUserBuyStatusDialog(StringDecoder.getInstance().getString(961), StringDecoder.getInstance().getString(619), "", true);
                        return;
                    }
                }
                getProductUrl(payType, orderId);
            }
        } else if (TextUtils.equals(payType, SettingsManager.getInstance().googlePayType)) {
            if (priceData == null) {
                getPriceData();
                ToastUtil.show(AppContext.getString(R.string.no_login_google_text));
                return;
            }
            final Purchase purchase = BillingManager.getInstance().currentPurchase();
            if (UserManager.isLogin()) {
                if (purchase != null) {
                    // Flag layout for users with a purchase: tbu with ubt continues to the checks
                    // below unless bb skips straight to payment. tbu without ubt asks which
                    // account to buy for. No tbu with ubt runs the same checks, and no tbu without
                    // ubt pays directly.
                    if (UserManager.getUser().tbu) {
                        if (UserManager.getUser().ubt) {
                            if (UserManager.getUser().bb) {
                                getProductUrl(payType, priceData);
                            } else {
                                // Four cases from two tests: does the purchase's first product
                                // equal the chosen id, and does isSameProduct hold. Equal and same
                                // is blocked with 957. Equal but not same is blocked with text
                                // picked by shelf "1", a matching app_id, or the other app's name.
                                // A different product asks for confirmation, and confirming pays.
                                if (TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && isSameProduct(priceData.getId())) {
                                    showUserBuyStatusDialog(StringDecoder.getInstance().getString(957), StringDecoder.getInstance().getString(619), "", true);
                                } else if (TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && !isSameProduct(priceData.getId())) {
                                    if (TextUtils.equals(UserManager.getUser().shelf, "1")) {
                                        showUserBuyStatusDialog(StringDecoder.getInstance().getString(955), StringDecoder.getInstance().getString(619), "", true);
                                    } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUser().app_id)) {
                                        showUserBuyStatusDialog(StringDecoder.getInstance().getString(956), StringDecoder.getInstance().getString(619), "", true);
                                    } else {
                                        showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(953), UserManager.getUser().app_name), StringDecoder.getInstance().getString(619), "", true);
                                    }
                                } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && isSameProduct(priceData.getId())) {
                                    ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            getProductUrl(payType, priceData);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    dialog.show();
                                    dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(954), getGoogleSubName(priceData.getId())));
                                } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && !isSameProduct(priceData.getId())) {
                                    ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            getProductUrl(payType, priceData);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    dialog.show();
                                    if (TextUtils.equals(UserManager.getUser().shelf, "1")) {
                                        dialog.setMessage(StringDecoder.getInstance().getString(951));
                                    } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUser().app_id)) {
                                        dialog.setMessage(StringDecoder.getInstance().getString(952));
                                    } else {
                                        dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(959), UserManager.getUser().app_name));
                                    }
                                }
                            }
                        } else {
                            // The chooser buys for either the user's uid or the brand uid through
                            // getProductUrlGoogle, which verifies first. This path skips
                            // getProductUrl and its analytics report.
                            BrandEmailDialog brandDialog = new BrandEmailDialog(getActivity(), "", UserManager.getUser().brand_mail, UserManager.getUser().email, StringDecoder.getInstance().getString(589), new BrandEmailDialog.AccountChooseListener() {
                                @Override
                                public void onUserAccount() {
                                    getProductUrlGoogle(priceData, UserManager.getUser().uid);
                                }

                                @Override
                                public void onBrandAccount() {
                                    getProductUrlGoogle(priceData, UserManager.getUser().brand_uid);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            brandDialog.show();
                            brandDialog.setMessage(StringDecoder.getInstance().getString(960));
                        }
                    } else {
                        if (UserManager.getUser().ubt) {
                            if (TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && isSameProduct(priceData.getId())) {
                                showUserBuyStatusDialog(StringDecoder.getInstance().getString(957), StringDecoder.getInstance().getString(619), "", true);
                            } else if (TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && !isSameProduct(priceData.getId())) {
                                if (TextUtils.equals(UserManager.getUser().shelf, "1")) {
                                    showUserBuyStatusDialog(StringDecoder.getInstance().getString(955), StringDecoder.getInstance().getString(619), "", true);
                                } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUser().app_id)) {
                                    showUserBuyStatusDialog(StringDecoder.getInstance().getString(956), StringDecoder.getInstance().getString(619), "", true);
                                } else {
                                    showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(953), UserManager.getUser().app_name), StringDecoder.getInstance().getString(619), "", true);
                                }
                            } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && isSameProduct(priceData.getId())) {
                                ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        getProductUrl(payType, priceData);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dialog.show();
                                dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(954), getGoogleSubName(priceData.getId())));
                            } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0), priceData.getId()) && !isSameProduct(priceData.getId())) {
                                ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        getProductUrl(payType, priceData);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dialog.show();
                                if (TextUtils.equals(UserManager.getUser().shelf, "1")) {
                                    dialog.setMessage(StringDecoder.getInstance().getString(951));
                                } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUser().app_id)) {
                                    dialog.setMessage(StringDecoder.getInstance().getString(952));
                                } else {
                                    dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(959), UserManager.getUser().app_name));
                                }
                            }
                        } else {
                            getProductUrl(payType, priceData);
                        }
                    }
                } else {
                    // Logged in with no local purchase: a ubt user cannot buy here and sees a
                    // blocking message chosen the same way. Other users pay directly.
                    if (UserManager.getUser().ubt) {
                        if (isSameProduct(priceData.getId())) {
                            showUserBuyStatusDialog(StringDecoder.getInstance().getString(957), StringDecoder.getInstance().getString(619), "", true);
                        } else {
                            if (TextUtils.equals(UserManager.getUser().shelf, "1")) {
                                showUserBuyStatusDialog(StringDecoder.getInstance().getString(961), StringDecoder.getInstance().getString(619), "", true);
                            } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUser().app_id)) {
                                showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(962), getGoogleSubName(priceData.getId())), StringDecoder.getInstance().getString(619), "", true);
                            } else {
                                showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(963), getGoogleSubName(priceData.getId()), UserManager.getUser().app_name), StringDecoder.getInstance().getString(619), "", true);
                            }
                        }
                    } else {
                        getProductUrl(payType, priceData);
                    }
                }
            } else {
                getProductUrl(payType, priceData);
            }
        }
    }

    /**
     * Shows a message-only dialog whose listeners do nothing. With isNoBuy the cancel button is
     * hidden, leaving one button. The message is applied after show(), the same order every dialog
     * in this class uses.
     */
    private void showUserBuyStatusDialog(String msg, String title1, String title2, boolean isNoBuy) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", title1, title2, new ConfirmDialog.AccountBindDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        dialog.show();
        dialog.setMessage(msg);
        if (isNoBuy) {
            dialog.hideCancel();
        }
    }

    /**
     * The annotation lists raw view ids, while the switch below compares against R.id constants. A
     * listed view without a matching case falls to default and does nothing.
     */
    @OnClick({2131363197, 2131363267, 2131362193, 2131362447, 2131362397, 2131363459, 2131363363, 2131362260,
            2131362134, 2131362210, 2131363160, 2131362051, 2131362912, 2131363372, 2131363008, 2131362763, 2131362747,
            2131362542, 2131362364, 2131362265, 2131362103, 2131362078, 2131363482})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The three buy buttons buy the current selection on the active pay line. They do
            // nothing until a tier has been selected.
            case R.id.dNMZ:
            case R.id.dmKo:
            case R.id.dNaY:
                if (selectTrailType != null) {
                    buyProduct(payLine == 0 ? SettingsManager.getInstance().googlePayType : SettingsManager.getInstance().payPalPayType, selectTrailType.getId(), selectTrailType);
                }
                break;

            // Tier tiles (llIndMonth, ll_one_month, llIndYear and so on) select the individual or
            // family entry according to the active tab.
            case R.id.dHtV:
                if (productFlag == 0) {
                    selectBuyProduct(p_month_id, g_p_month_id);
                } else {
                    selectBuyProduct(f_month_id, g_f_month_id);
                }
                break;
            case R.id.dGNU:
                if (productFlag == 0) {
                    selectBuyProduct(p_month_id, one_month_id);
                } else {
                    selectBuyProduct(f_month_id, one_f_month_id);
                }
                break;
            case R.id.dDfs:
                FeedbackFragment.jumpTelegram(mActivity);
                break;
            case R.id.dgfQ:
                FeedbackFragment.jumpWhatsapp(mActivity);
                break;
            // Switching pay line keeps selectTrailType, so setPriceShow tries to keep the same
            // tier on the new line.
            case R.id.deAN:
                if (payLine != 0) {
                    payLine = 0;
                    rb_google.setChecked(true);
                    rb_paypal.setChecked(false);
                    setPriceShow(0);
                }
                break;
            case R.id.dkRl:
                if (payLine != 1) {
                    payLine = 1;
                    rb_google.setChecked(false);
                    rb_paypal.setChecked(true);
                    setPriceShow(1);
                }
                break;
            // Retry starts the pull-to-refresh animation, which runs the refresh listener and
            // therefore verifySp.
            case R.id.dEYw:
                if (swipeRefresh != null) {
                    swipeRefresh.autoRefresh();
                }
                break;
            case R.id.dGuG:
                if (productFlag == 0) {
                    selectBuyProduct(p_year_id, g_p_year_id);
                } else {
                    selectBuyProduct(f_year_id, g_f_year_id);
                }
                break;
            case R.id.dJkB:
                if (productFlag == 0) {
                    selectBuyProduct(p_year_id, one_year_id);
                } else {
                    selectBuyProduct(f_year_id, one_f_year_id);
                }
                break;
            case R.id.dEaK:
                if (productFlag == 0) {
                    selectBuyProduct(p_week_id, one_week_id);
                } else {
                    selectBuyProduct(f_week_id, one_f_week_id);
                }
                break;
            case R.id.dlti:
                if (productFlag == 0) {
                    selectBuyProduct(p_week_id, g_p_week_id);
                } else {
                    selectBuyProduct(f_week_id, g_f_week_id);
                }
                break;
            case R.id.dcJq:
                AnalyticsReporter.reportTripleInts(17, mSource, 1);
                showBindAccountDialog(StringDecoder.getInstance().getString(958), "1");
                break;
            // Tab switches change productFlag first, then redraw prices on the current pay line so
            // the tier is kept.
            case R.id.dhJe:
                setSelectInd();
                setPriceShow(payLine);
                break;
            case R.id.diRh:
                setSelectFam();
                setPriceShow(payLine);
                break;
            case R.id.dDNk:
                if (productFlag == 0) {
                    selectBuyProduct(p_trial_id, g_p_trial_id);
                } else {
                    selectBuyProduct(f_trial_id, g_f_trial_id);
                }
                break;
            // iv_go_vp2 opens SubscriptionActivity with 1 while iv_go_vp1 is visible, and with 0
            // otherwise.
            case R.id.dBAM:
                AnalyticsReporter.reportTripleInts(22, mSource, 1);
                if (iv_go_vp1.getVisibility() == View.VISIBLE) {
                    SubscriptionActivity.startActivity(getActivity(), 1);
                } else {
                    SubscriptionActivity.startActivity(getActivity(), 0);
                }
                break;
            case R.id.dBaw:
                AnalyticsReporter.reportTripleInts(22, mSource, 1);
                SubscriptionActivity.startActivity(getActivity(), 0);
                break;
            case R.id.dCLN:
                if (UserManager.isLogin()) {
                    PayActivity.startActivity(getActivity(), "3");
                } else {
                    IntentLauncher.openResourceDetail(getActivity(), "6", "");
                }
                break;
            case R.id.dkEy:
                AnalyticsReporter.reportTripleInts(14, mSource, 1);
                cancelSub();
                break;
            // The second no-sub notice opens the stored link in a viewer, and does nothing while
            // the stored link is empty.
            case R.id.dAeY:
                if (TextUtils.isEmpty(PrefUtils.getString2(getContext(), DecodedStringConstants.KEY_NO_SUB_LINK, ""))) {
                    return;
                }
                mActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(PrefUtils.getString2(getContext(), DecodedStringConstants.KEY_NO_SUB_LINK, ""))));
                break;
            default:
                break;
        }
    }

    /**
     * Tier titles depend on the pay line: set 0 uses strings 885, 881 and 898, any other set uses
     * the decoded titles.
     */
    private void setProductName(int set) {
        if (set == 0) {
            tvIndMonthTitle.setText(StringDecoder.getInstance().getString(885));
            tvIndYearTitle.setText(StringDecoder.getInstance().getString(881));
            tvIndWeekTitle.setText(StringDecoder.getInstance().getString(898));
        } else {
            tvIndMonthTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvIndYearTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvIndWeekTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Old price text for the trial's "then" clause. The trial branches of the layout methods write
     * it and selectBuyProduct reads it. It keeps its last value when no trial is shown.
     */
    String indTrailOldPrice = "";

    /**
     * Only switches productFlag and the tab styling. Callers must run setPriceShow afterwards to
     * redraw prices for the new tab.
     */
    private void setSelectInd() {
        productFlag = 0;
        tv_ind.setBackground(mActivity.getResources().getDrawable(R.drawable.f24disobeyed_hangman));
        tv_fam.setBackground(mActivity.getResources().getDrawable(R.drawable.q5topics_overlay));
        tvTitleThree.setTextColor(getResources().getColor(R.color.aAl));
        Drawable drawable = getResources().getDrawable(R.drawable.y16maneuvers_backward);
        tvTitleThree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void setSelectFam() {
        productFlag = 1;
        tv_fam.setBackground(mActivity.getResources().getDrawable(R.drawable.f24disobeyed_hangman));
        tv_ind.setBackground(mActivity.getResources().getDrawable(R.drawable.q5topics_overlay));
        tvTitleThree.setTextColor(getResources().getColor(R.color.afY));
        Drawable drawable = getResources().getDrawable(R.drawable.z4skip_recommend);
        tvTitleThree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Loads prices and status only once the view exists and load is still false.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated) {
            if (!load) {
                getPriceData();
                setSubStatus();
            }
        }
    }

    /**
     * Cancellation needs an active subscription. Otherwise a toast explains, and no cancel flow
     * opens.
     */
    private void cancelSub() {
        if (!SettingsManager.getInstance().isSubscribed()) {
            ToastUtils.showToast(mActivity, AppContext.getString(R.string.Not_subscribed));
            return;
        }
        IntentLauncher.openCancelSubscription(getActivity(), mSource);
    }

    /**
     * Re-verifies first, then pays for the given account id. Both payment callbacks are empty, and
     * the page refreshes only through later events.
     */
    private void getProductUrlGoogle(ProductConfig.PriceData priceData, String uid) {
        verifySp(new BillingManager3.VerifyCallback() {
            @Override
            public void onVerified(boolean isSub) {
                BillingManager3.getInstance().payForAccount(getActivity(), "", priceData, uid, new BillingCallback() {
                    @Override
                    public void onSuccess(@Nullable Object paySucObj) {
                    }

                    @Override
                    public void onFailure(Object msg) {
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * After a successful upgrade it toasts and re-verifies with no callback, which redraws the
     * status. Failures toast a prefix plus the message.
     */
    private void upgradeSub(String sku) {
        BillingManager3.getInstance().upgrade(getActivity(), sku, new BillingCallback() {
            @Override
            public void onSuccess(@Nullable Object paySucObj) {
                ToastUtil.show(AppContext.getString(R.string.prodcat_sub_success));
                verifySp(null);
            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }
        });
    }

    /**
     * Same pattern as upgradeSub, for resuming a subscription, with success toast 884.
     */
    private void resumeSub(String sku) {
        BillingManager3.getInstance().resume(getActivity(), sku, new BillingCallback() {
            @Override
            public void onSuccess(@Nullable Object paySucObj) {
                ToastUtil.show(StringDecoder.getInstance().getString(884));
                verifySp(null);
            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }
        });
    }

    /**
     * title2 is passed as the dialog's first text: "1" from the tv_user_syn click, "2" after a
     * login event. Confirming asks BillingManager to check account binding and toasts 972 or 970.
     */
    private void showBindAccountDialog(String title, String title2) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), title2, StringDecoder.getInstance().getString(948), StringDecoder.getInstance().getString(941), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                BillingManager.getInstance().checkFollowingStatus(new BillingManager.AccountBindCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(StringDecoder.getInstance().getString(972));
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.show(StringDecoder.getInstance().getString(970));
                    }
                });
            }
        });
        dialog.show();
        dialog.setMessage(title);
    }

    /**
     * Redraws the plan and identity cards from subscription state, login state and the local
     * purchases. Everything is in a try, so a failure stops drawing where it happened.
     */
    private void setSubStatus() {
        try {
            if (SettingsManager.getInstance().isSubscribed()) {
                //已订阅
                card_identity.setVisibility(View.VISIBLE);
                cardPlan.setVisibility(View.VISIBLE);
                tvUserFree.setVisibility(View.GONE);
                iv_go_vp2.setVisibility(View.VISIBLE);
                tvUserCurrentProduct.setVisibility(View.VISIBLE);
                tvUserCurrentType.setVisibility(View.VISIBLE);
                if (UserManager.isLogin()) {
                    // Logged-in users without bb who have a local purchase: no tbu and no ubt
                    // shows the sync prompt; ubt adds the server plan row and a divider; tbu alone
                    // shows only the local plan.
                    if (!UserManager.getUser().bb && BillingManager.getInstance().getPurchases().size() >= 1) {
                        if (!UserManager.getUser().tbu && !UserManager.getUser().ubt) {
                            setUserLocalCurrentPlan(false);
                            tv_user_syn.setVisibility(View.VISIBLE);
                            ll_user_server_plan.setVisibility(View.GONE);
                            view_div.setVisibility(View.GONE);
                            iv_go_vp1.setVisibility(View.GONE);
                        } else if (UserManager.getUser().ubt) {
                            setUserLocalCurrentPlan(true);
                            tv_user_syn.setVisibility(View.GONE);
                            ll_user_server_plan.setVisibility(View.VISIBLE);
                            view_div.setVisibility(View.VISIBLE);
                            iv_go_vp1.setVisibility(View.VISIBLE);
                        } else if (UserManager.getUser().tbu && !UserManager.getUser().ubt) {
                            setUserLocalCurrentPlan(false);
                            tv_user_syn.setVisibility(View.GONE);
                            ll_user_server_plan.setVisibility(View.GONE);
                            view_div.setVisibility(View.GONE);
                            iv_go_vp1.setVisibility(View.GONE);
                        }
                    } else {
                        setUserServerCurrentPlan();
                        tv_user_syn.setVisibility(View.GONE);
                        ll_user_server_plan.setVisibility(View.GONE);
                        view_div.setVisibility(View.GONE);
                        iv_go_vp1.setVisibility(View.GONE);
                    }
                } else {
                    setUserLocalCurrentPlan(false);
                    tv_user_syn.setVisibility(View.GONE);
                    ll_user_server_plan.setVisibility(View.GONE);
                    view_div.setVisibility(View.GONE);
                    iv_go_vp1.setVisibility(View.GONE);
                }
                // Applied after the plan methods, so a hidden cancel setting overrides the VISIBLE
                // they may have set.
                if (SettingsManager.getInstance().isCancelHidden()) {
                    tvCancelSub.setVisibility(View.GONE);
                }
            } else {
                tv_user_syn.setVisibility(View.GONE);
                llAddFamily.setVisibility(View.GONE);
                cardPlan.setVisibility(View.GONE);
                card_identity.setCardBackgroundColor(getResources().getColor(R.color.aDM));
                card_identity.setVisibility(View.GONE);
                tvUserFree.setVisibility(View.VISIBLE);
                iv_go_vp2.setVisibility(View.GONE);
                tvUserCurrentProduct.setVisibility(View.GONE);
                tvUserCurrentType.setVisibility(View.GONE);
                ll_user_server_plan.setVisibility(View.GONE);
                view_div.setVisibility(View.GONE);
                iv_go_vp1.setVisibility(View.GONE);
            }
            // The gift-code button is shown only when the host is HomeActivity2 and this page is
            // visible.
            if (getActivity() instanceof HomeActivity2 && getUserVisibleHint()) {
                ((HomeActivity2) getActivity()).showCodeGift();// 显示礼品码按钮
            }
            // With subscriptions closed the bottom bar is hidden, whatever the branch above did.
            if (SettingsManager.getInstance().isSubClosed()) {
                rl_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks BillingManager3 to verify. Both outcomes stop the refresh spinner. Only success is
     * forwarded to the callback and followed by setSubStatus; the callback is not told about
     * failure.
     */
    private void verifySp(BillingManager3.VerifyCallback callback) {
        //验证
        BillingManager3.getInstance().verify(new BillingCallback() {
            @Override
            public void onSuccess(@Nullable Object paySucObj) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (callback != null) {
                    // Success must carry a Boolean; a null payload fails to unbox here, before
                    // setSubStatus runs.
                    callback.onVerified((Boolean) (paySucObj));
                }
                setSubStatus();
            }

            @Override
            public void onFailure(Object msg) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Offers PayActivity, opened with mSource as its source, to users whose subscription is in the
     * error state.
     */
    private void showSubErrorDialog() {
        if (getActivity() == null) {
            return;
        }
        SubErrorDialog errorDialog = new SubErrorDialog(getActivity(), new SubErrorDialog.SubErrorDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                PayActivity.startActivity(getActivity(), String.valueOf(mSource));
            }
        });
        errorDialog.show();
    }

    /**
     * Listens on RxBus on the main thread. Login, register and account-change events reload
     * products, re-verify and redraw. The other handled events are GiftEvent and
     * SubscribeRefreshEvent.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object != null && (object.equals(ApiConstants.EVENT_LOGIN_SUCCESS) || object.equals(ApiConstants.EVENT_REGISTER_SUCCESS) || object.equals(ApiConstants.EVENT_ACCOUNT_CHANGED))) {
                            BillingManager3.getInstance().refreshProducts(null, SettingsManager.getInstance().getPayChannel(), false, new BillingManager3.DataCallback() {
                                @Override
                                public void onLoaded(ProductConfig.Data bean) {
                                    verifySp(new BillingManager3.VerifyCallback() {
                                        @Override
                                        public void onVerified(boolean isSub) {
                                            ShareUtil.loadTipList(App.getContext());
                                            getPriceData();
                                            // After login, a user with a current device purchase
                                            // but neither tbu nor ubt is offered the bind dialog.
                                            if (BillingManager.getInstance().currentPurchase() == null) {
                                                return;
                                            }
                                            if (UserManager.isLogin()) {
                                                if (!UserManager.getUser().tbu && !UserManager.getUser().ubt) {
                                                    showBindAccountDialog(StringDecoder.getInstance().getString(969), "2");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(String msg) {

                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String msg) {

                                }
                            });
                        } else if (object instanceof GiftEvent) {
                            // In multi-pay mode a gift refreshes products and prices. Otherwise it
                            // only re-verifies.
                            if (SettingsManager.getInstance().isMultiPayEnabled()) {
                                BillingManager3.getInstance().refreshProducts(null, SettingsManager.getInstance().getPayChannel(), false, new BillingManager3.DataCallback() {
                                    @Override
                                    public void onLoaded(ProductConfig.Data bean) {
                                        verifySp(new BillingManager3.VerifyCallback() {
                                            @Override
                                            public void onVerified(boolean isSub) {
                                                getPriceData();
                                            }

                                            @Override
                                            public void onFailed(String msg) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(String msg) {

                                    }
                                });
                            } else {
                                verifySp(null);
                            }
                            // A gift event with flag 0 opens the gift-code entry once; the
                            // preference is cleared first so later events skip it.
                            if (getActivity() != null && ((GiftEvent) object).flag == 0) {
                                if (PrefUtils.getBoolean2(App.getContext(), DecodedStringConstants.KEY_FIRST_GIFT_CODE, true)) {
                                    PrefUtils.putBoolean2(App.getContext(), DecodedStringConstants.KEY_FIRST_GIFT_CODE, false);
                                    ((HomeActivity2) getActivity()).onCodeGiftClick();
                                }
                            }
                            if (!UserManager.isLogin()) {
                                if (getActivity() != null) {
                                    IntentLauncher.openResourceDetail(getActivity(), "28", "");
                                }
                            }

                        } else if (object instanceof SubscribeRefreshEvent) {
                            swipeRefresh.autoRefresh();
                        }
                    }
                })
                .subscribe(RxBus.defaultAction());
    }

    /**
     * Reads the arguments, reports the view unless the source is 7, binds the static texts, and
     * loads at once only when forceLoad is set. Otherwise loading waits for lazyLoad.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mtID = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (mSource != 7) {
            AnalyticsReporter.reportSortIndex(mSource, 1);
        }
        viewCreated = true;
        initView();

        if (forceLoad) {
            getPriceData();
            setSubStatus();
        }
    }


    /**
     * Each time the page becomes visible it reports the view and may show the double-bill warning.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsReporter.reportSortIndex(mSource, 1);
            checkUserDoubleBill();
        }
    }

    /**
     * Warns once per process when more than one local purchase exists and the preference allows
     * it. The dialog cannot be dismissed by tapping outside.
     */
    private void checkUserDoubleBill() {
        if (BillingManager.getInstance().getPurchases().size() > 1 && PrefUtils.getBoolean2(getContext(), DecodedStringConstants.KEY_DOUBLE_BILL_TIP, true) && isShowDBDialog) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), StringDecoder.getInstance().getString(1145), StringDecoder.getInstance().getString(930), StringDecoder.getInstance().getString(1147), new ConfirmDialog.AccountBindDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    ScreenUtil.open(getActivity(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            dialog.show();
            dialog.setMessage(StringDecoder.getInstance().getString(1146));
            dialog.disableDismiss();
            isShowDBDialog = false;
        }
    }

    /**
     * After request 182, multi-pay mode refreshes products, re-verifies and rebuilds the price
     * screen. Otherwise it only re-verifies, which redraws the status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 182) {
            if (SettingsManager.getInstance().isMultiPayEnabled()) {
                BillingManager3.getInstance().refreshProducts(null, SettingsManager.getInstance().getPayChannel(), false, new BillingManager3.DataCallback() {
                    @Override
                    public void onLoaded(ProductConfig.Data bean) {
                        verifySp(new BillingManager3.VerifyCallback() {
                            @Override
                            public void onVerified(boolean isSub) {
                                setFinalShowData();
                            }

                            @Override
                            public void onFailed(String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            } else {
                verifySp(new BillingManager3.VerifyCallback() {
                    @Override
                    public void onVerified(boolean isSub) {

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

        }
    }

    /**
     * Logged-out users get their status redrawn on every resume, because no login event will
     * arrive to do it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!UserManager.isLogin()) {
            setSubStatus();
        }
    }
}
