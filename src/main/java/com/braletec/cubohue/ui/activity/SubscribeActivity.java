/*
 * Shows the subscription purchase screen. It loads product prices through BillingManager3, renders
 * weekly, monthly, yearly, trial and one-time offers for either the Google line (payLine 0) or the
 * PayPal line (payLine 1), tracks the chosen offer, and starts payment after checking the user's
 * existing purchase. onCreate reads the source extra, initView wires pull-to-refresh, and
 * getPriceData fetches products; a successful load stores productBean, and setFinalShowData runs
 * resetProductStatus, which copies offers into fields (setProductValue) and renders prices plus a
 * default selection (setPriceShow). The fields payLine, selectTrailType, the g_f_ and one_f_
 * PriceData objects and the f_ id strings are shared state, and selection compares PriceData
 * objects by reference, so the fields must be filled before a row is selected. Clicks reach
 * selectBuyProduct or buyProduct, and buyProduct either shows a dialog or calls getProductUrl,
 * which reports analytics and calls BillingManager3.pay.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.billing.BillingCallback;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.billing.BillingManager3;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.ProductConfig;
import com.braletec.cubohue.data.event.SubscriptionChangedEvent;
import com.braletec.cubohue.data.event.SubscribeRefreshEvent;
import com.braletec.cubohue.ui.dialogs.ConfirmDialog;
import com.braletec.cubohue.ui.dialogs.BrandEmailDialog;
import com.braletec.cubohue.ui.dialogs.SubErrorDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.ClickUtil;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.SpanUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 订阅购买页                         <p>
 */
