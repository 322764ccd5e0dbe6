/*
 * Shows a single-choice list of eight cancellation reasons with a free-text box, then sends the
 * user down one cancellation path picked from payment settings, login state, user flags and the
 * billing purchases. onClick stores the chosen reason in cancelPos, and checkBtnSelect enables the
 * continue button unless reason 8 is chosen with blank text. cancelSub runs its checks in a fixed
 * order and ends in a toast, a web page, a link, a dialog built from the first purchase, or
 * BillingManager3's cancel call. The link, dialog-button and billing-success exits call
 * reportServerFB to send cancelPos and the typed text before finishing. Reasons 4 to 7 first show
 * a popup whose button can re-enter cancelSub.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.billing.BillingCallback;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.billing.BillingManager3;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.dialogs.CancelSubDialog;
import com.braletec.cubohue.ui.popwindow.PopupBuilder;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.ToastUtils;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.AppContext;

import java.util.List;

/**
 * Registered as the click listener for all eight reason icons, so one onClick handles the whole
 * reason group.
 */
public class CancelSubscriptionActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.dKVb)
    ImageView ivBack;
    @BindView(R.id.dnPF)
    ImageView iv_close;
    @BindView(R.id.dgQo)
    TextView tvTitle;
    @BindView(R.id.dgbI)
    IconImageView rb_01;
    @BindView(R.id.dFAk)
    IconImageView rb_02;
    @BindView(R.id.dFBc)
    IconImageView rb_03;
    @BindView(R.id.dfzp)
    IconImageView rb_04;
    @BindView(R.id.dFal)
    IconImageView rb_05;
    @BindView(R.id.dfXQ)
    IconImageView rb_06;
    @BindView(R.id.dfYc)
    IconImageView rb_07;
    @BindView(R.id.dEAo)
    IconImageView rb_08;

    @BindView(R.id.dNrf)
    LinearLayout ly_other;
    @BindView(R.id.dMJH)
    TextView tv_desc;
    @BindView(R.id.dKHT)
    EditText et_content;
    @BindView(R.id.dEcx)
    TextView tv_continue;
    @BindView(R.id.dMrv)
    TextView tv_text_num;
    @BindView(R.id.dcoh)
    ScrollView scroll_view;

    @BindView(R.id.dFrN)
    TextView tv_01;
    @BindView(R.id.dFsb)
    TextView tv_02;
    @BindView(R.id.dFTh)
    TextView tv_03;
    @BindView(R.id.dFOZ)
    TextView tv_04;
    @BindView(R.id.dFpy)
    TextView tv_05;
    @BindView(R.id.dFNZ)
    TextView tv_06;
    @BindView(R.id.dFql)
    TextView tv_07;
    @BindView(R.id.dFoj)
    TextView tv_08;

    /**
     * Source value passed in by startActivity; it falls back to 1 when the extra is absent.
     */
    private int mSource;
    /**
     * Selected reason as a string from "1" to "8", or "0" before any choice; this exact value is
     * what reportServerFB submits.
     */
    private String cancelPos = "0";

    /**
     * Opening the screen through this helper is what puts the source extra in place, under the
     * same key onCreate reads back.
     */
    public static void startActivity(Context context, int source) {
        Intent intent = new Intent(context, CancelSubscriptionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        context.startActivity(intent);
    }

    /**
     * Any screen started from here that returns RESULT_OK also closes this one; other result codes
     * leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f14side_moon;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in startActivity, or the default of 1 is used.
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        initView();
    }

    private void initView() {

        // The screen opens with the counter at zero and the continue button disabled and greyed.
        // The first reason click or text edit then hands the button's state to checkBtnSelect.
        tv_text_num.setText("0/300");
        tv_continue.setEnabled(false);
        tv_continue.setBackgroundResource(R.drawable.l23public_ivar);
        tv_continue.setTextColor(getResources().getColor(R.color.aiU));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSub();
            }
        });
        rb_01.setOnClickListener(this);
        rb_02.setOnClickListener(this);
        rb_03.setOnClickListener(this);
        rb_04.setOnClickListener(this);
        rb_05.setOnClickListener(this);
        rb_06.setOnClickListener(this);
        rb_07.setOnClickListener(this);
        rb_08.setOnClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The counter only displays the length, for example 12 characters shows "12/300";
                // nothing in this watcher limits the input. Each edit also re-checks the button,
                // because reason 8 depends on the text.
                tv_text_num.setText(content.length() + "/300");
                checkBtnSelect();
            }
        });
        // Treats the keyboard as shown when the root view is more than 200 px taller than the
        // visible frame's bottom. For example, a root of 2000 with r.bottom 1200 leaves 800, so
        // the scroll view is sent to its end to keep the text box in sight.
        et_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 判断键盘是否显示
                Rect r = new Rect();
                et_content.getWindowVisibleDisplayFrame(r);
                int screenHeight = et_content.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > (200)) {
                    // 键盘显示
                    scroll_view.post(new Runnable() {
                        public void run() {
                            scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the icons single-choice: it clears every icon and hides the text area first, then
     * marks only the clicked one. Reasons 4 to 7 also show the retention popup, and reason 8 shows
     * the free-text area.
     */
    @Override
    public void onClick(View v) {
        resetUI();
        ly_other.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.dgbI:
                rb_01.setMyImageDrawable(46);
                cancelPos = "1";
                break;
            case R.id.dFAk:
                rb_02.setMyImageDrawable(46);
                cancelPos = "2";
                break;
            case R.id.dFBc:
                rb_03.setMyImageDrawable(46);
                cancelPos = "3";
                break;
            case R.id.dfzp:
                rb_04.setMyImageDrawable(46);
                cancelPos = "4";
                showDialog1(4);
                break;
            case R.id.dFal:
                rb_05.setMyImageDrawable(46);
                cancelPos = "5";
                showDialog1(5);
                break;
            case R.id.dfXQ:
                rb_06.setMyImageDrawable(46);
                cancelPos = "6";
                showDialog1(6);
                break;
            case R.id.dfYc:
                rb_07.setMyImageDrawable(46);
                cancelPos = "7";
                showDialog1(7);
                break;
            case R.id.dEAo:
                rb_08.setMyImageDrawable(46);
                cancelPos = "8";
                ly_other.setVisibility(View.VISIBLE);
                break;
        }

        // Runs after every reason change, so moving away from reason 8 re-enables the button even
        // if the text box is empty.
        checkBtnSelect();
    }

    /**
     * The button is disabled only for reason 8 with text that is blank after trimming, so "   "
     * counts as empty. In every other case it is enabled, including cancelPos "0" when the user
     * types before picking a reason.
     */
    private void checkBtnSelect() {
        if (TextUtils.equals(cancelPos, "8") && TextUtils.isEmpty(et_content.getText().toString().trim())) {
            tv_continue.setEnabled(false);
            tv_continue.setBackgroundResource(R.drawable.l23public_ivar);
            tv_continue.setTextColor(getResources().getColor(R.color.aiU));
        } else {
            tv_continue.setEnabled(true);
            tv_continue.setBackgroundResource(R.drawable.e22live_encoding);
            tv_continue.setTextColor(getResources().getColor(R.color.afY));
        }

    }

    /**
     * Sets every reason icon to the 360 drawable; onClick then gives the chosen icon 46, so
     * exactly one icon differs from the rest.
     */
    private void resetUI() {
        rb_01.setMyImageDrawable(360);
        rb_02.setMyImageDrawable(360);
        rb_03.setMyImageDrawable(360);
        rb_04.setMyImageDrawable(360);
        rb_05.setMyImageDrawable(360);
        rb_06.setMyImageDrawable(360);
        rb_07.setMyImageDrawable(360);
        rb_08.setMyImageDrawable(360);
    }

    /**
     * Checks run in this order, and each failing check returns early. When isPay is on, the user
     * must be logged in (otherwise a web page opens) and must be subscribed with a user sub other
     * than "0". Every caller then needs a subscription. Only after that does the purchase list
     * choose among the student link, the dialog and the billing call.
     */
    private void cancelSub() {
        boolean isPay = SettingsManager.getInstance().isPay();
        if (isPay) {
            if (UserManager.isLogin()) {
                // An empty branch here means the check passed, and control falls through to the
                // subscription check below.
                if (SettingsManager.getInstance().isSubscribed() && !TextUtils.equals(UserManager.getUser().sub, "0")) {
                } else {
                    ToastUtils.showToast(this, AppContext.getString(R.string.Not_subscribed));
                    return;
                }
            } else {
                IntentLauncher.openWebPage(CancelSubscriptionActivity.this, "9");
                return;
            }
        }

        // Also runs when isPay is off; in that case this is the only gate before the purchase
        // logic.
        if (!SettingsManager.getInstance().isSubscribed()) {
            //弹出个提示，您还未开通过会员服务。
            ToastUtils.showToast(this, AppContext.getString(R.string.Not_subscribed));
            return;
        }

        List<Purchase> subList = BillingManager.getInstance().getPurchases();
        // For a logged-in student with at least one purchase, the link opens, the reason is
        // reported and the screen closes, without any dialog.
        if (subList.size() > 0 && UserManager.isLogin() && UserManager.isStudent()) {
            ScreenUtil.openLink(CancelSubscriptionActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            reportServerFB();
            finish();
            return;
        } else {
            // The dialog path needs a logged-in user with bb false, app_os "1" and at least one
            // purchase. If the purchase list is empty, the code falls through to BillingManager3
            // even when the other conditions hold.
            if (UserManager.isLogin() && !UserManager.getUser().bb && TextUtils.equals(UserManager.getUser().app_os, "1")) {
                if (subList.size() > 0) {
                    // Only the first purchase and its first product id are read; any further
                    // purchases or ids are ignored.
                    Purchase subPurchase = subList.get(0);
                    String sub = getGoogleSubName(subPurchase.getSkus().get(0));
                    // Purchase name and user pid both go through the same name mapping, so the
                    // dialog shows them in the same form; either can come back as "" when no match
                    // is found.
                    String realSub = getGoogleSubName(UserManager.getUser().pid);
                    new CancelSubDialog(CancelSubscriptionActivity.this,
                            sub,
                            subPurchase.isAutoRenewing(),
                            realSub,
                            TextUtils.equals(UserManager.getUser().sub, "1"),
                            new CancelSubDialog.CancelSubDialogListener() {
                                @Override
                                public void onClose() {
                                }

                                @Override
                                public void onConfirm() {
                                    reportServerFB();
                                    ScreenUtil.openLink(
                                            CancelSubscriptionActivity.this,
                                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    );
                                    finish();
                                }

                                @Override
                                public void onManage() {
                                    reportServerFB();
                                    ScreenUtil.openLink(
                                            CancelSubscriptionActivity.this,
                                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    );
                                    finish();
                                }
                            }
                    ).show();
                    return;
                }
            }

            // Reached by every case not handled above. The reason is reported and the screen
            // closes only on success, so a failure leaves the screen open with no message.
            BillingManager3.getInstance().cancelSubscription(this, "", new BillingCallback() {
                @Override
                public void onSuccess(Object data) {
                    reportServerFB();
                    finish();
                }

                @Override
                public void onFailure(Object data) {
                }
            });
        }
    }

    /**
     * Maps a product id to a display name by lowercase substring tests. A first test picks one of
     * two groups, and each group tries three probes in order, so the first match wins. Null or
     * empty input, or an id matching no probe, returns "".
     */
    private String getGoogleSubName(String sub) {
        if (!TextUtils.isEmpty(sub)) {
            if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sub.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }


        }
        return "";
    }


    /**
     * Free text goes out only with reason 8; for any other reason an empty string is sent even if
     * the user typed something. Both callbacks are empty, so the result never affects the flow,
     * which has usually already called finish.
     */
    private void reportServerFB() {
        String content = et_content.getText().toString();
        if (!TextUtils.equals(this.cancelPos, "8")) {
            content = "";
        }
        ForumApi.submitCancelReason(18, cancelPos, 0, "", content, UserManager.getUser().email, new RequestCallback() {
            @Override
            public void onSuccess(int requestCode, String json) {

            }

            @Override
            public void onFailed(int requestCode, String errMsg) {

            }
        });
    }

    /**
     * Calls resetUI so every reason icon appears unselected whenever the texts are (re)applied.
     * All labels come from the language table by numeric id.
     */
    @Override
    protected void setViewText() {
        resetUI();
        tvTitle.setText(StringDecoder.getLanguage().getText(1035));
        tv_desc.setText(StringDecoder.getLanguage().getText(1055));
        tv_continue.setText(StringDecoder.getLanguage().getText(774));
        tv_01.setText(StringDecoder.getLanguage().getText(1038));
        tv_02.setText(StringDecoder.getLanguage().getText(1037));
        tv_03.setText(StringDecoder.getLanguage().getText(1036));
        tv_04.setText(StringDecoder.getLanguage().getText(1081));
        tv_05.setText(StringDecoder.getLanguage().getText(1042));
        tv_06.setText(StringDecoder.getLanguage().getText(1041));
        tv_07.setText(StringDecoder.getLanguage().getText(1040));
        tv_08.setText(StringDecoder.getLanguage().getText(1046));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Builds a fresh popup for reasons 4 to 7; the type only selects which two text ids fill the
     * body. Other values leave those two views with their layout defaults.
     */
    private void showDialog1(int type) {
        View popView = LayoutInflater.from(this).inflate(R.layout.b20platform_date, null);
        PopupWindow popupWindow = new PopupBuilder(popView, null).show();
        RelativeLayout ly_root = popView.findViewById(R.id.dHDV);
        // Tapping the root area only dismisses the popup, and the reason already chosen stays
        // selected.
        ly_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tv_tips = popView.findViewById(R.id.dguQ);
        TextView tv_get = popView.findViewById(R.id.dgNU);
        TextView tv_str1 = popView.findViewById(R.id.dndS);
        TextView tv_str2 = popView.findViewById(R.id.dmNu);
        tv_tips.setText(StringDecoder.getLanguage().getText(1053));
        tv_get.setText(StringDecoder.getLanguage().getText(1086));
        if (type == 4) {
            tv_str1.setText(StringDecoder.getLanguage().getText(1039));
            tv_str2.setText(StringDecoder.getLanguage().getText(1030));
        } else if (type == 5) {
            tv_str1.setText(StringDecoder.getLanguage().getText(1042));
            tv_str2.setText(StringDecoder.getLanguage().getText(1028));
        } else if (type == 6) {
            tv_str1.setText(StringDecoder.getLanguage().getText(1062));
            tv_str2.setText(StringDecoder.getLanguage().getText(1029));
        } else if (type == 7) {
            tv_str1.setText(StringDecoder.getLanguage().getText(1078));
            tv_str2.setText(StringDecoder.getLanguage().getText(1056));
        }
        // Dismisses and then runs the full cancelSub checks, the same as pressing continue.
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                cancelSub();
            }
        });
        // Leaves the screen without cancelling or reporting a reason.
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
    }
}
