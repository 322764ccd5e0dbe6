/*
 * Shows the user's subscription state: account details, current plan name, expiry date, and
 * buttons to cancel, resubscribe, log in or link a purchase to the account. loadData reads
 * UserManager and BillingManager and sets text and visibility on the bound views. It runs once
 * from onCreate, where it also reports analytics. It runs again, without reporting, when the event
 * bus brings a subscribe, login or user-update event and the Play Billing purchase query that
 * follows succeeds. mType, read from the launching intent, chooses whether the plan comes from
 * device purchases or only from the user record.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.billing.BillingCallback;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.ui.dialogs.ConfirmDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.TimeUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubscriptionActivity extends BaseActivity {

    /**
     * 0 selects the purchase-driven path in loadData; any other value uses only the logged-in
     * user's record. Set from the intent in onCreate.
     */
    private int mType = 0;
    /**
     * Source value sent first in every analytics report from this screen. It starts as "1" and
     * loadData switches it to "2" when a product id contains a decoded marker. Nothing shown sets
     * it back to "1".
     */
    private String mSource = "1";

    @BindView(R.id.dgQo)
    TextView tv_title;
    @BindView(R.id.dIlw)
    ImageView iv_user_head;
    @BindView(R.id.dIyL)
    TextView tv_user_name;
    @BindView(R.id.dKAQ)
    TextView tv_user_email;
    @BindView(R.id.dJbB)
    TextView tv_ed_title;
    @BindView(R.id.dMVJ)
    TextView tv_current_plan_ex_data;
    @BindView(R.id.dKpH)
    TextView tv_current_plan_text;
    @BindView(R.id.dnsN)
    TextView tv_re_sub;
    @BindView(R.id.dkEy)
    TextView tvCancelSub;
    @BindView(R.id.dDae)
    RelativeLayout rl_ed;
    @BindView(R.id.dnQR)
    LinearLayout tv_sync;
    @BindView(R.id.dnGv)
    RelativeLayout rl_al_login;
    @BindView(R.id.dCRx)
    IconImageView iv_s_icon_go_band;
    @BindView(R.id.dFZU)
    TextView tv_login;

    /**
     * Start the activity
     */
    public static void startActivity(Activity content, int type) {

        Intent intent = new Intent(content, SubscriptionActivity.class);
        // The type is stored under a decoded key that onCreate reads back with the same call, so
        // both keys must stay identical.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        content.startActivity(intent);
    }

    // Maps a product id to the plan name shown on screen
    private String getGoogleSubName(String pid) {
        // Null or empty ids give an empty name, which callers take as no plan text to set.
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        String subName = "";
        // The outer test splits ids into two families. Within each family the first matching
        // substring picks the name, so an id holding several markers takes the earliest one. An id
        // matching none returns "" and leaves the plan text unchanged.
        if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        return subName;
    }

    private void loadData(boolean isConnect) {
        // Sets the first cancel-button state. A VIP not confirmed by the server sees it only while
        // a current purchase exists. Later branches may override this choice.
        if (UserManager.isVip()) {
            if (UserManager.isServerVip()) {
                tvCancelSub.setVisibility(View.VISIBLE);
            } else {
                if (BillingManager.getInstance().currentPurchase() == null) {
                    tvCancelSub.setVisibility(View.GONE);
                } else {
                    tvCancelSub.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvCancelSub.setVisibility(View.VISIBLE);
        }

        if (UserManager.isLogin()) {
            rl_al_login.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            // With bb set, name and email show and the sync row hides. With bb, ubt and tbu all
            // clear, the reverse happens. Any other mix leaves these three views as they were.
            if (UserManager.getUser().bb) {
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_email.setVisibility(View.VISIBLE);
                tv_sync.setVisibility(View.GONE);
            } else if (!UserManager.getUser().ubt && !UserManager.getUser().tbu) {
                tv_user_name.setVisibility(View.GONE);
                tv_user_email.setVisibility(View.GONE);
                tv_sync.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(this, iv_user_head, UserManager.getUser().user_face, R.drawable.h6delay_frames);
            tv_user_name.setText(UserManager.getUser().user_name);
            // Email takes precedence over phone. With both empty, the email view keeps its
            // previous text.
            if (!TextUtils.isEmpty(UserManager.getUser().email)) {
                tv_user_email.setText(UserManager.getUser().email);
            } else if (!TextUtils.isEmpty(UserManager.getUser().phone)) {
                tv_user_email.setText(UserManager.getUser().phone);
            }
        } else {
            rl_al_login.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        }
        // Purchase-driven mode hides the expiry row first, and only the no-purchase path below can
        // show it again.
        if (mType == 0) {
            tv_ed_title.setVisibility(View.GONE);
            rl_ed.setVisibility(View.GONE);
            List<Purchase> subList = BillingManager.getInstance().getPurchases();
            // Only the first purchase and its first product id are read. With two purchases, for
            // example, the second never affects the screen.
            if (subList.size() > 0) {
                Purchase purchase = subList.get(0);
                String pid = (String) purchase.getProducts().get(0);
                if (!TextUtils.isEmpty(pid)) {
                    if (pid.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        mSource = "2";
                    }
                }

                String subName = getGoogleSubName(pid);
                if (!TextUtils.isEmpty(subName)) {
                    tv_current_plan_text.setText(subName);
                }
                // An auto-renewing purchase offers cancelling and one that will lapse offers
                // resubscribing. This overrides the cancel-button state set at the top.
                if (purchase.isAutoRenewing()) {
                    tvCancelSub.setVisibility(View.VISIBLE);
                    tv_re_sub.setVisibility(View.GONE);
                } else {
                    tvCancelSub.setVisibility(View.GONE);
                    tv_re_sub.setVisibility(View.VISIBLE);
                }
            } else {
                // With no purchase on the device, the plan comes from the user record's pid and
                // sub fields, and name and email are shown regardless of the flags checked
                // earlier.
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_email.setVisibility(View.VISIBLE);
                tv_sync.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(UserManager.getUser().pid)) {
                    String subName = getGoogleSubName(UserManager.getUser().pid);
                    if (!TextUtils.isEmpty(subName)) {
                        tv_current_plan_text.setText(subName);
                    }
                    if (UserManager.getUser().pid.toLowerCase()
                            .contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        mSource = "2";
                    }
                }

                // sub equal to "0" shows the expiry row. expires_date_ms is read as milliseconds
                // and formatted as month/day/year into a decoded template. An empty value or "0"
                // shows a fixed string instead. The value must be all digits, since Long.parseLong
                // throws on anything else.
                if (TextUtils.equals(UserManager.getUser().sub, "0")) {
                    if (!TextUtils.isEmpty(UserManager.getUser().expires_date_ms) && !TextUtils.equals("0", UserManager.getUser().expires_date_ms)) {
                        tv_current_plan_ex_data.setText(StringFormatter.format(StringDecoder.getInstance().getString(877),
                                TimeUtils.formatMonthDayYear(Long.parseLong(TextUtils.isEmpty(UserManager.getUser().expires_date_ms) ? "0" : UserManager.getUser().expires_date_ms))));
                    } else {
                        tv_current_plan_ex_data.setText(StringDecoder.getInstance().getString(1148));
                    }
                    tv_ed_title.setVisibility(View.VISIBLE);
                    rl_ed.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Record-only mode changes nothing for a logged-out user. For a logged-in one it hides
            // the expiry row unless sub is "0", then fills it the same way as above.
            if (UserManager.isLogin()) {
                if (!TextUtils.isEmpty(UserManager.getUser().pid)) {
                    if (UserManager.getUser().pid.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        mSource = "2";
                    }
                    String subName = getGoogleSubName(UserManager.getUser().pid);
                    if (!TextUtils.isEmpty(subName)) {
                        tv_current_plan_text.setText(subName);
                    }
                }

                tv_ed_title.setVisibility(View.GONE);
                rl_ed.setVisibility(View.GONE);
                if (TextUtils.equals(UserManager.getUser().sub, "0")) {
                    tv_ed_title.setVisibility(View.VISIBLE);
                    rl_ed.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(UserManager.getUser().expires_date_ms) && !TextUtils.equals("0", UserManager.getUser().expires_date_ms)) {
                        tv_current_plan_ex_data.setText(StringFormatter.format(StringDecoder.getInstance().getString(877),
                                TimeUtils.formatMonthDayYear(Long.parseLong(TextUtils.isEmpty(UserManager.getUser().expires_date_ms) ? "0" : UserManager.getUser().expires_date_ms))));
                    } else {
                        tv_current_plan_ex_data.setText(StringDecoder.getInstance().getString(1148));
                    }
                }
            }

        }
        // Only the load from onCreate reports. Event-bus refreshes pass false. A logged-in user
        // sends "1" and then "1" or "2" depending on bb; a logged-out user sends "2" and an empty
        // third value.
        if (isConnect) {
            if (UserManager.isLogin()) {
                AnalyticsReporter.reportTripleText(mSource, "1", UserManager.getUser().bb ? "1" : "2");
            } else {
                AnalyticsReporter.reportTripleText(mSource, "2", "");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type under the key startActivity writes, defaulting to 0, before loadData so
        // the right mode is drawn.
        mType = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.r15surety_shadow;
    }

    @Override
    protected Subscription subscribeEvents() {
        // observeOn moves event handling to the main thread before doOnNext runs.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event != null) {
                            // Any of these three events starts a new purchase query; all other
                            // events are ignored.
                            if (event.equals(ApiConstants.EVENT_SUBSCRIBE_SUCCESS) || event.equals(ApiConstants.EVENT_LOGIN_SUCCESS) || event.equals(ApiConstants.EVENT_USER_UPDATE)) {
                                BillingManager.getInstance().queryActivePurchases(new BillingCallback() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // After a successful query, a current purchase by a
                                        // logged-in user with neither tbu nor ubt set opens the
                                        // link dialog tagged "2". The screen is then redrawn
                                        // without analytics. A failed query leaves the screen
                                        // unchanged.
                                        if (BillingManager.getInstance().currentPurchase() != null && UserManager.isLogin()
                                                && !UserManager.getUser().tbu && !UserManager.getUser().ubt) {
                                            SubscriptionActivity.this.showBindAccountDialog(StringDecoder.getInstance().getString(969), "2");
                                        }
                                        SubscriptionActivity.this.loadData(false);
                                    }

                                    @Override
                                    public void onFailure(Object obj) {

                                    }
                                });
                            }

                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        iv_s_icon_go_band.setMyImageDrawable(172);
        tv_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tvCancelSub.setText(StringDecoder.getInstance().getString(930));
        tv_re_sub.setText(StringDecoder.getInstance().getString(890));
    }

    /**
     * The first id only finishes the screen. Every other button first reports its action with
     * mSource: login "1", sync "2", resubscribe "3", cancel "4".
     */
    @OnClick({R.id.dKVb, R.id.dnQR, R.id.dFZU, R.id.dkEy, R.id.dnsN})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dKVb:
                finish();
                break;
            case R.id.dnQR:
                AnalyticsReporter.reportPairText(mSource, "2");
                showBindAccountDialog(StringDecoder.getInstance().getString(958), "1");
                break;
            case R.id.dFZU:
                AnalyticsReporter.reportPairText(mSource, "1");
                IntentLauncher.openWebPage(this, "21");
                break;
            case R.id.dkEy:
                AnalyticsReporter.reportPairText(mSource, "4");
                IntentLauncher.openCancelSubscription(this, 0);
                break;
            case R.id.dnsN:
                AnalyticsReporter.reportPairText(mSource, "3");
                Purchase purchase = BillingManager.getInstance().currentPurchase();
                if (purchase != null) {
                    // The link is built from a decoded prefix, the purchase's first product id, a
                    // second decoded part and this app's package name. With no current purchase,
                    // the tap stops after the analytics report.
                    String pid = (String) purchase.getSkus().get(0);
                    String qq = StringDecoder.decode(new byte[]{}, new byte[]{}) + pid + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPackageName();
                    ScreenUtil.openUrl(SubscriptionActivity.this, qq);
                }
                break;
        }
    }

    /**
     * emailStrip becomes the dialog body, and from tells ConfirmDialog where it was opened: "1"
     * from the sync row, "2" after a purchase refresh. Confirming runs checkFollowingStatus. On
     * success the header shows name and email and hides the sync row; on failure only a message
     * appears.
     */
    private void showBindAccountDialog(String emailStrip, String from) {
        ConfirmDialog confirmDialog = new ConfirmDialog(SubscriptionActivity.this, from, StringDecoder.getInstance().getString(948), StringDecoder.getInstance().getString(941), StringDecoder.getInstance().getString(589),
                new ConfirmDialog.AccountBindDialogListener() {
                    @Override
                    public void onConfirm() {
                        BillingManager.getInstance().checkFollowingStatus(new BillingManager.AccountBindCallback() {
                            @Override
                            public void onFailed() {
                                ToastUtil.show(StringDecoder.getInstance().getString(970));
                            }

                            @Override
                            public void onSuccess() {
                                SubscriptionActivity.this.tv_user_name.setVisibility(View.VISIBLE);
                                SubscriptionActivity.this.tv_user_email.setVisibility(View.VISIBLE);
                                SubscriptionActivity.this.tv_sync.setVisibility(View.GONE);
                                ToastUtil.show(StringDecoder.getInstance().getString(972));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        confirmDialog.show();
        confirmDialog.setContent(emailStrip);
    }
}