public class SubscribeActivity extends BaseActivity {
    /**
     * Pull-to-refresh container. Its listener, set in initView, verifies purchases and then
     * reloads prices, and verifySp ends the refresh animation on either outcome.
     */
    @BindView(R.id.dKsS)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dfnr)
    IconImageView iv_s_logo;
    @BindView(R.id.dcoh)
    NestedScrollView scroll_view;
    @BindView(R.id.dgQo)
    TextView tv_title;
    @BindView(R.id.dfMp)
    TextView tv_product_current_des;
    /**
     * The trial row is shown only when the Google-line family trial has show "1", and it then
     * takes the place of one of the week, month or year rows.
     */
    @BindView(R.id.dDNk)
    LinearLayout llIndTrial;    //试用
    @BindView(R.id.dHtV)
    LinearLayout llIndMonth;    //按月
    @BindView(R.id.dGuG)
    LinearLayout llIndYear;     //按年
    @BindView(R.id.dlti)
    LinearLayout llIndWeek;     //按周
    // 谷歌支付
    @BindView(R.id.deAN)
    RelativeLayout r_pay_google;
    @BindView(R.id.dKPT)
    RadioButton rb_google;
    @BindView(R.id.ddue)
    IconImageView iconGoogle;
    // paypal支付
    @BindView(R.id.dkRl)
    RelativeLayout r_pay_pal;
    @BindView(R.id.dGGJ)
    RadioButton rb_paypal;
    @BindView(R.id.ddWj)
    IconImageView iconPaypal;
    // 一次性
    @BindView(R.id.dEaK)
    LinearLayout ll_one_week;
    @BindView(R.id.dGNU)
    LinearLayout ll_one_month;
    @BindView(R.id.dJkB)
    LinearLayout ll_one_year;
    @BindView(R.id.dlea)
    TextView tv_one_week_title;
    @BindView(R.id.dLBN)
    TextView tv_one_month_title;
    @BindView(R.id.djSJ)
    TextView tv_one_year_title;
    @BindView(R.id.dLeA)
    TextView tv_one_month_price;
    @BindView(R.id.dElt)
    TextView tv_one_week_price;
    @BindView(R.id.dfrZ)
    TextView tv_one_year_price;         //年支付价格
    // 家庭版周月年支付价格
    @BindView(R.id.dLUH)
    TextView tvIndWeekTitle;                 //家庭版 一周
    @BindView(R.id.dHWJ)
    TextView tvIndWeekPrice;                //家庭版 周支付价格
    @BindView(R.id.diPu)
    TextView tvIndMonthTitle;                //家庭版 一月
    @BindView(R.id.dCFh)
    TextView tvIndMonthPrice;           //家庭版 月支付价格
    @BindView(R.id.dehe)
    TextView tvIndMonthPercentage;    //月折扣
    @BindView(R.id.daAT)
    TextView tvIndYearTitle;                //家庭版 一年
    @BindView(R.id.dMpm)
    TextView tvIndYearPrice;            //年支付价格
    @BindView(R.id.dEfn)
    TextView tvIndYearOldPrice;         //年正常价格
    @BindView(R.id.dCrS)
    TextView tvIndYearPercentage;    //年折扣
    @BindView(R.id.dCrp)
    TextView tvIndTrialOldPrice;        //试用 正常价
    @BindView(R.id.dJCx)
    TextView tvIndTrialTitle;
    @BindView(R.id.dmew)
    TextView tvIndTrialPrice;           //试用 支付价
    @BindView(R.id.dDdy)
    TextView tvIndMonthOldPrice;
    /**
     * Badge on the trial row. selectBuyProduct resets it to the unselected background on every
     * selection and switches it on only when the trial is chosen.
     */
    @BindView(R.id.dESn)
    FrameLayout tv_ind_flag_trail;
    @BindView(R.id.dEYw)
    TextView btn_retry;
    // 未获取到订阅信息界面
    @BindView(R.id.dCas)
    LinearLayout llNoSub;
    @BindView(R.id.dAei)
    TextView tv_no_sub_notice_1;
    @BindView(R.id.dAeY)
    TextView tv_no_sub_notice_2;
    @BindView(R.id.dhYq)
    TextView titleText1;
    @BindView(R.id.dhya)
    TextView titleText2;
    @BindView(R.id.dhYA)
    TextView titleText3;
    @BindView(R.id.dhWC)
    TextView titleText4;
    @BindView(R.id.dhxk)
    TextView titleText5;
    @BindView(R.id.dhVE)
    TextView titleText6;
    /**
     * Product panel. getPriceData, setFinalShowData and the failure paths toggle it against
     * llNoSub and ll_product_retry.
     */
    @BindView(R.id.dhNT)
    RelativeLayout ll_product;
    /**
     * Retry panel, shown by any load failure or rendering exception; its retry button restarts the
     * verify-then-reload refresh.
     */
    @BindView(R.id.dguK)
    FrameLayout ll_product_retry;
    // 确定订阅
    @BindView(R.id.dNaY)
    TextView btn_buy_p;
    // 跳转Activity时带过来的来源
    private int mSource = 1;
    // 原有家庭版3个item
    private String f_month_id;
    /**
     * Google-line month offer. selectBuyProduct compares the chosen bean to this field and its
     * sibling PriceData fields by reference, so they must hold the same objects that
     * setProductValue copied from productBean.
     */
    private ProductConfig.PriceData g_f_month_id;
    /**
     * The f_ ids come from getData1().getFamily() and are used on the PayPal line, where rows are
     * matched by id string instead of by object.
     */
    private String f_year_id;
    private ProductConfig.PriceData g_f_year_id;
    private String f_week_id;
    private ProductConfig.PriceData g_f_week_id;
    //试用
    private ProductConfig.PriceData g_f_trial_id;

    private String f_trial_id;
    // 一次性
    private ProductConfig.PriceData one_f_week_id;
    /**
     * One-time offers. setFamilyPriceShow checks only the yearly entry when deciding whether all
     * three one-time rows show.
     */
    private ProductConfig.PriceData one_f_year_id;
    private ProductConfig.PriceData one_f_month_id;
    // 订阅信息
    private ProductConfig.Data productBean;
    // 初始化为0，表示是Google支付
    private int payLine = 0;
    // 当前选择的支付商品
    private ProductConfig.PriceData selectTrailType;
    private String mtID;
    /**
     * Built in setFamilyPriceShow from the regular price of the plan that the trial replaces plus
     * a decoded suffix. selectBuyProduct formats it into the trial note, and it stays empty until
     * a trial has been rendered.
     */
    String indTrailOldPrice="";

    /**
     * Stores vpIndex under the same decoded extra key that onCreate reads back into mSource.
     */
    public static void startActivity(Context context, int vpIndex) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), vpIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d13query_header;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, so the field's initial value of 1 is always replaced here
        // before anything reads it.
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // Source 7 is the only value left out of the sort-index report.
        if (mSource != 7) {
            AnalyticsReporter.reportSortIndex(mSource, 3);
        }
        // initView must run before getPriceData, because it sets the default Google radio state
        // and installs the refresh listener that later reloads prices.
        initView();
        getPriceData();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because both handlers touch views. A
        // SubscriptionChangedEvent verifies with no callback, so here it only ends a running
        // refresh. A SubscribeRefreshEvent starts the refresh, which fires the listener from
        // initView.
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        //根据事件类型去处理不同业务
                        if (o instanceof SubscriptionChangedEvent) {
                            verifySp(null);
                        } else if (o instanceof SubscribeRefreshEvent) {
                            swipeRefresh.autoRefresh();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 182 is handled; any other result is ignored apart from the superclass
        // call.
        if (requestCode == 182) {
            // With the pay choice shown, products are refreshed for the stored mtId, then
            // purchases are verified and the screen is re-rendered. The loaded result is not
            // stored, so setFinalShowData renders from the productBean already held.
            if (SettingsManager.getInstance().showPayChoice()) {
                BillingManager3.getInstance().refreshProducts(null, SettingsManager.getInstance().getMtId(), false,
                        new BillingManager3.DataCallback() {
                            @Override
                            public void onLoaded(ProductConfig.Data result) {
                                verifySp(new BillingManager3.VerifyCallback() {
                                    @Override
                                    public void onFailed(String err) {
                                    }

                                    @Override
                                    public void onVerified(boolean success) {
                                        setFinalShowData();
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String errMsg) {
                            }
                        });
            } else {
                // Without the pay choice only verification runs, and its callback does nothing, so
                // the displayed prices stay as they were.
                verifySp(new BillingManager3.VerifyCallback() {
                    @Override
                    public void onFailed(String err) {
                    }

                    @Override
                    public void onVerified(boolean success) {
                    }
                });
            }

        }
    }


    /**
     * Asks BillingManager3 to verify purchases and ends the pull-to-refresh on either outcome. The
     * given callback is reached only through onVerified, with the success result cast to boolean,
     * so that result must be a Boolean. On failure the callback is not called at all, so callers'
     * onFailed bodies are never reached from here. A null callback is allowed.
     */
    private void verifySp(BillingManager3.VerifyCallback callback) {
        BillingManager3.getInstance().verify(new BillingCallback() {
            @Override
            public void onSuccess(Object result) {
                // The view can be null when the answer arrives, hence the check before finishing
                // the refresh.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (callback != null) {
                    callback.onVerified((boolean) result);
                }
            }

            @Override
            public void onFailure(Object result) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Sets fixed texts, gives titleText3 its own color and a leading drawable, and labels the plan
     * rows with Google-line names before any product data arrives.
     */
    private void initView() {
        tv_title.setText(StringDecoder.getInstance().getString(1026));
        tv_one_year_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_month_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_week_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        titleText1.setText(StringDecoder.getInstance().getString(923));
        titleText2.setText(StringDecoder.getInstance().getString(1265));
        titleText3.setText(StringDecoder.getInstance().getString(920));
        titleText4.setText(StringDecoder.getInstance().getString(933));
        titleText5.setText(StringDecoder.getInstance().getString(982));
        titleText6.setText(StringDecoder.getInstance().getString(918));
        titleText3.setTextColor(getResources().getColor(R.color.afY));
        Drawable drawable1 = getResources().getDrawable(R.drawable.z4skip_recommend);
        titleText3.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        tv_no_sub_notice_2.setText(StringDecoder.getInstance().getString(922));
        // setProductName(0) gives the rows their Google-line titles until setPriceShow applies the
        // actual line.
        setProductName(0);
        // 设置文字的中划线
        tvIndYearOldPrice.getPaint().setFlags(16);
        tvIndMonthOldPrice.getPaint().setFlags(16);
        // 下拉刷新
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            verifySp(new BillingManager3.VerifyCallback() {
                @Override
                public void onFailed(String err) {
                }

                @Override
                public void onVerified(boolean success) {
                    getPriceData();
                }
            });
        });
        // 默认是Google支付，显示Google支付的方式
        rb_google.setChecked(true);
    }

    /**
     * Maps a product id to a display name by substring tests against decoded keys. An outer key
     * selects one of three inner names; otherwise three other keys are tried in order, and the
     * first match wins. A null or empty id, or an id matching no key, gives an empty string. The
     * result is formatted into the confirm messages in buyProduct.
     */
    private String getGoogleSubName(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return "";
        }
        String action = "";
        if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            action = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            action = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            action = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return action;
    }

    //获取订阅商品信息
    final void getPriceData() {
        // When the settings mark subscriptions as unavailable, no products are requested and the
        // no-subscription panel with its notice is shown instead.
        if (SettingsManager.getInstance().isSubscriptionUnavailable()) {
            //获取不到支付的数据，显示无订阅的界面
            ll_product.setVisibility(View.GONE);
            llNoSub.setVisibility(View.VISIBLE);
            setNoSubNotice();
        } else {
            ll_product.setVisibility(View.VISIBLE);
            llNoSub.setVisibility(View.GONE);
            // On success only a ProductConfig.Data result is accepted. Any other result type is
            // handled like a failure and swaps the product panel for the retry panel. The null
            // checks keep the callbacks from touching the retry view if it is null when the answer
            // arrives.
            BillingManager3.getInstance().loadProducts(new BillingCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result instanceof ProductConfig.Data) {
                        SubscribeActivity.this.productBean = (ProductConfig.Data) result;
                        SubscribeActivity.this.setFinalShowData();
                    } else {
                        if (ll_product_retry != null) {
                            ll_product_retry.setVisibility(View.VISIBLE);
                            ll_product.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Object result) {
                    if (ll_product_retry != null) {
                        ll_product_retry.setVisibility(View.VISIBLE);
                        ll_product.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Chooses between a one-line and a two-line notice. The single form hides the second text and
     * uses a different first message.
     */
    private void setNoSubNotice() {
        if (SettingsManager.getInstance().isSingleNotice()) {
            tv_no_sub_notice_2.setVisibility(View.GONE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getString(926));
        } else {
            tv_no_sub_notice_2.setVisibility(View.VISIBLE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getString(929));
        }
    }

    /**
     * Shows the product panel and chooses the starting pay line: Google (0) when the pay choice is
     * offered or Google Pay is available, otherwise PayPal (1). Both paths go through
     * resetProductStatus, which discards any earlier selection.
     */
    private void setFinalShowData() {
        if (ll_product_retry != null) {
            ll_product_retry.setVisibility(View.GONE);
            ll_product.setVisibility(View.VISIBLE);
        }
        llNoSub.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);
        if (SettingsManager.getInstance().showPayChoice() || SettingsManager.getInstance().isGooglePayAvailable()) {
            resetProductStatus(0);
        } else {
            resetProductStatus(1);
        }
    }

    /**
     * Stores the line and clears selectTrailType, so setPriceShow falls back to the default offer.
     * Both pay-method rows are shown, with Google checked, only when a choice is offered.
     * setProductValue must run before setPriceShow, because price rendering and selection read the
     * fields it fills.
     */
    private void resetProductStatus(int payLine) {
        this.payLine = payLine;
        selectTrailType = null;
        if (SettingsManager.getInstance().showPayChoice()) {
            r_pay_google.setVisibility(View.VISIBLE);
            r_pay_pal.setVisibility(View.VISIBLE);
            rb_google.setChecked(true);
            rb_paypal.setChecked(false);
        } else {
            r_pay_google.setVisibility(View.GONE);
            r_pay_pal.setVisibility(View.GONE);
        }
        setProductValue(productBean);
        setPriceShow(payLine);
    }

    /**
     * Copies the offers out of the bean into fields. A null bean changes nothing and leaves
     * earlier values in place.
     */
    private void setProductValue(ProductConfig.Data bean) {
        if (bean == null) {
            return;
        }
        //一次性支付
        one_f_week_id = bean.getOneTimeFamilyWeek();
        one_f_month_id = bean.getOneTimeFamilyMonth();
        one_f_year_id = bean.getOneTimeFamilyYear();
        //周月年
        g_f_week_id = bean.getFamilyWeek();
        g_f_month_id = bean.getFamilyMonth();
        g_f_year_id = bean.getFamilyYear();
        //周月年
        if (bean.getData1() != null && bean.getData1().getFamily() != null) {
            ProductConfig.BuyUser family = bean.getData1().getFamily();
            f_week_id = family.getWeek().getId();
            f_month_id = family.getMonth().getId();
            f_year_id = family.getYear().getId();
        }
    }

    /**
     * 设置套餐信息
     *
     * @param payLine 支付方式，0为Google支付，1为paypal支付
     */
    private void setPriceShow(int payLine) {
        // Any exception while rendering or selecting, such as a missing month or year offer, hides
        // the product panel and shows the retry panel instead.
        try {
            if (productBean == null) {
                return;
            }
            // All three plan rows are made visible first; setFamilyPriceShow may then hide the one
            // that the trial replaces.
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
            setProductName(payLine);
            setFamilyPriceShow(payLine);
            // With no prior selection, the trial is preselected on the Google line when it has
            // been rendered; otherwise the month plan is preselected.
            if (selectTrailType == null) {
                if (g_f_trial_id != null && payLine == 0) {
                    selectBuyProduct(f_trial_id, g_f_trial_id);
                } else {
                    selectBuyProduct(f_month_id, g_f_month_id);
                }
            } else {
                // A selection kept across a pay-line switch is re-mapped. For pType "0", the id
                // keyword picks the month, year or week plan, and month or year gives way to a
                // visible trial whose id has the same keyword. Any other pType maps to the
                // one-time offer for that keyword. An id that matches no keyword reselects
                // nothing.
                if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                    if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1") && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_trial_id, g_f_trial_id);
                        } else {
                            selectBuyProduct(f_month_id, g_f_month_id);
                        }
                    }
                    else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1") && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_trial_id, g_f_trial_id);
                        } else {
                            selectBuyProduct(f_year_id, g_f_year_id);
                        }
                    }
                    else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        selectBuyProduct(f_week_id, g_f_week_id);
                    }
                } else {
                    if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        selectBuyProduct(f_month_id, one_f_month_id);
                    }
                    else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        selectBuyProduct(f_year_id, one_f_year_id);
                    }
                    else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        selectBuyProduct(f_week_id, one_f_week_id);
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

    private void setProductName(int payLine) {
        if (payLine == 0) {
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
     * Fills the price texts for the given line and returns early while productBean is null.
     */
    private void setFamilyPriceShow(int payLine) {
        if (productBean == null) {
            return;
        }
        setProductName(payLine);
        // All three one-time prices are written when the yearly one-time offer exists, so the
        // month and week offers must exist too. Otherwise all three one-time rows are hidden.
        if (tv_one_year_price != null && one_f_year_id != null) {
            tv_one_year_price.setText(one_f_year_id.getPrice());
            tv_one_month_price.setText(one_f_month_id.getPrice());
            tv_one_week_price.setText(one_f_week_id.getPrice());
        } else {
            ll_one_month.setVisibility(View.GONE);
            ll_one_week.setVisibility(View.GONE);
            ll_one_year.setVisibility(View.GONE);
        }
        ProductConfig.BuyUser family_price = null;
        if (productBean.getData1() != null && productBean.getData1().getFamily() != null) {
            family_price = productBean.getData1().getFamily();
        }
        // The Google line renders only when a weekly offer exists, because the weekly price is the
        // base of both discount calculations. The month and year offers are then required to be
        // non-null.
        if (payLine == 0) {
            if (g_f_week_id != null) {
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
                // The family trial must be present here; only a show value of "1" turns the trial
                // row on.
                ProductConfig.PriceData ft_data = productBean.getFamilyTrial();
                if (TextUtils.equals("1", ft_data.getShow())) {
                    String price = "";
                    String old_price = "";
                    // cntNew holds the trial price and the regular price separated by "##", and
                    // both parts must be present. For example, "1.99##9.99" gives price "1.99" and
                    // old price "9.99".
                    if (!TextUtils.isEmpty(ft_data.getCntNew())) {
                        price = ft_data.getCntNew().split("##")[0];
                        old_price = ft_data.getCntNew().split("##")[1];
                    }
                    llIndTrial.setVisibility(View.VISIBLE);
                    // The trial takes the place of the plan named by getName. An empty name hides
                    // the week row, "month" hides the month row and "year" hides the year row, and
                    // indTrailOldPrice takes that plan's price plus a decoded suffix. Only the
                    // month and year cases retitle the trial row, and any other name hides no row.
                    switch (ft_data.getName()) {
                        case "":
                            llIndWeek.setVisibility(View.GONE);
                            indTrailOldPrice = g_f_week_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case "month":
                            llIndMonth.setVisibility(View.GONE);
                            indTrailOldPrice = g_f_month_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            tvIndTrialTitle.setText(StringDecoder.getInstance().getString(885));
                            break;
                        case "year":
                            llIndYear.setVisibility(View.GONE);
                            indTrailOldPrice = g_f_year_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            tvIndTrialTitle.setText(StringDecoder.getInstance().getString(881));
                            break;
                    }
                    // g_f_trial_id is assigned only here, so the trial can be selected only after
                    // a Google-line render with show "1". A later render without the trial does
                    // not clear it.
                    g_f_trial_id = ft_data;
                    tvIndTrialPrice.setText(price);
                    tvIndTrialOldPrice.setText(StringDecoder.decode(new byte[]{}, new byte[]{})+" "+ old_price);
                } else {
                    // Without a trial, every plan row is shown.
                    llIndTrial.setVisibility(View.GONE);
                    llIndMonth.setVisibility(View.VISIBLE);
                    llIndYear.setVisibility(View.VISIBLE);
                    llIndWeek.setVisibility(View.VISIBLE);
                }
            }
        } else if (payLine == 1) {
            // The PayPal line takes its week, month and year prices from data1's family entry,
            // computes the same discounts and never shows the trial row. Without a family entry,
            // the texts keep whatever they showed before.
            if (family_price != null) {
                if (tvIndWeekPrice != null) {
                    tvIndWeekPrice.setText(family_price.getWeek().getPrice());
                }
                if (tvIndMonthPrice != null) {
                    tvIndMonthPrice.setText(family_price.getMonth().getPrice());
                    setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), family_price.getWeek().getPrice(), family_price.getMonth().getPrice());
                }
                if (tvIndYearPrice != null) {
                    tvIndYearPrice.setText(family_price.getYear().getPrice());
                    setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), family_price.getWeek().getPrice(), family_price.getYear().getPrice());
                }

                llIndTrial.setVisibility(View.GONE);
                llIndMonth.setVisibility(View.VISIBLE);
                llIndYear.setVisibility(View.VISIBLE);
                llIndWeek.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置折扣价格
     *
     * @param type     类型
     * @param w_price  周度价
     * @param p_price  套餐支付价
     */
    private void setDiscountPrice(String type, String w_price, String p_price) {
        // Parses the weekly price, derives a per-day rate, and from it the 30-day and 365-day
        // equivalents. It then writes the crossed-out regular price and the saving for the row
        // chosen by type. The last two type branches only put the month or year equivalent into
        // the trial's old-price text. Any parse or format exception leaves the texts unchanged.
        try {
            String payPrice = w_price;
            // The currency symbol comes from the weekly price string and is prefixed to every
            // equivalent price written below.
            String des = AppContext.getCurrencySymbol(payPrice);
            double payPrice0 = AppContext.parsePrice(payPrice);

            // Example: a weekly 7.00 gives 1.00 a day, so 30.00 for a month and 365.00 for a year.
            double wP1 = payPrice0 / 7;

            // 一月以30天计算，一年以365天计算
            double mP1 = wP1 * 30;
            double yP1 = wP1 * 365;
            // Two decimals are kept. A weekly 0.99 gives 0.99 / 7 * 365 = 51.6214..., shown as
            // "51.62".
            String otPrice = "##0.00";
            DecimalFormat decimalFormat = new DecimalFormat(otPrice);
            payPrice = decimalFormat.format(mP1);
            String m_payPrice = payPrice;
            payPrice = decimalFormat.format(yP1);
            String y_payPrice = payPrice;

            // The percent format multiplies by 100 and, by default, rounds to a whole percent. A
            // monthly 24.00 against the 30.00 equivalent gives 1 - 24/30 = 0.2, shown as "-20%".
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            //计算节省的折扣
            String price = "";
            if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndYearOldPrice.setText(des + y_payPrice);
                double discount = 1 - AppContext.parsePrice(p_price) / yP1;
                //折扣
                price = percentFormat.format(discount);
                tvIndYearPercentage.setText("-"+price);
            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndMonthOldPrice.setText(des + m_payPrice);
                double discount = 1 - AppContext.parsePrice(p_price) / mP1;
                //折扣
                price = percentFormat.format(discount);
                tvIndMonthPercentage.setText("-"+price);

            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndTrialOldPrice.setText(des + m_payPrice);
            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndTrialOldPrice.setText(des + y_payPrice);
            }
        } catch (Exception e) {
            System.out.println();
        }

    }

    /**
     * A single handler for every clickable row and button; R.id.dKVb closes the screen.
     */
    @OnClick({R.id.dNaY, R.id.dEYw, R.id.deAN, R.id.dlti, R.id.dDNk, R.id.dJkB, R.id.dHtV, R.id.dGuG, R.id.dEaK, R.id.dGNU, R.id.dkRl, R.id.dKVb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dNaY: //确认订阅
                // Buying needs a selection, and the pay type follows the current line.
                if (selectTrailType != null) {
                    String payType = payLine == 0 ? SettingsManager.getInstance().googlePayType : SettingsManager.getInstance().paypalPayType;
                    buyProduct(payType, selectTrailType.getId(), selectTrailType);
                }
                break;
            case R.id.deAN: //Google支付
                // Switching lines re-renders only on a real change. setPriceShow keeps
                // selectTrailType and re-maps it to the new line's equivalent.
                if (payLine != 0) {
                    payLine = 0;
                    rb_google.setChecked(true);
                    rb_paypal.setChecked(false);
                    setPriceShow(0);
                }
                break;
            case R.id.dkRl: //Paypal支付
                if (payLine != 1) {
                    payLine = 1;
                    rb_google.setChecked(false);
                    rb_paypal.setChecked(true);
                    setPriceShow(1);
                }
                break;
            case R.id.dDNk: //试用
                // Each plan row passes both the PayPal id and the Google PriceData, and
                // selectBuyProduct uses whichever the current line needs.
                selectBuyProduct(f_trial_id, g_f_trial_id);
                break;
            case R.id.dHtV: //月度
                selectBuyProduct(f_month_id, g_f_month_id);
                break;
            case R.id.dGuG: //年度
                selectBuyProduct(f_year_id, g_f_year_id);
                break;
            case R.id.dlti: //周度
                selectBuyProduct(f_week_id, g_f_week_id);
                break;
            case R.id.dJkB: //一次性年度
                // One-time rows pair the one-time PriceData with the plain plan id.
                selectBuyProduct(f_year_id, one_f_year_id);
                break;
            case R.id.dGNU: //一次性月度
                selectBuyProduct(f_month_id, one_f_month_id);
                break;
            case R.id.dEaK: //一次性周度
                selectBuyProduct(f_week_id, one_f_week_id);
                break;
            // Retry starts the refresh, which runs the same verify-then-reload path as
            // pull-to-refresh.
            case R.id.dEYw://重试
                if (swipeRefresh != null) {
                    swipeRefresh.autoRefresh();
                }
                break;
            case R.id.dKVb://关闭
                SubscribeActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Derives an analytics product code from the selection, reports it with the source and pay
     * type, then starts payment.
     */
    private void getProductUrl(String payType, Object selectedBean) {
        // A String selection (PayPal path) starts at "7" and becomes "2" or "3" on the first two
        // keywords, or "" when it lacks all three. A PriceData selection gives "9" for the trial
        // object, "20", "21" or "19" for pType "1" offers, and "2" or "3" otherwise, while a
        // subscription with the third keyword keeps "7". Any other type gives "".
        String pid = "7";
        String pPayType = "2";
        if (selectedBean instanceof String) {
            String tempId = (String) selectedBean;
            if (tempId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                pid = "2";
            } else if (tempId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                pid = "3";
            } else if (!tempId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                pid = "";
            }
        } else if (selectedBean instanceof ProductConfig.PriceData) {
            if (selectedBean == g_f_trial_id) {
                pid = "9";
            } else {
                ProductConfig.PriceData selected = (ProductConfig.PriceData) selectedBean;
                if (selected.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", selected.getpType())) {
                        pid = "20";
                    } else {
                        pid = "2";
                    }
                } else if (selected.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", selected.getpType())) {
                        pid = "21";
                    } else {
                        pid = "3";
                    }
                } else if (selected.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", selected.getpType())) {
                        pid = "19";
                    }
                } else {
                    pid = "";
                }
            }
        } else {
            pid = "";
        }

        // Google payments report "1" in both pay fields, and other types report "2" in both.
        AnalyticsReporter.reportShareAction(pid, mSource, "3", TextUtils.equals(payType, SettingsManager.getInstance().googlePayType) ? "1" : "2", TextUtils.equals(payType, SettingsManager.getInstance().googlePayType) ? "1" : pPayType);
        // Google payment runs without a callback. The other path shows a progress dialog that
        // either outcome dismisses, with a toast on failure.
        if (TextUtils.equals(payType, SettingsManager.getInstance().googlePayType)) {
            BillingManager3.getInstance().pay(this, payType, selectedBean, null);
        } else {
            showProgressDialog(0);
            BillingManager3.getInstance().pay(SubscribeActivity.this, payType, selectedBean, new BillingCallback() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Object result) {
                    dismissProgressDialog();
                    ToastUtil.show(StringDecoder.getInstance().getString(1266));
                }
            });
        }
    }

    //选择套餐商品
    private void selectBuyProduct(String productId, ProductConfig.PriceData bean) {
        // On the Google line a missing offer is ignored, leaving the current selection and
        // highlight as they were. On the PayPal line a null bean passes, because rows are matched
        // by productId.
        if (payLine == 0 && bean == null) {
            return;
        }
        //一次性、全部重置
        ll_one_week.setBackgroundResource(R.drawable.d3shewed_action);
        ll_one_month.setBackgroundResource(R.drawable.d3shewed_action);
        ll_one_year.setBackgroundResource(R.drawable.d3shewed_action);
        //家庭版、全部重置
        llIndTrial.setBackgroundResource(R.drawable.d3shewed_action);
        llIndMonth.setBackgroundResource(R.drawable.d3shewed_action);
        llIndWeek.setBackgroundResource(R.drawable.d3shewed_action);
        llIndYear.setBackgroundResource(R.drawable.d3shewed_action);
        tv_ind_flag_trail.setBackgroundResource(R.drawable.c20dotage_incense);
        tvIndMonthPercentage.setBackgroundResource(R.drawable.c20dotage_incense);
        tvIndYearPercentage.setBackgroundResource(R.drawable.c20dotage_incense);
        String price = "";
        if (payLine == 0) {
            // The PriceData itself becomes the selection. The branches below compare it by
            // reference against the fields, and a bean matching none of them is still stored but
            // highlights nothing and leaves the price empty in the button label.
            selectTrailType = bean;
            tv_product_current_des.setTextColor(getResources().getColor(R.color.aBm));
            tv_product_current_des.setVisibility(View.VISIBLE);
            tv_product_current_des.setText("* " + StringDecoder.getInstance().getString(925));
            // The trial note combines the regular price built in setFamilyPriceShow with a
            // follow-up text through SpanUtil.buildColorSpan, and the note switches to a different
            // text color.
            if (bean == g_f_trial_id) {
                tv_product_current_des.setTextColor(getResources().getColor(R.color.aIX));
                tv_ind_flag_trail.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndTrial.setBackgroundResource(R.drawable.o0longest_forward);
                String oldPrice = StringFormatter.format(StringDecoder.getInstance().getString(1142), indTrailOldPrice);
                String nextPage = StringDecoder.getInstance().getString(1143);
                SpannableString msp = SpanUtil.buildColorSpan(getResources().getColor(R.color.aBm), oldPrice, nextPage);
                tv_product_current_des.setText(msp);

                //试用
                price = tvIndTrialPrice.getText().toString();
            } else if (bean == g_f_month_id) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndMonth.setBackgroundResource(R.drawable.o0longest_forward);

                price = tvIndMonthPrice.getText().toString();

            } else if (bean == g_f_year_id) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndYear.setBackgroundResource(R.drawable.o0longest_forward);

                price = tvIndYearPrice.getText().toString();
            } else if (bean == g_f_week_id) {
                llIndWeek.setBackgroundResource(R.drawable.o0longest_forward);

                price = tvIndWeekPrice.getText().toString();
            } else if (bean == one_f_week_id) {
                // One-time offers hide the note under the plans.
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_week.setBackgroundResource(R.drawable.o0longest_forward);
                price = tv_one_week_price.getText().toString();
            } else if (bean == one_f_month_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_month.setBackgroundResource(R.drawable.o0longest_forward);
                price = tv_one_month_price.getText().toString();
            } else if (bean == one_f_year_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_year.setBackgroundResource(R.drawable.o0longest_forward);
                price = tv_one_year_price.getText().toString();
            }
        } else if (payLine == 1) {
            // On the PayPal line the note is hidden, and the id of the current selectTrailType
            // object is overwritten with productId, so a selection must already exist. That object
            // is shared with the Google fields; for example, if the selection is g_f_month_id, its
            // id becomes f_month_id. Rows are then matched by id string.
            tv_product_current_des.setVisibility(View.INVISIBLE);
            selectTrailType.setId(productId);
            if (TextUtils.equals(productId, f_trial_id)) {
                tv_ind_flag_trail.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndTrial.setBackgroundResource(R.drawable.o0longest_forward);
                price = tvIndTrialPrice.getText().toString();
            } else if (TextUtils.equals(productId, f_month_id)) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndMonth.setBackgroundResource(R.drawable.o0longest_forward);
                price = tvIndMonthPrice.getText().toString();
            } else if (TextUtils.equals(productId, f_year_id)) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.d17brittle_layer);
                llIndYear.setBackgroundResource(R.drawable.o0longest_forward);
                price = tvIndYearPrice.getText().toString();
            } else if (TextUtils.equals(productId, f_week_id)) {
                llIndWeek.setBackgroundResource(R.drawable.o0longest_forward);
                price = tvIndWeekPrice.getText().toString();
            }
        }

        // The label reads the price back from the highlighted row's text view, so it shows
        // whatever setFamilyPriceShow last wrote there.
        btn_buy_p.setText(StringDecoder.getInstance().getString(1144) + " " + price);
    }

    //去购买
    private void buyProduct(String payType, String productId, ProductConfig.PriceData selectedBean) {
        // Repeated fast clicks are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // A logged-in user with a subscription error gets the error dialog instead of a payment.
        if (UserManager.isLogin() && UserManager.isSubError()) {
            showSubErrorDialog();
            return;
        }
        //paypal支付
        if (TextUtils.equals(payType, SettingsManager.getInstance().paypalPayType)) {
            if (!UserManager.isLogin()) {
                IntentLauncher.openWebPage(this, "8");
            } else {
                if (TextUtils.isEmpty(productId)) {
                    getPriceData();
                } else {
                    getProductUrl(payType, productId);
                }
            }
        } else if (TextUtils.equals(payType, SettingsManager.getInstance().googlePayType)) {
            // Google needs a selected offer; without one, prices reload and a toast is shown.
            if (selectedBean == null) {
                getPriceData();
                ToastUtil.show(AppContext.getString(R.string.no_login_google_text));
            } else {
                // The current purchase is compared below, by its first product id, against the
                // selected offer.
                Purchase gp = BillingManager.getInstance().currentPurchase();
                // Guests skip every check and pay directly.
                if (UserManager.isLogin()) {
                    if (gp != null) {
                        // With a purchase on record, the outcome depends on the user flags tbu,
                        // ubt and bb and on two tests: whether the purchase's first product equals
                        // the selected id, and whether isSameProduct matches the user's pid.
                        if (UserManager.getUserInfo().tbu) {
                            if (UserManager.getUserInfo().ubt) {
                                // With bb set, the comparisons are skipped and payment starts.
                                if (UserManager.getUserInfo().bb) {
                                    this.getProductUrl(payType, selectedBean);
                                } else {
                                    // Four cases. If both tests match, an info dialog is shown. If
                                    // the purchase matches but pid differs, an info dialog is
                                    // worded by shelf "1", a matching app id, or the owning app's
                                    // name. If the purchase differs but pid matches, a
                                    // confirmation names the plan through getGoogleSubName. If
                                    // neither matches, a confirmation is worded like the second
                                    // case. Only the confirmations lead to payment.
                                    if (TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && this.isSameProduct(selectedBean.getId())) {
                                        this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(957), StringDecoder.getInstance().getString(619), "", true);
                                    } else if (TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && !this.isSameProduct(selectedBean.getId())) {
                                        if (TextUtils.equals(UserManager.getUserInfo().shelf, "1")) {
                                            this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(955), StringDecoder.getInstance().getString(619), "", true);
                                        } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUserInfo().app_id)) {
                                            this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(956), StringDecoder.getInstance().getString(619), "", true);
                                        } else {
                                            this.showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(953), UserManager.getUserInfo().app_name), StringDecoder.getInstance().getString(619), "", true);
                                        }
                                    } else if (!TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && this.isSameProduct(selectedBean.getId())) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                                SubscribeActivity.this.getProductUrl(payType, selectedBean);
                                            }
                                        });
                                        confirmDialog.show();
                                        confirmDialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(954), this.getGoogleSubName(selectedBean.getId())));
                                    } else if (!TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && !this.isSameProduct(selectedBean.getId())) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                                SubscribeActivity.this.getProductUrl(payType, selectedBean);
                                            }
                                        });
                                        confirmDialog.show();
                                        if (TextUtils.equals(UserManager.getUserInfo().shelf, "1")) {
                                            confirmDialog.setMessage(StringDecoder.getInstance().getString(951));
                                        } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUserInfo().app_id)) {
                                            confirmDialog.setMessage(StringDecoder.getInstance().getString(952));
                                        } else {
                                            confirmDialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(959), UserManager.getUserInfo().app_name));
                                        }
                                    }
                                }
                            } else {
                                // With tbu set and ubt clear, the user picks between paying for
                                // their own uid or for the brand uid, and both choices go through
                                // getProductUrlGoogle.
                                String email = UserManager.getUserInfo().email;
                                String brand_email = UserManager.getUserInfo().brand_mail;

                                BrandEmailDialog confirmDialog = new BrandEmailDialog(this, "", brand_email, email, StringDecoder.getInstance().getString(589), new BrandEmailDialog.ContactChoiceDialogListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onChooseUser() {
                                        SubscribeActivity.this.getProductUrlGoogle(selectedBean, UserManager.getUserInfo().uid);
                                    }

                                    @Override
                                    public void onChooseBrand() {
                                        SubscribeActivity.this.getProductUrlGoogle(selectedBean, UserManager.getUserInfo().brand_uid);
                                    }
                                });
                                confirmDialog.show();
                                confirmDialog.setMessage(StringDecoder.getInstance().getString(960));
                            }
                        } else {
                            // Without tbu, ubt decides between the same four-way check and paying
                            // directly.
                            if (UserManager.getUserInfo().ubt) {
                                if (TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && this.isSameProduct(selectedBean.getId())) {
                                    this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(957), StringDecoder.getInstance().getString(619), "", true);
                                } else if (TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && !this.isSameProduct(selectedBean.getId())) {
                                    if (TextUtils.equals(UserManager.getUserInfo().shelf, "1")) {
                                        this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(955), StringDecoder.getInstance().getString(619), "", true);
                                    } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUserInfo().app_id)) {
                                        this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(956), StringDecoder.getInstance().getString(619), "", true);
                                    } else {
                                        this.showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(953), UserManager.getUserInfo().app_name), StringDecoder.getInstance().getString(619), "", true);
                                    }
                                } else if (!TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && this.isSameProduct(selectedBean.getId())) {
                                    ConfirmDialog confirmDialog = new ConfirmDialog(this, "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onConfirm() {
                                            SubscribeActivity.this.getProductUrl(payType, selectedBean);
                                        }
                                    });
                                    confirmDialog.show();
                                    confirmDialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(954), this.getGoogleSubName(selectedBean.getId())));
                                } else if (!TextUtils.equals((CharSequence) gp.getProducts().get(0), selectedBean.getId()) && !this.isSameProduct(selectedBean.getId())) {
                                    ConfirmDialog confirmDialog = new ConfirmDialog(this, "", StringDecoder.getInstance().getString(942), StringDecoder.getInstance().getString(589), new ConfirmDialog.AccountBindDialogListener() {
                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onConfirm() {
                                            SubscribeActivity.this.getProductUrl(payType, selectedBean);
                                        }
                                    });
                                    confirmDialog.show();
                                    if (TextUtils.equals(UserManager.getUserInfo().shelf, "1")) {
                                        confirmDialog.setMessage(StringDecoder.getInstance().getString(951));
                                    } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUserInfo().app_id)) {
                                        confirmDialog.setMessage(StringDecoder.getInstance().getString(952));
                                    } else {
                                        confirmDialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(959), UserManager.getUserInfo().app_name));
                                    }
                                }
                            } else {
                                this.getProductUrl(payType, selectedBean);
                            }
                        }
                    } else {
                        // When logged in without a current purchase and ubt is set, only an info
                        // dialog appears, chosen by pid match, shelf, app id or app name, and no
                        // payment starts. When ubt is clear, payment starts.
                        if (UserManager.getUserInfo().ubt) {
                            if (this.isSameProduct(selectedBean.getId())) {
                                this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(957), StringDecoder.getInstance().getString(619), "", true);
                            } else if (TextUtils.equals(UserManager.getUserInfo().shelf, "1")) {
                                this.showUserBuyStatusDialog(StringDecoder.getInstance().getString(961), StringDecoder.getInstance().getString(619), "", true);
                            } else if (TextUtils.equals("" + StorageUtils.appId, UserManager.getUserInfo().app_id)) {
                                this.showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(962), this.getGoogleSubName(selectedBean.getId())), StringDecoder.getInstance().getString(619), "", true);
                            } else {
                                this.showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getString(963), this.getGoogleSubName(selectedBean.getId()), UserManager.getUserInfo().app_name), StringDecoder.getInstance().getString(619), "", true);
                            }
                        } else {
                            this.getProductUrl(payType, selectedBean);
                        }
                    }
                } else {
                    this.getProductUrl(payType, selectedBean);
                }
            }
        }
    }

    /**
     * Verifies first and, once verification answers, pays for the selection on behalf of user_id
     * with an empty pay type. Payment starts even when verification reports false, a failed
     * verification means no payment, and the payment's outcome is not handled here.
     */
    private void getProductUrlGoogle(ProductConfig.PriceData selectedBean, String user_id) {
        this.verifySp(new BillingManager3.VerifyCallback() {
            @Override
            public void onFailed(String err) {
            }

            @Override
            public void onVerified(boolean success) {
                BillingManager3.getInstance().payForAccount(SubscribeActivity.this, "", selectedBean, user_id, new BillingCallback() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Object result) {
                    }
                });
            }
        });
    }


    /**
     * Confirming opens PayActivity with the source index as a string; cancelling does nothing.
     */
    private void showSubErrorDialog() {
        SubErrorDialog subErrorDialog = new SubErrorDialog(this, new SubErrorDialog.SubErrorDialogListener() {
            @Override
            public void onConfirm() {
                PayActivity.startActivity(SubscribeActivity.this, String.valueOf(SubscribeActivity.this.mSource));
            }

            @Override
            public void onCancel() {
            }
        });
        subErrorDialog.show();
    }

    /**
     * Both listener methods are empty, so the dialog only informs. showClose adds a close button,
     * and every caller here passes true with an empty negative text.
     */
    private void showUserBuyStatusDialog(String msg, String positiveText, String negativeText, boolean showClose) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", positiveText, negativeText, new ConfirmDialog.AccountBindDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        confirmDialog.show();
        confirmDialog.setMessage(msg);
        if (showClose) {
            confirmDialog.showCloseButton();
        }
    }

    /**
     * Decides whether productId matches the plan the user already pays for (pid). An empty pid
     * never matches, and an exact match always does. If productId contains the first decoded key,
     * it matches only an exactly equal pid. Otherwise a pid with that key never matches, and the
     * two ids match when they share one of three keyword pairs.
     */
    private boolean isSameProduct(String productId) {
        String userPayId = UserManager.getUserInfo().pid;
        if (TextUtils.isEmpty(userPayId)) {
            return false;
        } else if (TextUtils.equals(productId, userPayId)) {
            return true;
        } else {
            if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (userPayId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return TextUtils.equals(productId, userPayId);
                } else {
                    return false;
                }
            } else {
                if (userPayId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return false;
                } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && userPayId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return true;
                } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && userPayId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return true;
                } else if (productId.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && userPayId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Assigns the logo and the Google and PayPal pay-method icons through setMyImageDrawable.
     */
    @Override
    public void setViewText() {
        iv_s_logo.setMyImageDrawable(83);
        iconGoogle.setMyImageDrawable(207);
        iconPaypal.setMyImageDrawable(24);
    }

}
